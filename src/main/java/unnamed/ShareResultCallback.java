package unnamed;

/**
 * The Tencent weibo post result: the reply's msg ("ok" on success), or null.
 */
public interface ShareResultCallback {

	void onResult(String result);
}
