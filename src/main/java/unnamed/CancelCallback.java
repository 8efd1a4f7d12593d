package unnamed;

/**
 * The action a ConfirmDialog button runs.
 */
public interface CancelCallback {

	void onConfirm();
}
