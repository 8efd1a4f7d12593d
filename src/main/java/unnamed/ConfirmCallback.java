package unnamed;

/**
 * The action a ConfirmDialog button runs.
 */
public interface ConfirmCallback {

	void onConfirm();
}
