/*
 * Backs the user's own tab. onActivityCreated finds the views, attaches one listener object per
 * row or button, and then branches on AppUtils.currentUser. With no user, the root layout is
 * hidden and LoginActivity is started for a result. With a user, onUserLogin logs in again through
 * AppUtils when the network is up, or otherwise shows the cached user. refreshLoggedInView fills
 * the name and starts LoadStatsTask. updateUserStats reads the counts from AppDatabaseHelper and
 * copies the integral back into the current user. onActivityResult and onHiddenChanged both re-run
 * this login check.
 */
package com.brivovo.wanshida.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.ApplicationManager;
import com.brivovo.wanshida.custom.BaseFragment;

import unnamed.AccountClickListener;
import unnamed.AddressClickListener;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.CurrentIntegralClickListener;
import unnamed.ExchangeGiftClickListener;
import unnamed.InfoClickListener;
import unnamed.IntegralDetailClickListener;
import unnamed.IntegralExchangeClickListener;
import unnamed.LoadStatsTask;
import unnamed.LoginCallback;
import unnamed.LogoutClickListener;
import unnamed.Logger;
import unnamed.MyGiftClickListener;
import unnamed.NetworkUtil;
import unnamed.NotCompleteOrderClickListener;
import unnamed.OrderClickListener;
import unnamed.ReserveClickListener;
import unnamed.SignClickListener;
import unnamed.SuggestionClickListener;
import unnamed.TotalIntegralClickListener;
import unnamed.UserExtraInfo;
import unnamed.VipCardClickListener;

public class MyselfFragment extends BaseFragment {
	private final String TAG = MyselfFragment.class.getSimpleName();
	/**
	 * Created in onActivityCreated. updateUserStats, logout and getDbHelper all use it, so none of
	 * them should run before that.
	 */
	private AppDatabaseHelper dbHelper;
	private TextView titleView;
	private TextView nicknameView;
	private TextView signInCountView;
	private TextView shareCountView;
	private TextView orderCountView;
	private TextView integralView;
	private TextView integralExchangeFlag;
	private Button infoButton;
	private Button signButton;
	private Button logoutButton;
	private LinearLayout notCompleteOrderLayout;
	private LinearLayout myGiftLayout;
	private LinearLayout addressLayout;
	private LinearLayout suggestionLayout;
	private LinearLayout currentIntegralLayout;
	private LinearLayout exchangeGiftLayout;
	private LinearLayout totalIntegralLayout;
	private LinearLayout orderLayout;
	private LinearLayout reserveLayout;
	private LinearLayout vipCardLayout;
	private LinearLayout integralDetailLayout;
	private LinearLayout integralExchangeLayout;
	private LinearLayout accountLayout;
	/**
	 * Set from getActivity() in onActivityCreated. attachedActivity is a separate inherited field
	 * used by logout and getAttachedActivity.
	 */
	private Activity activity;
	private LinearLayout rootLayout;
	/**
	 * Null until updateUserStats first runs for a logged-in user. After that it holds the latest
	 * row read from the database.
	 */
	private UserExtraInfo userStats;
    
    public static Activity getHostActivity(MyselfFragment myselfFragment) {
		return myselfFragment.activity;
	}

	public static LinearLayout getIntegralDetailLayout(MyselfFragment myselfFragment) {
		return myselfFragment.integralDetailLayout;
	}

	/**
	 * Online, the result goes to a LoginCallback built with this fragment. Offline, the screen is
	 * filled at once from whatever AppUtils.currentUser already holds.
	 */
	private void onUserLogin(){
    	Logger.info(TAG, "doWhenUserLogin...");
    	if(NetworkUtil.isNetworkAvailable(activity)){
    		AppUtils.loginUser(activity, new LoginCallback(this));
    	} else {
        	refreshLoggedInView();    		
    	}
    }

	public static LinearLayout getIntegralExchangeLayout(MyselfFragment myselfFragment) {
		return myselfFragment.integralExchangeLayout;
	}

