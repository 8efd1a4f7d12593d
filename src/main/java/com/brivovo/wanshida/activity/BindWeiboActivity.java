/*
 * Lets the user bind or unbind a Tencent Weibo and a Sina Weibo account for the signed-in user.
 * Bound state is read from the database through dbHelper on each check, so the labels reflect
 * whatever row exists for the current uid. Click listeners do the work through the static
 * accessors. The authorize overloads run the SDK login and hand a filled token to a listener.
 * saveQqToken and saveSinaToken write a database row plus the shared-preferences token, and the
 * unbind overloads clear both. dismissProgress closes the loading indicator and redraws the
 * labels.
 */
package com.brivovo.wanshida.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.BindSinaWeiboClickListener;
import unnamed.BindQqWeiboClickListener;
import unnamed.BindWeiboResultHandler;
import unnamed.CloseBindWeiboListener;
import unnamed.QqAuthListener;
import unnamed.QqToken;
import unnamed.QqWeiboBindInfo;
import unnamed.QqUnbindListener;
import unnamed.SharePreferenceUtils;
import unnamed.SinaAuthListener;
import unnamed.SinaWeiboBindInfo;
import unnamed.SinaUnbindListener;

/**
 * 绑定腾讯微博、新浪微博。A bound account is a row of the current user in bindqqweiboinfo /
 * bindsinaweiboinfo; its token is also kept in SharePreferenceUtils for sharing.
 */
public class BindWeiboActivity extends BaseActivity {

	private static final String TAG = "BindWeiboActivity";
	/** The context the authorization pages open on. */
	public static Context authContext;

	private TextView titleText;
	private Button backButton;
	private LinearLayout qqLayout;
	private LinearLayout sinaLayout;
	private TextView qqStateText;
	private TextView sinaStateText;
	private AppDatabaseHelper dbHelper;
	/**
	 * The handler is created by a field initializer, so it exists as soon as the activity is
	 * constructed, before onCreate runs.
	 */
	private Handler resultHandler = new BindWeiboResultHandler(this);

	public static String getLogTag() {
		return TAG;
	}

	public static Handler getResultHandler(BindWeiboActivity activity) {
		return activity.resultHandler;
	}

	public static void dismissProgress(BindWeiboActivity activity) {
		AppUtils.dismissLoading();
		activity.showBindState();
	}

	public static boolean isQqBound(BindWeiboActivity activity) {
		// This queries the database on every call rather than caching; a non-null row for the
		// current uid means the account is bound.
		return activity.dbHelper.loadQqWeiboInfo(AppUtils.currentUser.getUid()) != null;
	}

	public static boolean isSinaBound(BindWeiboActivity activity) {
		return activity.dbHelper.loadSinaWeiboInfo(AppUtils.currentUser.getUid()) != null;
	}

	/** The activity authorizes and unbinds both weibo accounts itself. */
	public static BindWeiboActivity getQqAuthorizer(BindWeiboActivity activity) {
		return activity;
	}

	public static BindWeiboActivity getSinaAuthorizer(BindWeiboActivity activity) {
		return activity;
	}

	public static BindWeiboActivity getUnbinder(BindWeiboActivity activity) {
		return activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_weibo);
		authContext = this;
		dbHelper = new AppDatabaseHelper(this);

		titleText = (TextView) findViewById(R.id.topbar_title_tv);
		titleText.setText(getString(R.string.bind_weibo_title));
		backButton = (Button) findViewById(R.id.topbar_left_btn);
		backButton.setVisibility(View.VISIBLE);
		qqLayout = (LinearLayout) findViewById(R.id.bind_weibo_qq_ll);
		sinaLayout = (LinearLayout) findViewById(R.id.bind_weibo_sina_ll);
		qqStateText = (TextView) findViewById(R.id.bind_weibo_qq_state_tv);
		sinaStateText = (TextView) findViewById(R.id.bind_weibo_sina_state_tv);

