/*
 * Shows one merchant news item, read from the intent as a serialized MerchantInfo under
 * "mechant2detail". onCreate runs layoutViews first, which both finds the four content views and
 * sets their dp margins and text sizes. Then initTopBar sets the title and close button, and
 * fillDetail last, because it writes into the views that layoutViews assigned. The picture address
 * is AppConfig.imageUrl followed by the item's picPath. It is set as the image view's tag and also
 * handed to ImageLoader along with the progress bar shown while it loads.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import unnamed.AppConfig;
import unnamed.DisplayUtil;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.MerchantInfo;
import unnamed.MerchantInfoDetailCloseListener;

/**
 * 
 * @Title: MechantInfoDetailActivity
 * @Description:商家动态
 * 
 * 
 */
public class MechantInfoDetailActivity extends BaseActivity {
	// top视图
	private TextView titleView = null;

	private TextView nameView = null;// 商家动态标题
	private TextView dateView = null;// 商家动态时间
	private ImageView picView = null;// 商家动态广告图
	private TextView contentView = null;// 商家动态内容

	/**
	 * Created in fillDetail, once per screen.
	 */
	private ImageLoader picLoader = null;

	/**
	 * 导航栏左键
	 */
	private void initTopBar() {
		titleView = (TextView) findViewById(R.id.topbar_title_tv);
		titleView.setText(getString(R.string.menu_mechantinfo_detail_title));

		// leftButton is not declared in this class, so it is the BaseActivity field; its listener
		// closes this screen.
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new MerchantInfoDetailCloseListener(this));
	}

	private void fillDetail() {
		// The starting intent must carry this extra; if it is missing, info is null and the first
		// getTitle call throws.
		MerchantInfo info = (MerchantInfo) this.getIntent().getSerializableExtra("mechant2detail");
		Logger.info("MechantInfoDetailActivity", "MechantInfoDetailActivity" + info.getTitle());
		Logger.info("MechantInfoDetailActivity", "MechantInfoDetailActivity" + info.getContent());
		Logger.info("MechantInfoDetailActivity", "MechantInfoDetailActivity" + info.getDate());

		this.nameView.setText(info.getTitle());
		this.dateView.setText(info.getDate());
		this.contentView.setText(info.getContent());

		this.picLoader = new ImageLoader();
		// The tag and the loadImage URL are built from the same concatenation, so they are equal
		// strings.
		this.picView.setTag(AppConfig.imageUrl + info.getPicPath());

		ProgressBar pb = (ProgressBar) findViewById(R.id.pb_mechant_info_pic);
		this.picLoader.loadImage(AppConfig.imageUrl + info.getPicPath(), pb, this.picView);
	}

	private void layoutViews() {
		ScrollView sv = (ScrollView) findViewById(R.id.sv_mechant_info_body);
		RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) sv.getLayoutParams();
		// Margins are given in dp and converted to pixels so the spacing keeps the same size
		// across screen densities.
		scrollParams.bottomMargin = DisplayUtil.dpToPx(15);
		scrollParams.leftMargin = DisplayUtil.dpToPx(15);
		scrollParams.rightMargin = DisplayUtil.dpToPx(15);
		scrollParams.topMargin = DisplayUtil.dpToPx(100);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_mechant_info_body);
		rl.setPadding(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10));

		// The content fields are only assigned here, which is why onCreate must call layoutViews
		// before fillDetail.
		this.nameView = (TextView) findViewById(R.id.tv_mechant_info_title);
		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) this.nameView.getLayoutParams();
		titleParams.topMargin = DisplayUtil.dpToPx(15);
		DisplayUtil.setTextSize(this.nameView, 30);

		this.dateView = (TextView) findViewById(R.id.tv_mechant_info_date);
		RelativeLayout.LayoutParams dateParams = (RelativeLayout.LayoutParams) this.dateView.getLayoutParams();
		dateParams.topMargin = DisplayUtil.dpToPx(20);
		DisplayUtil.setTextSize(this.dateView, 18);

		this.picView = (ImageView) findViewById(R.id.iv_mechant_info_pic);
		RelativeLayout.LayoutParams picParams = (RelativeLayout.LayoutParams) this.picView.getLayoutParams();
		// The picture box is fixed at 530 by 265 dp, a 2:1 frame, whatever the image size.
		picParams.width = DisplayUtil.dpToPx(530);
		picParams.height = DisplayUtil.dpToPx(265);
		picParams.topMargin = DisplayUtil.dpToPx(20);

		this.contentView = (TextView) findViewById(R.id.tv_mechant_info_content);
		RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
		contentParams.topMargin = DisplayUtil.dpToPx(25);
		DisplayUtil.setTextSize(this.contentView, 30);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mechant_info_detail);

		/* 布局各个视图 */
		this.layoutViews();

		/* 初始化头部栏控件 */
		this.initTopBar();

		/* 填充商家动态详情 */
		this.fillDetail();
	}
}