	/**
	 * Does nothing when there is no current user, so in that case the root layout keeps its
	 * current visibility.
	 */
	private void refreshLoggedInView() {
		if(AppUtils.currentUser != null){
			rootLayout.setVisibility(View.VISIBLE);
			String userNickname = AppUtils.currentUser.getNickname();
			String userEmail = AppUtils.currentUser.getEmail();
			// Falls back to the email when the nickname is null or empty. For example, an empty
			// nickname shows the email instead.
			nicknameView.setText(!TextUtils.isEmpty(userNickname) ? userNickname : userEmail);
			// AppUtils.justRegistered acts as a one-shot flag: the registration toast shows once and the
			// flag is then cleared. The number shown is AppUtils.registerIntegral.
			if (AppUtils.justRegistered) {
				AppUtils.showToast(activity, "注册成功！已赠送注册积分" + AppUtils.registerIntegral + "分");
				AppUtils.justRegistered = false;
			}
			// The statistics load in a separate task, after the name is already shown.
			loadUserStats();
		}
	}

	public static Activity getAttachedActivity(MyselfFragment myselfFragment) {
		return myselfFragment.attachedActivity;
	}

	/**
	 * Hides the content before opening the login screen. Request code 1 and the
	 * "fromMyselfFragmentLogin" extra are sent, and the result comes back to onActivityResult.
	 */
	private void onUserNotLogin(){
    	Logger.info(TAG, "doWhenUserNotLogin...");
    	rootLayout.setVisibility(View.GONE);
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        loginIntent.putExtra("loginType", "fromMyselfFragmentLogin");
        startActivityForResult(loginIntent, 1);
    }

	public static TextView getIntegralExchangeFlag(MyselfFragment myselfFragment) {
		return myselfFragment.integralExchangeFlag;
	}

	private void loadUserStats() {
		new LoadStatsTask(this).execute();
	}

	public static UserExtraInfo getUserStats(MyselfFragment myselfFragment) {
		return myselfFragment.userStats;
	}

	/**
	 * The null check is needed because currentUser can be cleared by logout. Copying the integral
	 * back keeps currentUser in step with the stored value shown on screen.
	 */
	private void updateUserStats() {
		if (AppUtils.currentUser != null) {
			userStats = dbHelper.loadUserExtraInfo(AppUtils.currentUser.getUid());
			signInCountView.setText(String.valueOf(userStats.getSignInCount()));
			shareCountView.setText(String.valueOf(userStats.getShareCount()));
			orderCountView.setText(String.valueOf(userStats.getOrderCount()));
			integralView.setText(String.valueOf(userStats.getIntegral()));
			AppUtils.currentUser.setIntegral(userStats.getIntegral());
		}
	}

	public static void triggerLoggedIn(MyselfFragment myselfFragment) {
		myselfFragment.refreshLoggedInView();
	}

	public static void triggerLoggedOut(MyselfFragment myselfFragment) {
		myselfFragment.onUserNotLogin();
	}

	public static AppDatabaseHelper getDbHelper(MyselfFragment myselfFragment) {
		return myselfFragment.dbHelper;
	}

	public static void triggerUpdateUserStats(MyselfFragment myselfFragment) {
		myselfFragment.updateUserStats();
	}

	public static void triggerLoadUserStats(MyselfFragment myselfFragment) {
		myselfFragment.loadUserStats();
	}

