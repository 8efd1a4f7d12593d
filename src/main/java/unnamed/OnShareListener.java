package unnamed;

/**
 * A deferred share action, run by BaseActivity.requestShare.
 */
public interface OnShareListener {

	void share();
}
