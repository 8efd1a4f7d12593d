/*
 * Shows one gift from the points mall. onCreate stores the activity in the static instance, builds
 * the views, then queues request 7 to GetDataService with the giftId and giftType extras. The
 * answer comes back through onResult, which copies the gift's images and calls bindGiftInfo.
 * bindGiftInfo fills the labels, loads the description as plain text or as HTML in a WebView, and
 * either gives the image pager an adapter or shows a default icon. Clicks, touches, page changes
 * and count edits go to listener objects built with this activity, and the static accessors expose
 * the views, handler, images and loaded GiftInfo to code outside the class.
 */
package com.brivovo.wanshida.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.service.GetDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataServiceTask;
import unnamed.GiftDetailAutoScroll;
import unnamed.GiftDetailCloseListener;
import unnamed.GiftDetailPageListener;
import unnamed.GiftDetailPriceWatcher;
import unnamed.GiftDetailToggleListener;
import unnamed.GiftDetailTouchListener;
import unnamed.GiftExchangeListener;
import unnamed.GiftImagePagerAdapter;
import unnamed.GiftInfo;
import unnamed.ImageLoader;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.ResultCallback;

/**
 * 积分商城礼品详情页
 * 
 */
public class GiftDetailActivity extends BaseActivity implements ResultCallback{
	
	private final String TAG = GiftDetailActivity.class.getSimpleName();
	
	/**
	 * Holds the most recently created activity. onCreate sets it before initViews because the
	 * pager sizing there reads the screen width through it.
	 */
	private static GiftDetailActivity instance;
	
	private TextView titleView;
	
	private TextView giftNameView;//礼品名称
	
	private TextView originalPriceView;//原价
	
	private TextView integralView;//积分
	
	private TextView brandView;//礼品品牌
	
	private TextView stockView;//库存
	
	private TextView deliveryView;//配送方式
	
	private TextView contentView;//商品描述
	
	private WebView contentWebView;//描述
	
	private ScrollView scrollView;
	
	private TextView descTitleView;//商品描述标题
	
	private View blankView;//间隔
	
	private Handler handler;
	
	private EditText countEdit;//购买数量
	
	private TextView totalCountView;//总积分
	
	private Button okButton;//立即兑换按钮
	
	private GiftInfo giftInfo;//对应的礼品详情显示类
	
	private String giftId;//礼品id
	
	private String giftType;//礼品类型
	
	private ViewPager imagePager;
	
	private RelativeLayout pagerContainer;
	
	private List images;//礼品图集
	
	private ImageLoader imageLoader;//图像装载类
	
	//ViewPager预加载页数
	private int pageLimit = 3;
	
	/**
	 * Built together with the object, so it exists before onCreate runs; getAutoScrollRunnable and
	 * getHandler expose it alongside the handler.
	 */
	private Runnable autoScrollRunnable = new GiftDetailAutoScroll(this);
	
	public static TextView getIntegralView(GiftDetailActivity activity) {
		return activity.integralView;
	}

	public static GiftDetailActivity getInstance(){
		return instance;
	}

	/**
	 * 使Html中的所有图像都等比缩放特定百分比
	 * 
	 * @param html 原始HTML代码
	 * @param scale 缩放百分比
	 * @return 修改后的html代码
	 */
	private static String scaleImagesInHtml(String html, int scale) {
		// Only the all-caps "<IMG" spelling is lowered, so a mixed-case tag such as "<Img" is
		// skipped by the search below.
		html = html.replace("<IMG", "<img");
		
		String percent = "width=\"" + scale +"%\"";
		int offset = -1;
		int tagEnd = -1;
		
		// Each pass rewrites the tag running from offset up to its next '>'. The head before
		// offset never changes, so offset still points at this tag after the rewrite, and
		// searching from offset + 1 finds the next tag.
		while ((offset = html.indexOf("<img", offset + 1)) != -1) {
			tagEnd = html.indexOf(">", offset + 1);
			String head = html.substring(0, offset);
			String tail = html.substring(tagEnd, html.length());
			String imageTag = html.substring(offset, tagEnd);
			
			// Example with scale 100: <img src="a.png" width="300"> becomes <img src="a.png"
			// width="100%">. A width value of up to five characters is replaced; a tag with no
			// width, such as <img src="b.png">, gets " width=\"100%\"" appended before its '>'.
			if (imageTag.contains("width=\"")) {
				String regex = "width=\".{0,5}\"";
				imageTag = imageTag.replaceFirst(regex, percent);
			} else {
				imageTag = imageTag + " " + percent;
			}
			
			// Removing a short height leaves only the percentage width, so the browser keeps the
			// image's proportions.
			if (imageTag.contains("height=\"")) {
				imageTag = imageTag.replaceFirst("height=\".{0,5}\"", "");
			}
			
			html = head + imageTag + tail;
		}
		return html;
	}


