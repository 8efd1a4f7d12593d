package unnamed;

/**
 * Callback of HttpRequest, run on the UI thread. Status 1 = the reply body was delivered (the
 * whole JSON), 2 = the request failed.
 */
public interface JsonResponseListener {

	void onResponse(int status, String body);
}
