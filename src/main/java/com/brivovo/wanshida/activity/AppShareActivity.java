/*
 * Shows a share screen in one of two modes chosen by the intent's "ShareType". Mode 0 builds a
 * recommendation text for the app with a link, and any other value shows text and an image passed
 * in the intent. onCreate picks the layout and content, then initViews fills the text, sets the
 * title and wires the back and right buttons to listeners given this activity. The static getters
 * expose the channel, content, image path and self-reference to code holding the activity.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.tools.WrapTextView;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.CartImageLoader;
import unnamed.ShareBackListener;
import unnamed.ShareRightListener;

/**
 * 应用分享及微博分享
 * 
 * 
 */
public class AppShareActivity extends BaseActivity {

	private TextView titleText;
	private WrapTextView contentText;
	private Button backButton;
	private Button rightButton;

	private int shareType;
	private int shareChannel;

	private String shareContent;
	private String imagePath;
	private ImageView shareImage;
	private CartImageLoader imageLoader;
	private AppShareActivity activity;

	public static AppShareActivity getActivity(AppShareActivity shareActivity) {
		return shareActivity.activity;
	}

	public static int getShareChannel(AppShareActivity shareActivity) {
		return shareActivity.shareChannel;
	}

	public static String getShareContent(AppShareActivity shareActivity) {
		return shareActivity.shareContent;
	}

	public static String getImagePath(AppShareActivity shareActivity) {
		return shareActivity.imagePath;
	}

	private void initViews() {

		contentText = (WrapTextView) findViewById(R.id.appshare_content_wtv);
		contentText.setText(shareContent);

		rightButton = (Button) findViewById(R.id.topbar_right_btn);
		rightButton.setText(getResources().getString(R.string.weibo_share_btn));
		rightButton.setVisibility(View.VISIBLE);

		titleText = (TextView) findViewById(R.id.topbar_title_tv);

		if (shareType == 0) {
			titleText.setText(getString(R.string.more_app_share));
		} else {
			titleText.setText(getString(R.string.weibo_share));
		}

		backButton = (Button) findViewById(R.id.topbar_left_btn);
		backButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(new ShareBackListener(this));
		rightButton.setOnClickListener(new ShareRightListener(this));
	}

	boolean isShared = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras default to 0, so an intent without them gets the app-share mode and channel
		// 0.
		shareType = getIntent().getIntExtra("ShareType", 0);
		shareChannel = getIntent().getIntExtra("shareChannel", 0);
		if (shareType == 0) {
			setContentView(R.layout.appshare);

			// The link is AppConfig.shareUrlFormat with the shop id resource filled in by
			// String.format. It is appended after the app name and the fixed recommendation text.
			String shareUrl = String.format(AppConfig.shareUrlFormat,
					getString(R.string.shopid));

			shareContent = getResources().getString(R.string.app_name)
					+ "手机客户端挺好用的，推荐给大家，快来安装体验一下吧！" + shareUrl;

		} else {
			setContentView(R.layout.weiboshare);

			// In this mode the content and image path come only from the intent; in mode 0,
			// imagePath stays null.
			shareContent = getIntent().getStringExtra("shareContent");
			imagePath = getIntent().getStringExtra("imagePath");
			imageLoader = new CartImageLoader(AppUtils
					.getScreenWidth(this), AppUtils
					.getScreenHeight(this));
			shareImage = (ImageView) findViewById(R.id.appshare_image);
			shareImage.setTag(imagePath);
			imageLoader.loadImage(2, imagePath, shareImage);
		}

		// Assigned before initViews, so the listeners built there can already reach this activity
		// through getActivity.
		activity = this;
		initViews();
	}
}
