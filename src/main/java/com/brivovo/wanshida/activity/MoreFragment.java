/*
 * Backs the "More" tab. Once the host activity exists, onActivityCreated stores it, creates the
 * ImageLoader and calls initViews. initViews shows the app version and starts a VersionCheckTask,
 * builds a four-page ViewPager whose images are loaded by URL keys, and wires six menu rows to
 * listener objects. A QR-code request is then sent for the shop given by a string resource. The
 * update flow uses showUpdateDialog together with a three-step countdown driven by a daemon Timer
 * every second. The public static getters and setters give code outside the class access to these
 * private fields.
 */
package com.brivovo.wanshida.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.ApplicationManager;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.custom.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.AppConfig;
import unnamed.CheckTask;
import unnamed.CopyrightClickListener;
import unnamed.CountdownTask;
import unnamed.DataTask;
import unnamed.MoreDialogCancelListener;
import unnamed.DialogSureListener;
import unnamed.HelpBookClickListener;
import unnamed.HttpRequest;
import unnamed.ImageLoader;
import unnamed.AboutUsClickListener;
import unnamed.Logger;
import unnamed.MoreHandler;
import unnamed.PageAdapter;
import unnamed.PageClickListener;
import unnamed.ProtectClickListener;
import unnamed.QrCodeCallback;
import unnamed.MoreShareClickListener;
import unnamed.UpdateClickListener;
import unnamed.VersionCheckTask;

/**
 * 功能：更多
 *
 */
public class MoreFragment extends BaseFragment {
	/**
	 * Host activity cast to BaseActivity in onActivityCreated. initViews looks up every view
	 * through it, so it must be set first.
	 */
	private BaseActivity activity;
	private final String TAG = MoreFragment.class.getSimpleName();
	private TextView titleView;
	/**
	 * Holds the four page views in display order. It is filled in initViews before PageAdapter is
	 * created.
	 */
	private List pageViews;
	private ViewPager viewPager;
	private View firstPageView;
	private View secondPageView;
	private View thirdPageView;
	private View fourthPageView;
	private ImageView firstPageImage;
	private ImageView secondPageImage;
	private ImageView thirdPageImage;
	private ImageView fourthPageImage;
	private ImageView qrCodeImage;
	private Boolean enabledFlag = true;
	private DataTask dataTask;
	private TextView versionText;
	private String versionName;
	private ImageLoader imageLoader;
	private ImageView versionImage;
	private VersionCheckTask versionCheckTask;
	/**
	 * Changed only through setChecking and read through isChecking. The class does not read it
	 * itself.
	 */
	private boolean checking = false;
	private TextView dialogMessage;
	private CheckTask checkTask;
	/**
	 * Set to 3 by startCountdown and lowered one step at a time through decrementCountdown.
	 */
	private int countdown = 0;
	private Timer countdownTimer ;
	/**
	 * Created with this fragment when the fragment object is built, and exposed through
	 * getHandler.
	 */
	private Handler handler = new MoreHandler(this);
	private Dialog updateDialog;
	private Button dialogCancelButton;
	private Button dialogSureButton;
	/**
	 * Kept so that a later startCountdown can cancel the task it scheduled before.
	 */
	private CountdownTask countdownTask = null;

	public static void startCountdown(MoreFragment moreFragment) {
		moreFragment.startCountdown();
	}

	public static View getFirstPageView(MoreFragment moreFragment) {
		return moreFragment.firstPageView;
	}

	public static View getSecondPageView(MoreFragment moreFragment) {
		return moreFragment.secondPageView;
	}

	public static View getThirdPageView(MoreFragment moreFragment) {
		return moreFragment.thirdPageView;
	}

	public static View getFourthPageView(MoreFragment moreFragment) {
		return moreFragment.fourthPageView;
	}

	public static int getCountdown(MoreFragment moreFragment) {
		return moreFragment.countdown;
	}

	/**
	 * Each setter returns the value it stored, so a caller can use the assignment in an
	 * expression.
	 */
	public static VersionCheckTask setVersionCheckTask(MoreFragment moreFragment, VersionCheckTask task) {
		moreFragment.versionCheckTask = task;
		return task;
	}

	public static Boolean setEnabledFlag(MoreFragment moreFragment, Boolean enabled) {
		moreFragment.enabledFlag = enabled;
		return enabled;
	}

	public static DataTask setDataTask(MoreFragment moreFragment, DataTask dataTask) {
		moreFragment.dataTask = dataTask;
		return dataTask;
	}

	public static CheckTask setCheckTask(MoreFragment moreFragment, CheckTask checkTask) {
		moreFragment.checkTask = checkTask;
		return checkTask;
	}

	public static boolean setChecking(MoreFragment moreFragment, boolean checking) {
		moreFragment.checking = checking;
		return checking;
	}

	/**
	 * Post-decrement returns the old value. With countdown at 3, this returns 3 and leaves 2.
	 */
	public static int decrementCountdown(MoreFragment moreFragment) {
		return moreFragment.countdown--;
	}

