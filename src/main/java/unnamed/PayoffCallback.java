package unnamed;

/**
 * The checkout action, run by BaseActivity.startCheckout once a user is logged in.
 */
public interface PayoffCallback {

	void onConfirm();
}
