/*
 * Static logging helpers that pass messages to android.util.Log at info, debug, warn or error
 * level. Every method drops the message unless debugMode is set, and the one-argument forms use
 * the shared tag.
 */
package unnamed;

import android.util.Log;

/**
 * Writes to the Android log only in debug mode.
 */
public class Logger {

	private static final String TAG = "wanshida";

	/**
	 * A global switch that every method reads on each call. While it is false, nothing is written
	 * to the log.
	 */
	public static boolean debugMode = false;

	public static void info(String msg) {
		info(TAG, msg);
	}

	public static void info(String tag, String msg) {
		if (debugMode) {
			// String.valueOf turns a null message into the text "null".
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		if (debugMode) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void warn(String tag, String msg) {
		if (debugMode) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg) {
		if (debugMode) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void logException(Exception e) {
		if (debugMode) {
			Log.e(TAG, String.valueOf(e), e);
		}
	}
}