	private void initViews() {
		titleView = (TextView) activity.findViewById(R.id.more_title_tv);
		titleView.setText(getString(R.string.more_fragment_title));
		versionText = (TextView) activity.findViewById(R.id.more_version_tv);
		versionImage = (ImageView) activity.findViewById(R.id.more_version_iv);
		qrCodeImage = (ImageView) activity.findViewById(R.id.more_qrc_iv);
		// If readAppVersion throws, the version text stays unset and no version check starts, but
		// the code after the catch still builds the pager and the listeners.
		try {
			versionName = readAppVersion();
			versionText.setText("V" + versionName);
			versionCheckTask = new VersionCheckTask(this, null);
			versionCheckTask.execute(versionName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		viewPager = (ViewPager) activity.findViewById(R.id.viewpager1);
		pageViews = new ArrayList();
		// The same item layout is inflated four times with no parent. Each page differs only in
		// the string resource that ends its image URL.
		firstPageView = LayoutInflater.from(activity).inflate(R.layout.more_viewpager_item, null);
		firstPageImage = (ImageView) firstPageView.findViewById(R.id.more_viewpager_item_image);
		// The key is AppConfig.imageUrl followed by the page's string resource. It is stored as
		// the view tag before loading starts, so the view records which URL it was asked to show.
		String key = AppConfig.imageUrl + getString(R.string.web_more1);
		firstPageImage.setTag(key);
		imageLoader.loadImage(key, firstPageImage);
		secondPageView = LayoutInflater.from(activity).inflate(R.layout.more_viewpager_item, null);
		secondPageImage = (ImageView) secondPageView.findViewById(R.id.more_viewpager_item_image);
		key = AppConfig.imageUrl + getString(R.string.web_more2);
		secondPageImage.setTag(key);
		imageLoader.loadImage(key, secondPageImage);
		thirdPageView = LayoutInflater.from(activity).inflate(R.layout.more_viewpager_item, null);
		thirdPageImage = (ImageView) thirdPageView.findViewById(R.id.more_viewpager_item_image);
		key = AppConfig.imageUrl + getString(R.string.web_more3);
		thirdPageImage.setTag(key);
		imageLoader.loadImage(key, thirdPageImage);
		fourthPageView = LayoutInflater.from(activity).inflate(R.layout.more_viewpager_item, null);
		fourthPageImage = (ImageView) fourthPageView.findViewById(R.id.more_viewpager_item_image);
		key = AppConfig.imageUrl + getString(R.string.web_more4);
		fourthPageImage.setTag(key);
		imageLoader.loadImage(key, fourthPageImage);

		// The order added here is the order PageAdapter sees, from page one to page four.
		pageViews.add(firstPageView);
		pageViews.add(secondPageView);
		pageViews.add(thirdPageView);
		pageViews.add(fourthPageView);
		viewPager.setAdapter(new PageAdapter(this));
		// One listener instance is shared by all four pages.
		final PageClickListener pageClickListener = new PageClickListener(this);
		firstPageView.setOnClickListener(pageClickListener);
		secondPageView.setOnClickListener(pageClickListener);
		thirdPageView.setOnClickListener(pageClickListener);
		fourthPageView.setOnClickListener(pageClickListener);
		activity.findViewById(R.id.more_fragment_abortus_ll).setOnClickListener(new AboutUsClickListener(this));
		activity.findViewById(R.id.more_fragment_share_ll).setOnClickListener(new MoreShareClickListener(this));
		activity.findViewById(R.id.more_fragment_update_ll).setOnClickListener(new UpdateClickListener(this));
		activity.findViewById(R.id.more_fragment_helpbook_ll).setOnClickListener(new HelpBookClickListener(this));
		activity.findViewById(R.id.more_fragment_protect_ll).setOnClickListener(new ProtectClickListener(this));
		activity.findViewById(R.id.more_fragment_copyright_ll).setOnClickListener(new CopyrightClickListener(this));
	}

	public static Timer getCountdownTimer(MoreFragment moreFragment) {
		return moreFragment.countdownTimer;
	}

	/**
	 * Each call resets countdown to 3 and creates a new daemon Timer. It cancels the task stored
	 * in countdownTask, if there is one, and then schedules a new CountdownTask with no delay and
	 * a 1000 ms period.
	 */
	private void startCountdown() {
		countdown = 3;
		countdownTimer = new Timer(true);
		if (countdownTask != null) {
			countdownTask.cancel();
		}
		countdownTask = new CountdownTask(this, null);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	public static CountdownTask getCountdownTask(MoreFragment moreFragment) {
		return moreFragment.countdownTask;
	}

	/**
	 * Builds a new dialog on each call and stores its views in fields, so the listeners and
	 * getters work on the most recent dialog. It opens with a "checking for updates" message, and
	 * both buttons are hidden until some other code makes them visible.
	 */
	private void showUpdateDialog() {
		final View contentView = LayoutInflater.from(activity).inflate(R.layout.common_dialog, null);
		dialogMessage = (TextView) contentView.findViewById(R.id.dialog_message);
		TextView dialogTitle = (TextView) contentView.findViewById(R.id.dialog_title);
		dialogTitle.setText("提示");
		dialogMessage.setText("正在检查更新，请稍后...");
		dialogCancelButton = (Button) contentView.findViewById(R.id.dialog_cancel);
		dialogCancelButton.setVisibility(View.GONE);
		dialogCancelButton.setText("取消");
		dialogSureButton = (Button) contentView.findViewById(R.id.dialog_sure);
		dialogSureButton.setVisibility(View.GONE);
		dialogSureButton.setText("确定");
		updateDialog = new Dialog(activity, R.style.blank_dialog);
		updateDialog.setContentView(contentView);
		updateDialog.show();
		dialogSureButton.setOnClickListener(new DialogSureListener(this));
		dialogCancelButton.setOnClickListener(new MoreDialogCancelListener(this));
	}

	public static Dialog getUpdateDialog(MoreFragment moreFragment) {
		return moreFragment.updateDialog;
	}

	public static DataTask getDataTask(MoreFragment moreFragment) {
		return moreFragment.dataTask;
	}

	public static ImageView getQrCodeImage(MoreFragment moreFragment) {
		return moreFragment.qrCodeImage;
	}

	public static ImageLoader getImageLoader(MoreFragment moreFragment) {
		return moreFragment.imageLoader;
	}

	public static BaseActivity getHostActivity(MoreFragment moreFragment) {
		return moreFragment.activity;
	}

	/**
	 * These four accessors all return the same inherited attachedActivity field. getHostActivity
	 * returns the separately stored activity field instead.
	 */
	public static Activity getAttachedActivity(MoreFragment moreFragment) {
		return moreFragment.attachedActivity;
	}

	public static Activity getParentActivity(MoreFragment moreFragment) {
		return moreFragment.attachedActivity;
	}

	public static String getVersionName(MoreFragment moreFragment) {
		return moreFragment.versionName;
	}

	public static VersionCheckTask getVersionCheckTask(MoreFragment moreFragment) {
		return moreFragment.versionCheckTask;
	}

	public static Activity getContextActivity(MoreFragment moreFragment) {
		return moreFragment.attachedActivity;
	}

	public static Activity getMainActivity(MoreFragment moreFragment) {
		return moreFragment.attachedActivity;
	}

	public static Handler getHandler(MoreFragment moreFragment) {
		return moreFragment.handler;
	}

	public static boolean isChecking(MoreFragment moreFragment) {
		return moreFragment.checking;
	}

	public static CheckTask getCheckTask(MoreFragment moreFragment) {
		return moreFragment.checkTask;
	}

	public static List getPageViews(MoreFragment moreFragment) {
		return moreFragment.pageViews;
	}

	public static Boolean getEnabledFlag(MoreFragment moreFragment) {
		return moreFragment.enabledFlag;
	}

	public static void triggerUpdateDialog(MoreFragment moreFragment) {
		moreFragment.showUpdateDialog();
	}

	public static TextView getDialogMessage(MoreFragment moreFragment) {
		return moreFragment.dialogMessage;
	}

	public static Button getDialogCancelButton(MoreFragment moreFragment) {
		return moreFragment.dialogCancelButton;
	}

	public static Button getDialogSureButton(MoreFragment moreFragment) {
		return moreFragment.dialogSureButton;
	}

	public static ImageView getVersionImage(MoreFragment moreFragment) {
		return moreFragment.versionImage;
	}

	public static TextView getVersionText(MoreFragment moreFragment) {
		return moreFragment.versionText;
	}

	/**
	 * Reads versionName from the package info of the attached activity's own package. It throws
	 * NameNotFoundException if that lookup fails.
	 */
	public String readAppVersion() throws PackageManager.NameNotFoundException {
		return attachedActivity.getPackageManager().getPackageInfo(attachedActivity.getPackageName(), 0).versionName;
	}

	/**
	 * Order matters: activity and imageLoader must be set before initViews, which uses both. The
	 * QR request is sent last, and its result goes to a QrCodeCallback built with this fragment.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.info(TAG, "MoreFragment onActivityCreated!");
		activity = (BaseActivity) getActivity();
		ApplicationManager.getInstance().addActivity(attachedActivity);
		imageLoader = new ImageLoader();
		initViews();
		// The URL is AppConfig.baseUrl, then "qrc?shopid=", then the shopid string resource.
		String qrCodeUrl = AppConfig.baseUrl + "qrc?shopid=" + activity.getString(R.string.shopid);
		new HttpRequest().request(qrCodeUrl, new QrCodeCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info(TAG, "MoreFragment onCreate!");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.info(TAG, "MoreFragment onCreateView!");
		return inflater.inflate(R.layout.more_fragment, container, false);
	}

	/**
	 * Cancels the version check with true before the fragment goes away, if one was started.
	 */
	@Override
	public void onDestroy() {
		if (versionCheckTask != null) {
			versionCheckTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Closes the update dialog whenever the fragment pauses, so it is not left open after leaving
	 * the screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if ((updateDialog != null) && (updateDialog.isShowing())) {
			updateDialog.dismiss();
		}
	}

}
