package testsupport;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import shopserver.ShopServer;

/** Starts the shop server stand-in for a test class and resets its data before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startServer() throws Exception {
		ShopServer.start(ShopServer.PORT);
	}

	@AfterClass
	public static void stopServer() {
		ShopServer.stop();
	}

	@Before
	public void resetServer() {
		ShopServer.reset();
	}

	/** Runs what is queued on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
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