	/**
	 * Order matters: the email for the login screen is read from currentUser before currentUser is
	 * set to null on the last line. The toast shows whether or not a user was stored; without one
	 * the login screen gets no email.
	 */
	public void logout() {
		if (AppUtils.currentUser != null) {
			// Clears the stored user only when one is present. Otherwise it only logs an error and
			// the logout carries on.
			dbHelper.clearUser();
		} else {
			Logger.error(TAG, "Utility.currentUser == null");
		}
		AppUtils.showToast(attachedActivity, "注销成功");
		Intent loginIntent = new Intent(activity, LoginActivity.class);
		loginIntent.putExtra("loginType", "fromMyselfFragmentLogout");
		loginIntent.putExtra("userEmail", AppUtils.currentUser == null ? null : AppUtils.currentUser.getEmail());
		startActivityForResult(loginIntent, 1);
		AppUtils.currentUser = null;
	}
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the views can be found through the activity's view
        // hierarchy.
        super.onActivityCreated(savedInstanceState);
        Logger.info(TAG, "MyselfFragment onActivityCreated!");
        activity = getActivity();
        rootLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_lin);
        // Must exist before the branch at the end, because the login path leads to
        // updateUserStats, which uses it.
        dbHelper = new AppDatabaseHelper(getActivity());
		ApplicationManager.getInstance().addActivity(activity);
		titleView = (TextView) activity.findViewById(R.id.myself_title_tv);
		titleView.setText(getString(R.string.myself_fragment_title));
		signButton = (Button) activity.findViewById(R.id.myself_sign_btn);
		nicknameView = (TextView) activity.findViewById(R.id.myself_fragment_userNickName);
		logoutButton = (Button) activity.findViewById(R.id.myself_fragment_loginout);
		infoButton = (Button) activity.findViewById(R.id.myself_fragment_myself_info);
		notCompleteOrderLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_notcomplete_order);
		currentIntegralLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_current_integral);
		exchangeGiftLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_exchange_gift);
		totalIntegralLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_total_integral);
		signInCountView = (TextView) activity.findViewById(R.id.myself_fragment_num1);
		shareCountView = (TextView) activity.findViewById(R.id.myself_fragment_num2);
		orderCountView = (TextView) activity.findViewById(R.id.myself_fragment_num3);
		integralView = (TextView) activity.findViewById(R.id.myself_fragment_num4);
		orderLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_order);
		reserveLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_reserve);
		myGiftLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_mygift);
		suggestionLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_suggestion);
		addressLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_address);
		vipCardLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_vipcard);
		integralDetailLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_integral_detail);
		integralExchangeLayout = (LinearLayout) activity.findViewById(R.id.myself_fragment_integral_exchange);
		integralExchangeFlag = (TextView) activity.findViewById(R.id.myself_integral_exchange_flag);
		accountLayout = (LinearLayout) activity.findViewById(R.id.myself_account);
	
		signButton.setOnClickListener(new SignClickListener(this));
		myGiftLayout.setOnClickListener(new MyGiftClickListener(this));
		integralDetailLayout.setOnClickListener(new IntegralDetailClickListener(this));
		integralExchangeLayout.setOnClickListener(new IntegralExchangeClickListener(this));
		exchangeGiftLayout.setOnClickListener(new ExchangeGiftClickListener(this));
        suggestionLayout.setOnClickListener(new SuggestionClickListener(this));
        addressLayout.setOnClickListener(new AddressClickListener(this));
        infoButton.setOnClickListener(new InfoClickListener(this));
        orderLayout.setOnClickListener(new OrderClickListener(this));
        reserveLayout.setOnClickListener(new ReserveClickListener(this));
        currentIntegralLayout.setOnClickListener(new CurrentIntegralClickListener(this));
        totalIntegralLayout.setOnClickListener(new TotalIntegralClickListener(this));
        vipCardLayout.setOnClickListener(new VipCardClickListener(this));
        notCompleteOrderLayout.setOnClickListener(new NotCompleteOrderClickListener(this));
        accountLayout.setOnClickListener(new AccountClickListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        // Chooses the first screen from the shared AppUtils.currentUser, after all listeners are
        // attached.
        if(AppUtils.currentUser == null){
        	onUserNotLogin();
    	} else {
    		onUserLogin();
    	}
    }
    
    /**
     * Only resultCode is checked, so any request code takes the same path. 29 restarts the
     * not-logged-in flow, 28 leaves the screen as it is, and any other value, such as RESULT_OK
     * (-1) or RESULT_CANCELED (0), runs onUserLogin.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	Logger.info(TAG, "onActivityResult..." + requestCode + "..." + resultCode);
    	if(resultCode == 29) {
    		onUserNotLogin();
		} else if (resultCode != 28) {
			onUserLogin();
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "MyselfFragment onCreate!");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "MyselfFragment onCreateView!");
    	return inflater.inflate(R.layout.myself_fragment, container, false);
    }

	/**
	 * Acts only when the fragment becomes visible (hidden false). It then re-runs the same login
	 * check used on creation, so the screen matches the current user each time the tab is shown.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden){
			if (AppUtils.currentUser != null) {
				onUserLogin();
			} else {
				onUserNotLogin();
			}
		}
	}
}
