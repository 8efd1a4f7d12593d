package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;

import testsupport.AppTestBase;

/**
 * The app's start on these machines (README: `mvn -B -q test -Dtest=AppWalk`): the shop server
 * stand-in comes up, the manifest's launcher activity is started as the launcher does, and the walk
 * goes through the splash, the guide pages and each of the five tabs, printing what each shows.
 */
public class AppWalk extends AppTestBase {

	@Test
	public void walk() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		show("启动页", splash.getWindow().getDecorView(), splash);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Activity welcome = start(shadowOf(splash).getNextStartedActivity());
		settle();
		show("引导页", welcome.getWindow().getDecorView(), welcome);
		welcome.findViewById(R.id.welcome_enter_btn).performClick();
		Activity main = start(shadowOf(welcome).getNextStartedActivity());
		settle();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		for (int i = 0; i < 5; i++) {
			tabs.setCurrentTab(i);
			settle();
			show("标签 " + tabs.getCurrentTabTag(), main.findViewById(R.id.realtabcontent), main);
			Intent opened = shadowOf(main).getNextStartedActivity();
			if (opened != null) {
				System.out.println("   opens " + opened.getComponent().getShortClassName());
			}
		}
		assertEquals("gift", tabs.getCurrentTabTag());
	}

	private static Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets the screen's requests to the server land. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			idle();
			Thread.sleep(50);
		}
	}

	private static void show(String name, View root, Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts);
	}

	/** The texts of the shown text views (buttons too) under a view. */
	private static void collect(View v, List<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
