package unnamed;

/**
 * Receives the Tencent weibo token once the user has authorized.
 */
public interface QqAuthListener {

	void onAuthSuccess(QqToken token);
}
