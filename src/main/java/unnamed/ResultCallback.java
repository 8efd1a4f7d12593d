package unnamed;

/**
 * Receives a GetDataService result on the UI thread: {Integer taskCode, payload, Integer status}.
 * Status 0 = success, 1 = empty / no more data, 2 = network failure, 3 = server error.
 */
public interface ResultCallback {

	void onResult(Object... result);
}