	public static TextView getTotalCountView(GiftDetailActivity activity) {
		return activity.totalCountView;
	}

	private void initViews() {
		
		// new Handler() binds to the looper of the thread running onCreate, the main thread, so
		// runnables posted to it run there.
		handler = new Handler();
		images = new ArrayList();
		
		imageLoader = new ImageLoader();
		
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		
		okButton = (Button)findViewById(R.id.gift_detail_ok);
		
		titleView = (TextView)findViewById(R.id.topbar_title_tv);
		giftNameView = (TextView)findViewById(R.id.gift_detail_giftname);
		originalPriceView = (TextView)findViewById(R.id.gift_detail_ori_price);
		integralView = (TextView)findViewById(R.id.gift_detail_integralcount);
		brandView = (TextView)findViewById(R.id.gift_detail_brandsname);
		stockView = (TextView)findViewById(R.id.gift_detail_stock);
		deliveryView = (TextView)findViewById(R.id.gift_detail_typeofsend);
		contentView = (TextView)findViewById(R.id.gift_detail_content);
		contentWebView = (WebView)findViewById(R.id.gift_detail_content_webview);
		scrollView = (ScrollView)findViewById(R.id.gift_detail_scrollview);
		descTitleView = (TextView)findViewById(R.id.product_detail_des_title);
		blankView = findViewById(R.id.gift_detail_blankview);
		countEdit = (EditText)findViewById(R.id.gift_detail_count);
		totalCountView = (TextView)findViewById(R.id.gift_detail_totalcount);
		okButton = (Button)findViewById(R.id.gift_detail_ok);
		
		imagePager = (ViewPager)findViewById(R.id.gift_detail_viewpager);
		// Makes the pager a square half the screen width on each side, e.g. 540×540 pixels on a
		// screen 1080 pixels wide.
		imagePager.setLayoutParams(new RelativeLayout.LayoutParams(
				AppUtils.getScreenWidth(instance) / 2, AppUtils.getScreenWidth(instance) / 2));
		pagerContainer = (RelativeLayout)findViewById(R.id.pager_container);
		// Keeps up to pageLimit (3) pages on each side of the current page alive.
		imagePager.setOffscreenPageLimit(pageLimit);
		imagePager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
		
		// Both extras are sent as the parameters of the request built in requestGiftDetail.
		giftId = getIntent().getStringExtra("giftId");
		giftType = getIntent().getStringExtra("giftType");
		
		leftButton.setOnClickListener(new GiftDetailCloseListener(this));
		
		titleView.setText(getString(R.string.gift_detail_title));
		
		countEdit.addTextChangedListener(new GiftDetailPriceWatcher(this));
		
		descTitleView.setOnClickListener(new GiftDetailToggleListener(this));
		
		okButton.setOnClickListener(new GiftExchangeListener(this));
		
		imagePager.setOnPageChangeListener(new GiftDetailPageListener(this));
		
		pagerContainer.setOnTouchListener(new GiftDetailTouchListener(this));
	}
	
	public static String getTag(GiftDetailActivity activity){
		
		return activity.TAG;
	}
	
	private void requestGiftDetail(){
		
		AppUtils.showLoading(this);
		// The callback is set before the task is queued so that onResult can handle the answer. 7
		// is the request id that onResult checks for.
		GetDataService.setCallback(this);
		
		Map params = new HashMap();
		params.put("giftID", giftId);
		params.put("giftType", giftType);
		GetDataService.addTask(new DataServiceTask(7, params));
	}
	
	public static EditText getCountEdit(GiftDetailActivity activity){
		
		return activity.countEdit;
	}
	
