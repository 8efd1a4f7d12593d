package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.RegistActivity;

import shopserver.ShopServer;
import unnamed.AppUtils;

/** Starts the shop server stand-in for a test class and resets its data before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static {
		// Android's URL.getContent() (AppUtils.downloadBitmap) gives an image's stream; the desktop JVM an ImageProducer
		try {
			URLConnection.setContentHandlerFactory(mime -> mime.startsWith("image/") ? new ContentHandler() {
				@Override
				public Object getContent(URLConnection c) throws IOException {
					return c.getInputStream();
				}
			} : null);
		} catch (Error alreadySet) {
		}
	}

	/** Starts the server; waits while another test run on this machine holds the port. */
	@BeforeClass
	public static void startServer() throws Exception {
		long end = System.currentTimeMillis() + 300000;
		while (true) {
			try {
				ShopServer.start(ShopServer.PORT);
				return;
			} catch (java.net.BindException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
	}

	@AfterClass
	public static void stopServer() {
		ShopServer.stop();
	}

	/**
	 * Fresh server data, and the app's URL settings as AppStartActivity sets them. The background
	 * tasks of the test before end first: each AppDatabaseHelper they make points the shared
	 * database path at that test's folder, and a splash's copy of the database would land there.
	 */
	@Before
	public void resetServer() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		ShopServer.reset();
		AppUtils.initConfig(RuntimeEnvironment.getApplication());
	}

	/** Runs what is queued on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pulls the list's header down and lets go. */
	protected static void pullToRefresh(ListView lv) {
		long t = SystemClock.uptimeMillis();
		lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		lv.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 700, 0));
		lv.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	/** From the login screen: 注册 with this email and password, then declines the activation, as a new user does. */
	protected static RegistActivity registerFrom(Activity login, String email, String password) throws Exception {
		login.findViewById(R.id.topbar_right_btn).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(RegistActivity.class.getName(), intent.getComponent().getClassName());
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
		((EditText) regist.findViewById(R.id.regist_email)).setText(email);
		((EditText) regist.findViewById(R.id.regist_password)).setText(password);
		regist.findViewById(R.id.regist_regist).performClick();
		waitFor(() -> AppUtils.currentUser != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
		return regist;
	}

	/** Idles the main looper until the condition holds (background requests post their results there); fails after 10 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 10 s");
			}
			Thread.sleep(20);
		}
	}
}
