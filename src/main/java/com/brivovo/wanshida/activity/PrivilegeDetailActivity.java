/*
 * Shows one privilege. It reads the id, title, picture URL, start date and detail text from the
 * launching Intent, then asks GetDataService for task 33 with privilegeId and fills the page in
 * onResult. With no network it only adds a placeholder and sends no request from here. The
 * result's notice, or else the Intent's detail text, fills the bottom panel. A non-empty picture
 * list loads the top image and binds the picture list adapter. Static accessors read and set the
 * intent, title, image URL, image path and picture list from outside the instance.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.service.GetDataService;
import com.brivovo.wanshida.tools.NoScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.PrivilegeDetailBackListener;
import unnamed.PrivilegeDetailShareListener;
import unnamed.PrivilegeProductClickListener;
import unnamed.PrivilegeDetailAdapter;
import unnamed.NetworkUtil;
import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.EmptyViewFactory;
import unnamed.AppUtils;
import unnamed.PrivilegeDetailResult;
import unnamed.ResultCallback;
import unnamed.DataServiceTask;
import unnamed.ImageLoader;

public class PrivilegeDetailActivity extends BaseActivity implements ResultCallback {

	/**
	 * An instance field rather than a static one, which is why getLogTag takes an activity.
	 */
	private final String TAG = PrivilegeDetailActivity.class.getSimpleName();
	private PrivilegeDetailActivity self;


	private Button backButton;
	private TextView titleTv;
	private Button shareButton;
	private LinearLayout contentLayout;

	/**
	 * Holds the latest task 33 result; onResult replaces it on every answer, including a null one.
	 */
	private PrivilegeDetailResult detailData;
	private ScrollView scrollView;
	/**
	 * Picture entries from the result; stays null until a result with a non-empty list arrives.
	 */
	private ArrayList picList;
	private ImageView topImage;
	private TextView topTitleTv;
	/**
	 * Only changes through setImageUrl; nothing in this class assigns it otherwise.
	 */
	private String imageUrl;
	private ImageLoader imageLoader;
	private String picUrl;
	private String privilegeTitle;
	private String startDate;
	private String privilegeId;
	private Intent intent;
	private NoScrollListView detailList;
	private PrivilegeDetailAdapter detailAdapter;
	private ProgressBar progressBar;
	private String imagePath;
	private String privilegeDetail;
	private TextView noticeTv;
	private String notice;
	/**
	 * Computed once when the class loads: the project directory, then a privilegedetail folder,
	 * ending in a separator.
	 */
	private static final String cacheDir = AppConfig.getProjectDir()
			+ File.separator + "privilegedetail" + File.separator;
	private LinearLayout bottomLayout;

	/**
	 * Each static setter stores the value and returns that same value.
	 */
	public static Intent setDetailIntent(PrivilegeDetailActivity activity, Intent intent) {
		activity.intent = intent;
		return intent;
	}

	public static String getPrivilegeTitle(PrivilegeDetailActivity activity) {
		return activity.privilegeTitle;
	}

	public static String setImageUrl(PrivilegeDetailActivity activity, String imageUrl) {
		activity.imageUrl = imageUrl;
		return imageUrl;
	}

	public static String getImagePath(PrivilegeDetailActivity activity) {
		return activity.imagePath;
	}

	public static String getImageUrl(PrivilegeDetailActivity activity) {
		return activity.imageUrl;
	}

	public static String getLogTag(PrivilegeDetailActivity activity) {
		return activity.TAG;
	}

	public static PrivilegeDetailActivity getSelf(PrivilegeDetailActivity activity) {
		return activity.self;
	}

	public static ArrayList getPicList(PrivilegeDetailActivity activity) {
		return activity.picList;
	}

	public static Intent getDetailIntent(PrivilegeDetailActivity activity) {
		return activity.intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privilegedetail);
		Logger.info(TAG, "PrivilegeDetailActivity onCreate!");
		self = this;
		imageLoader = new ImageLoader();
		// The callback is registered here, before loadDetail, so the answer to the request made
		// below reaches onResult.
		GetDataService.setCallback(self);
		intent = getIntent();
		// Each extra is read only when present; a missing one leaves its field null.
		if (intent.hasExtra("privilegeId")) {
			privilegeId = intent.getStringExtra("privilegeId");
		}
		if (intent.hasExtra("privilegeTitle")) {
			privilegeTitle = intent.getStringExtra("privilegeTitle");
		}
		if (intent.hasExtra("privilegePicUrl")) {
			picUrl = intent.getStringExtra("privilegePicUrl");
		}
		if (intent.hasExtra("startDate")) {
			startDate = intent.getStringExtra("startDate");
		}
		if (intent.hasExtra("privilegeDetail")) {
			privilegeDetail = intent.getStringExtra("privilegeDetail");
		}
		// Must follow the extras above, because initViews puts privilegeTitle into the top title
		// view.
		initViews();
		// Offline, the page gets the no-data placeholder and no task is queued, so no result
		// arrives to fill it.
		if (!NetworkUtil.isNetworkAvailable(self)) {
			contentLayout.addView(EmptyViewFactory.create(self, 0));
		} else {
			loadDetail();
		}
	}

	private void initViews() {
		topImage = (ImageView) findViewById(R.id.privilege_detail_top_iv);
		topTitleTv = (TextView) findViewById(R.id.privilege_detail_top_tv);
		progressBar = (ProgressBar) findViewById(R.id.privilege_detail_progress);
		contentLayout = (LinearLayout) findViewById(R.id.privilege_detail_content_ll);
		bottomLayout = (LinearLayout) findViewById(R.id.privilege_detail_bottom_ll);
		noticeTv = (TextView) findViewById(R.id.privilege_detail_notice_tv);
		topTitleTv.setText(privilegeTitle);
		scrollView = (ScrollView) findViewById(R.id.privilege_detail_sc);
		titleTv = (TextView) findViewById(R.id.topbar_title_tv);
		shareButton = (Button) findViewById(R.id.topbar_right_btn);
		titleTv.setText(getString(R.string.privilegedetail_title));
		backButton = (Button) findViewById(R.id.topbar_left_btn);
		backButton.setVisibility(View.VISIBLE);
		shareButton.setBackgroundResource(R.drawable.xml_top_share_btn);
		shareButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new PrivilegeDetailBackListener(self));
		shareButton.setOnClickListener(new PrivilegeDetailShareListener(self));
		detailList = (NoScrollListView) findViewById(R.id.privilege_detail_lv);
	}

	private void loadDetail() {
		AppUtils.showLoadingDialog(self, "正在努力加载...");
		Map<String, String> params = new HashMap<String, String>();
		// String.valueOf turns a missing id into the text "null".
		params.put("privilegeId", String.valueOf(privilegeId));
		GetDataService.addTask(new DataServiceTask(33, params));
	}

	private void bindViews() {
		// The full image URL is the configured image base URL with the result's image name
		// appended; the view's tag holds that same URL.
		topImage.setTag(AppConfig.imageUrl + imagePath);
		imageLoader
				.loadImage(AppConfig.imageUrl + imagePath, progressBar, topImage);
		// The adapter gets the list taken from the result, and the item listener is attached after
		// the adapter.
		detailAdapter = new PrivilegeDetailAdapter(self, picList);
		detailList.setAdapter(detailAdapter);
		detailList.setOnItemClickListener(new PrivilegeProductClickListener(this));
	}

	@Override
	public void onResult(Object... args) {
		// The callback arguments are ordered as task type, result object, status code.
		int type = (Integer) args[0];
		Object result = args[1];
		int code = (Integer) args[2];
		switch (type) {
		case 33:
			// Dismissed before anything else, so every task 33 answer clears the dialog, even a
			// null or failed one.
			AppUtils.dismissLoading();
			detailData = (PrivilegeDetailResult) result;
			Logger.info(String.valueOf(detailData));
			if (detailData != null) {
				notice = detailData.getNotice();
				// The server notice wins; the Intent's detail text is used only when the notice is
				// null or empty, and if both are empty the bottom panel keeps its layout
				// visibility.
				if (notice != null && !"".equals(notice)) {
					bottomLayout.setVisibility(View.VISIBLE);
					noticeTv.setText(notice);
				} else if (privilegeDetail != null && !"".equals(privilegeDetail)) {
					bottomLayout.setVisibility(View.VISIBLE);
					noticeTv.setText(privilegeDetail);
				}
			}
			// Content becomes visible and views are bound only when the picture list is non-null
			// and non-empty; an empty list leaves contentLayout as it was.
			if (detailData != null && detailData.getPicList() != null) {
				picList = detailData.getPicList();
				if (picList != null && picList.size() > 0) {
					imagePath = detailData.getImageName();
					contentLayout.setVisibility(View.VISIBLE);
					bindViews();
				}
			}
			// Code 1 appends the no-data placeholder, and codes 2 and 3 (network or server failure)
			// the failure one, even when content was already bound above.
			if (code == 1) {
				contentLayout.addView(EmptyViewFactory.create(self, 0));
			}
			if (code == 2 || code == 3) {
				contentLayout.addView(EmptyViewFactory.create(self, 1));
			}
			break;

		// Answers for other task types are ignored.
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