	private void bindGiftInfo(){
		
		giftNameView.setText(giftInfo.getName());
		// totalCountView gets the same text below, so the total starts at the price of a single
		// unit.
		integralView.setText(giftInfo.getIntegral() + "积分");
		originalPriceView.setText("市场价：￥" + giftInfo.getMarketPrice());
		// OR-ing in the strike-through flag keeps the paint's existing flags.
		originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		brandView.setText("礼品品牌：" + giftInfo.getBrand());
		stockView.setText("库存：" + giftInfo.getStock());
		// "1" shows store pickup; any other string shows merchant delivery.
		deliveryView.setText("配送方式：" + (giftInfo.getSendType().equals("1")? "到店自提" : "商家配送"));
		// giftType "0" shows the description as plain text; every other type is treated as HTML
		// and loaded into the WebView.
		if(giftType.equals("0")){
			contentView.setText(giftInfo.getContent());
		} else {
			loadHtmlContent();
		}
		
		totalCountView.setText(giftInfo.getIntegral() + "积分");
		
		// The loading indicator ends here on success; the failed path in onResult dismisses it
		// itself.
		AppUtils.dismissLoading();
		
		// images was filled in onResult before this call. An empty list means the gift had no
		// pictures, so the pager shows the default icon instead of getting an adapter.
		if(images.size() > 0){
			imagePager.setAdapter(new GiftImagePagerAdapter(this));
		} else {
			imagePager.setBackgroundResource(R.drawable.default_icon);
		}
	}
	
	public static TextView getContentView(GiftDetailActivity activity){
		
		return activity.contentView;
	}
	
	private void loadHtmlContent(){
		contentWebView.setVerticalScrollbarOverlay(true);
		contentWebView.getSettings().setAllowFileAccess(true);
		contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		contentWebView.getSettings().setSavePassword(false);
		// With scale 100, every image in the description is set to the full width of the WebView.
		String html = scaleImagesInHtml(giftInfo.getContent(), 100);
		Logger.info("html:" + html);
		// With a null base URL, the text/html MIME type and utf-8 encoding, the WebView renders
		// the string itself as the page.
		contentWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
	
	public static WebView getContentWebView(GiftDetailActivity activity){
		
		return activity.contentWebView;
	}
	
	public static View getBlankView(GiftDetailActivity activity){
		
		return activity.blankView;
	}
	
	public static TextView getDescTitleView(GiftDetailActivity activity){
		
		return activity.descTitleView;
	}
	
	public static String getGiftType(GiftDetailActivity activity){
		
		return activity.giftType;
	}
	
	public static Runnable getAutoScrollRunnable(GiftDetailActivity activity){
		
		return activity.autoScrollRunnable;
	}
	
	public static Handler getHandler(GiftDetailActivity activity){
		
		return activity.handler;
	}
	
	public static GiftInfo getGiftInfo(GiftDetailActivity activity){
		
		return activity.giftInfo;
	}
	
	public static String getGiftId(GiftDetailActivity activity){
		
		return activity.giftId;
	}
	
	public static TextView getGiftNameView(GiftDetailActivity activity){
		
		return activity.giftNameView;
	}
	
	
	public static TextView getDeliveryView(GiftDetailActivity activity){
			
		return activity.deliveryView;
	}
	
	public static RelativeLayout getPagerContainer(GiftDetailActivity activity){
		
		return activity.pagerContainer;
	}
	
	public static ViewPager getImagePager(GiftDetailActivity activity){
		
		return activity.imagePager;
	}
	
	public static List getImages(GiftDetailActivity activity){
		
		return activity.images;
	}
	
	public static ImageLoader getImageLoader(GiftDetailActivity activity){
		
		return activity.imageLoader;
	}
	
	public static ScrollView getScrollView(GiftDetailActivity activity){
		
		return activity.scrollView;
	}
	
	@Override
	public void onResult(Object... obj) {
		// obj[0] must be an Integer request id. Results with other ids are ignored; a null payload
		// (the request failed) ends the loading and leaves no gift to exchange.
		int id = (Integer) obj[0];
		
		if((id == 7) && (obj[1] != null)){
			giftInfo = (GiftInfo) obj[1];
			// Only a non-empty image list is copied; otherwise images stays empty and bindGiftInfo
			// falls back to the default icon.
			if((giftInfo != null) && (giftInfo.getImages() != null) && (giftInfo.getImages().size() > 0)){
				images.addAll(giftInfo.getImages());
			}
			bindGiftInfo();
		} else if(id == 7){
			AppUtils.dismissLoading();
			okButton.setEnabled(false);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_detail);
		// instance is set before initViews, which reads it to size the image pager.
		instance = this;
		
		initViews();
		
		requestGiftDetail();
	}
}
