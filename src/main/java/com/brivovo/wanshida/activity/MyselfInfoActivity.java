/*
 * Shows the signed-in user's profile in an editable form and sends changes back to the server.
 * onCreate binds the views and then logs in again with the stored email and password, handing the
 * reply to LoginCallback; showProfile is the entry point that runs fillProfile to fill the form.
 * The back, birthday and OK listeners are built with the activity itself. The static getters,
 * setters and wrappers give those outside classes access to its private views, values and actions.
 * Submitting takes two steps: the nine profile values are stored with the static setters, then
 * submitProfileFrom builds and sends the request.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.BackClickListener;
import unnamed.BirthdayClickListener;
import unnamed.SubmitClickListener;
import unnamed.ProfileSubmitCallback;
import unnamed.LoginCallback;
import unnamed.HttpRequest;
import unnamed.NetworkUtil;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.UserProfile;
import unnamed.UrlBuilder;
import unnamed.CryptoUtils;

/**
 * 我的资料
 */
public class MyselfInfoActivity extends BaseActivity {
	private final String TAG = MyselfInfoActivity.class.getSimpleName();
	/**
	 * Holds this activity so the listeners and callbacks created here, and callers of getContext,
	 * get it as their context.
	 */
	private MyselfInfoActivity context;
	private TextView titleView, birthdayView;
	private Button okButton;
	private EditText nicknameView, cityView, jobView, eduView, signatureView;
	private RadioButton manRadio, womanRadio, marryYesRadio, marryNoRadio;
	/**
	 * Filled in initViews from like1 to like8; entry i is ticked or cleared according to
	 * hobbyNames[i].
	 */
	private CheckBox[] hobbyBoxes = new CheckBox[8];
	private String[] hobbyNames;
	// 到提交页面的信息
	private String nickname, sex, birthday, city, profession, marriage, education, hobby, signature;
	// 默认生日
	private final String defaultBirthday = "1991-01-01";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_info);
		this.context = this;
		initViews();
	}

	private void initViews() {
		// These labels are matched against the profile's hobby text in fillProfile, and index i
		// pairs with hobbyBoxes[i], so reordering one array without the other ticks the wrong
		// boxes.
		hobbyNames = new String[] { "音乐", "体育", "美术", "读书", "旅游", "美食", "游戏", "摄影" };
		titleView = (TextView) findViewById(R.id.topbar_title_tv);
		nicknameView = (EditText) findViewById(R.id.myself_info_nickname);
		cityView = (EditText) findViewById(R.id.myself_info_city);
		jobView = (EditText) findViewById(R.id.myself_info_job);
		eduView = (EditText) findViewById(R.id.myself_info_edu);
		signatureView = (EditText) findViewById(R.id.myself_info_signature);
		birthdayView = (TextView) findViewById(R.id.myself_info_birthday);
		okButton = (Button) findViewById(R.id.myself_info_ok);
		manRadio = (RadioButton) findViewById(R.id.myself_info_man);
		womanRadio = (RadioButton) findViewById(R.id.myself_info_women);
		marryYesRadio = (RadioButton) findViewById(R.id.myself_info_marry_yes);
		marryNoRadio = (RadioButton) findViewById(R.id.myself_info_marry_no);
		hobbyBoxes[0] = (CheckBox) findViewById(R.id.myself_info_like1);
		hobbyBoxes[1] = (CheckBox) findViewById(R.id.myself_info_like2);
		hobbyBoxes[2] = (CheckBox) findViewById(R.id.myself_info_like3);
		hobbyBoxes[3] = (CheckBox) findViewById(R.id.myself_info_like4);
		hobbyBoxes[4] = (CheckBox) findViewById(R.id.myself_info_like5);
		hobbyBoxes[5] = (CheckBox) findViewById(R.id.myself_info_like6);
		hobbyBoxes[6] = (CheckBox) findViewById(R.id.myself_info_like7);
		hobbyBoxes[7] = (CheckBox) findViewById(R.id.myself_info_like8);

		titleView.setText(getString(R.string.myself_info_title));
		// 返回按钮，字段继承自 BaseActivity
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);

		// 获取用户信息
		login(AppUtils.currentUser.getEmail(), AppUtils.currentUser.getPassword());

		// The profile request above is sent before these listeners are attached; each listener
		// gets the activity so it can use the static accessors and actions below.
		leftButton.setOnClickListener(new BackClickListener(context));
		birthdayView.setOnClickListener(new BirthdayClickListener(context));
		okButton.setOnClickListener(new SubmitClickListener(context));
	}

	/**
	 * Posts username, the transformed password and the configured shop id to the userLogin
	 * endpoint, with LoginCallback handling the reply. With no network it only shows a toast, so
	 * no loading indicator appears and the form is not filled.
	 */
	private void login(String name, String pwd) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			AppUtils.showLoading(context);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("username", name));
			// The password is not sent as given but as the result of CryptoUtils.encrypt with the
			// argument 32.
			nameValuePairs.add(new BasicNameValuePair("password", CryptoUtils.encrypt(pwd, 32)));
			nameValuePairs.add(new BasicNameValuePair("shopid", AppConfig.shopId));
			String url = AppConfig.baseUrl + "userLogin";
			new HttpRequest().post(url, nameValuePairs, new LoginCallback(context));
		} else {
			AppUtils.showToast(context, getResources().getString(R.string.no_network));
		}
	}

	// 填充资料信息
	private void fillProfile(UserProfile profile) {
		// The nickname comes from the cached current user rather than from the profile object;
		// every other field is taken from the profile.
		nicknameView.setText(AppUtils.currentUser.getNickname());
		cityView.setText(profile.getCity());
		jobView.setText(profile.getProfession());
		eduView.setText(profile.getEducation());
		signatureView.setText(profile.getSignature());
		String birthday = profile.getBirthday();
		// An empty birthday is shown as the default 1991-01-01, so the birthday field is not left
		// blank.
		birthdayView.setText(birthday.equals("") ? defaultBirthday : birthday);
		// Only the exact value "0" selects woman; any other value, including an empty string,
		// selects man.
		if (profile.getSex().equals("0")) {
			womanRadio.setChecked(true);
		} else {
			manRadio.setChecked(true);
		}
		// Only the exact text 已婚 marks married; any other value selects unmarried.
		if (profile.getMarriage().equals("已婚")) {
			marryYesRadio.setChecked(true);
		} else {
			marryNoRadio.setChecked(true);
		}

		String hobby = profile.getHobby();
		// Each box is set both ways, so boxes ticked earlier are cleared when their name is
		// absent. Matching is by substring: a hobby text of 音乐,旅游 ticks boxes 0 and 4 and clears
		// the other six.
		for (int i = 0; i < hobbyNames.length; i++) {
			if (hobby.contains(hobbyNames[i])) {
				hobbyBoxes[i].setChecked(true);
			} else {
				hobbyBoxes[i].setChecked(false);
			}
		}
	}

	// 提交资料
	private void submitProfile() {
		// nickname through signature must be filled through the static setters before this runs.
		// All but sex and birthday must be non-null, since URLEncoder.encode rejects null.
		if (NetworkUtil.isNetworkAvailable(context)) {
			// The loading indicator appears before the URL is built; HttpRequest.request then
			// sends it, and ProfileSubmitCallback handles the reply.
			AppUtils.showLoading(context);
			try {
				// The free-text values are URL-encoded as UTF-8 (UrlBuilder does not encode); sex
				// and birthday go into the URL unchanged.
				String url = UrlBuilder.build("myProfileModify", "uid", AppUtils.currentUser.getUid(), "nickname", 
						URLEncoder.encode(nickname, "UTF-8"), "sex", sex, "birthday", birthday, "city",
						URLEncoder.encode(city, "UTF-8"), "profession", URLEncoder.encode(profession, "UTF-8"), "marriage",
						URLEncoder.encode(marriage, "UTF-8"), "education", URLEncoder.encode(education, "UTF-8"),
						"hobby", URLEncoder.encode(hobby, "UTF-8"), "signature", URLEncoder.encode(signature, "UTF-8"));
				new HttpRequest().request(url, new ProfileSubmitCallback(context));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			AppUtils.showToast(context, getResources().getString(R.string.no_network));
		}
	}

	// 显示用户资料
	public static void showProfile(MyselfInfoActivity activity, UserProfile profile) {
		// These static wrappers let outside listeners and callbacks run the private fillProfile,
		// submitProfile and closePage on a given activity.
		activity.fillProfile(profile);
	}

	public static void submitProfileFrom(MyselfInfoActivity activity) {
		activity.submitProfile();
	}

	public static void exitPage(MyselfInfoActivity activity) {
		activity.closePage();
	}

	private void closePage() {
		finish();
	}

	/**
	 * The back key closes the page and returns true, so the superclass does not handle it as well;
	 * every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 各种set get方法

	public static MyselfInfoActivity getContext(MyselfInfoActivity activity) {
		// The getters return the live view objects and field values, not copies; the string values
		// stay null until the matching setter has run.
		return activity.context;
	}

	public static EditText getNicknameView(MyselfInfoActivity activity) {
		return activity.nicknameView;
	}

	public static EditText getCityView(MyselfInfoActivity activity) {
		return activity.cityView;
	}

	public static EditText getJobView(MyselfInfoActivity activity) {
		return activity.jobView;
	}

	public static EditText getEduView(MyselfInfoActivity activity) {
		return activity.eduView;
	}

	public static EditText getSignatureView(MyselfInfoActivity activity) {
		return activity.signatureView;
	}

	public static TextView getBirthdayView(MyselfInfoActivity activity) {
		return activity.birthdayView;
	}

	public static String getNickname(MyselfInfoActivity activity) {
		return activity.nickname;
	}

	public static String getCity(MyselfInfoActivity activity) {
		return activity.city;
	}

	public static String getProfession(MyselfInfoActivity activity) {
		return activity.profession;
	}

	public static String getEducation(MyselfInfoActivity activity) {
		return activity.education;
	}

	public static String getSignature(MyselfInfoActivity activity) {
		return activity.signature;
	}

	public static RadioButton getManRadio(MyselfInfoActivity activity) {
		return activity.manRadio;
	}

	public static RadioButton getMarryYesRadio(MyselfInfoActivity activity) {
		return activity.marryYesRadio;
	}

	public static CheckBox[] getHobbyBoxes(MyselfInfoActivity activity) {
		return activity.hobbyBoxes;
	}

	public static String[] getHobbyNames(MyselfInfoActivity activity) {
		return activity.hobbyNames;
	}

	public static String setNickname(MyselfInfoActivity activity, String nickname) {
		// Each setter stores the value on the given activity and returns it; submitProfile reads
		// these fields.
		return activity.nickname = nickname;
	}

	public static String setSex(MyselfInfoActivity activity, String sex) {
		return activity.sex = sex;
	}

	public static String setBirthday(MyselfInfoActivity activity, String birthday) {
		return activity.birthday = birthday;
	}

	public static String setCity(MyselfInfoActivity activity, String city) {
		return activity.city = city;
	}

	public static String setProfession(MyselfInfoActivity activity, String profession) {
		return activity.profession = profession;
	}

	public static String setMarriage(MyselfInfoActivity activity, String marriage) {
		return activity.marriage = marriage;
	}

	public static String setEducation(MyselfInfoActivity activity, String education) {
		return activity.education = education;
	}

	public static String setHobby(MyselfInfoActivity activity, String hobby) {
		return activity.hobby = hobby;
	}

	public static String setSignature(MyselfInfoActivity activity, String signature) {
		return activity.signature = signature;
	}
}