		backButton.setOnClickListener(new CloseBindWeiboListener(this));
		qqLayout.setOnClickListener(new BindQqWeiboClickListener(this));
		sinaLayout.setOnClickListener(new BindSinaWeiboClickListener(this));
		showBindState();
	}

	private void showBindState() {
		// The method returns early when no user is signed in, since both checks below need a uid.
		// The labels then keep their layout text.
		if (AppUtils.currentUser == null) {
			return;
		}
		qqStateText.setText(isQqBound(this) ? "已绑定" : "未绑定");
		sinaStateText.setText(isSinaBound(this) ? "已绑定" : "未绑定");
	}

	public void authorize(Context context, final QqToken token, final QqAuthListener listener) {
		AuthHelper.authorize(context, token.getAppId(), token.getToken(), token.getRedirectUri(),
				new OnAuthListener() {
					@Override
					public void onAuthPassed(String name, WeiboToken weiboToken) {
						// The SDK result is copied into the caller's token object in place, so the
						// listener receives the same QqToken that was passed in. It now carries
						// the access token, open id, key, expiry, refresh token and nickname.
						token.setToken(weiboToken.accessToken);
						token.setOpenId(weiboToken.openID);
						token.setOpenKey(weiboToken.omasKey);
						token.setExpiresIn(String.valueOf(weiboToken.expiresIn));
						token.setRefreshToken(weiboToken.refreshToken);
						token.setNick(name);
						listener.onAuthSuccess(token);
					}

					@Override
					public void onAuthFail(int result, String err) {
						// On failure only a toast appears, and the listener is not called, so
						// nothing is saved.
						AppUtils.showToast(BindWeiboActivity.this, "授权失败");
					}
				});
	}

	public void authorize(Weibo weibo, Context context, final SinaAuthListener listener) {
		weibo.anthorize(context, new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				// The token is built from the access_token and expires_in entries of the result
				// bundle. On cancel, only a toast is shown and the listener is not called.
				listener.onAuthSuccess(new Oauth2AccessToken(values.getString("access_token"),
						values.getString("expires_in")));
			}

			@Override
			public void onCancel() {
				AppUtils.showToast(BindWeiboActivity.this, "授权取消");
			}
		});
	}

	public void saveQqToken(QqToken token) {
		QqWeiboBindInfo info = new QqWeiboBindInfo();
		info.setAccessToken(token.getToken());
		info.setOpenId(token.getOpenId());
		info.setOpenKey(token.getOpenKey());
		info.setExpiresIn(token.getExpiresIn());
		info.setRefreshToken(token.getRefreshToken());
		info.setNickname(token.getNick());
		// The row is keyed by the current user's uid, which is the same key isQqBound looks up.
		dbHelper.saveQqWeiboInfo(AppUtils.currentUser.getUid(), info);
		SharePreferenceUtils.setTencentToken(this, token.getToken());
	}

	public void saveSinaToken(Oauth2AccessToken token) {
		SinaWeiboBindInfo info = new SinaWeiboBindInfo();
		info.setToken(token.getToken());
		// The expiry is stored as the token's expiry time written as a decimal string, not the raw
		// expires_in value.
		info.setExpiresIn(String.valueOf(token.getExpiresTime()));
		dbHelper.saveSinaWeiboInfo(AppUtils.currentUser.getUid(), info);
		SharePreferenceUtils.setWeiboToken(this, token.getToken());
	}

	public void unbind(String uid, QqUnbindListener listener) {
		// Saving null for the uid and clearing the preference token together undo what saveQqToken
		// wrote.
		dbHelper.saveQqWeiboInfo(uid, null);
		SharePreferenceUtils.setTencentToken(this, null);
	}

	public void unbind(String uid, SinaUnbindListener listener) {
		// This mirrors the Tencent unbind: a null row for the uid and a cleared Weibo token.
		dbHelper.saveSinaWeiboInfo(uid, null);
		SharePreferenceUtils.setWeiboToken(this, null);
	}
}
