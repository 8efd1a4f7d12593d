/*
 * Animation listener for the start screen that ignores start and repeat events and acts only when
 * the animation ends.
 */
package unnamed;

import android.view.animation.Animation;

import com.brivovo.wanshida.activity.AppStartActivity;

/**
 * 启动页渐显动画结束后进入引导页
 */
public class AppStartAnimationListener implements Animation.AnimationListener {

	final AppStartActivity activity;

	public AppStartAnimationListener(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The held activity is passed to its own static helper, which moves on from the start
		// screen.
		AppStartActivity.openWelcome(activity);
	}
}
