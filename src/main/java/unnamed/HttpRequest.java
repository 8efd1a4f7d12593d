package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

import android.os.Handler;
import android.os.Looper;

/**
 * One asynchronous HTTP request (UTF-8, 10 s timeouts). The listener runs on the UI thread with
 * status 1 and the whole reply body, or status 2 and null when the request failed.
 */
public class HttpRequest {

	private static final int TIMEOUT = 10000;

	/** GET. */
	public void request(final String url, final JsonResponseListener listener) {
		start(url, null, listener);
	}

	/** POST of a UTF-8 form. */
	public void post(final String url, List<NameValuePair> params, final JsonResponseListener listener) {
		StringBuilder form = new StringBuilder();
		try {
			for (NameValuePair p : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			Logger.logException(e);
		}
		start(url, form.toString(), listener);
	}

	private void start(final String url, final String form, final JsonResponseListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					body = fetch(url, form);
				} catch (Exception e) {
					Logger.error("HttpRequest", url + " " + e);
				}
				final String result = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onResponse(result != null ? 1 : 2, result);
						}
					}
				});
			}
		}).start();
	}

	/** Runs the request on the calling thread (a GET when form is null); an answer other than 200 throws. */
	public static String fetch(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
