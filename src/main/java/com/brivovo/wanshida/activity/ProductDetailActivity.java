/*
 * Shows one product's detail page. Text from the launching Intent is shown at once, and then task
 * 12 asks GetDataService for the product by productId. For codes 1, 2 and 3 the page is built from
 * what the local database already holds. For any other code a non-null result is first saved there
 * and then read back. Pictures fill a ViewPager with a round indicator. The collected state comes
 * from the database's collection table, and onResume refreshes the cart badge from the stored cart
 * ids. Pressing back goes through finishWithResult, which sets result 19 when needsResult is true.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.service.GetDataService;
import com.brivovo.wanshida.tools.BadgeView;
import com.brivovo.wanshida.tools.PagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ProductRoundClickListener;
import unnamed.AutoScrollRunnable;
import unnamed.ProductPageChangeListener;
import unnamed.ProductDetailClickListener;
import unnamed.DescToggleClickListener;
import unnamed.CollectClickListener;
import unnamed.AddToCartClickListener;
import unnamed.ShopcartClickListener;
import unnamed.ShareClickListener;
import unnamed.ProductImageClickListener;
import unnamed.CollectHandler;
import unnamed.ImagePagerAdapter;
import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.AppUtils;
import unnamed.ProductData;
import unnamed.ResultCallback;
import unnamed.DataServiceTask;
import unnamed.AppDatabaseHelper;
import unnamed.ImageLoader;

public class ProductDetailActivity extends BaseActivity implements ResultCallback{
	
	private final String TAG = ProductDetailActivity.class.getSimpleName();
	
	/**
	 * The name, price, market price and description views are filled from Intent extras, or from
	 * the database copy when the extras are incomplete.
	 */
	private TextView titleTv,nameTv,priceTv,originPriceTv,contentTv,desTitleTv;
	private Button leftButton,rightButton,shareButton,shopCartButton;
	private ImageView collectButton;
	private ProductDetailActivity self;
	
	private LinearLayout currentPriceLayout,oldPriceLayout;
	
	/** 轮播图 */
	private ViewPager picPager;
	private View blankView;
	private View itemView;
	
	private PagerIndicator picIndicator;
	
	/**
	 * One inflated page per picture, in picture order; ImagePagerAdapter receives this list.
	 */
	private ArrayList<View> picViews;
	private ScrollView mainScroll;
	
	/** 商品ID */
	private int productId;
	
	private ProgressBar loadingBar;
	
	/**
	 * Attached to the top-right cart button; onResume keeps its text equal to the number of stored
	 * cart ids.
	 */
	private BadgeView cartBadge;
	
	/** 是否已收藏? */
	private boolean collected;
	
	/** 是否显示购物车 */
	private boolean showShopCart;
	
	/**
	 * True only when the flag_showPrice extra is true, or, with incomplete extras, when the stored
	 * product says to show the price.
	 */
	private boolean priceVisible;
	
	private CollectHandler collectHandler;
	
	/** 商品 */
	private ProductData product;
	
	private AppDatabaseHelper productDb;
	/**
	 * True only when all six text and flag extras were present; bindProduct then leaves those
	 * views untouched.
	 */
	private boolean textDataSet;
	
	/** 是否需要在关闭Activity的时候返回Code */
	private boolean needsResult = false;
	
	/**
	 * Created in initViews, on the thread that runs onCreate.
	 */
	private Handler handler;
	private Runnable scrollStep;
	/**
	 * Set by bindProduct; false until the database has returned this product.
	 */
	private boolean localLoaded = false;
	
	public static ViewPager getPicPager(ProductDetailActivity activity) {
		return activity.picPager;
	}
	
	/**
	 * Each static setter stores the value and returns that same value.
	 */
	public static boolean setNeedsResult(ProductDetailActivity activity, boolean needsResult) {
		activity.needsResult = needsResult;
		return needsResult;
	}
	
	public static PagerIndicator getPicIndicator(ProductDetailActivity activity) {
		return activity.picIndicator;
	}
	
	public static boolean setCollected(ProductDetailActivity activity, boolean collected) {
		activity.collected = collected;
		return collected;
	}
	
	/**
	 * Static entry point to the private finish path, so outside objects close the page with the
	 * same result handling as the back key.
	 */
	public static void finishWithResult(ProductDetailActivity activity) {
		activity.finishWithResult();
	}
	
	public static TextView getContentTv(ProductDetailActivity activity) {
		return activity.contentTv;
	}
	
	public static View getBlankView(ProductDetailActivity activity) {
		return activity.blankView;
	}
	
	public static TextView getDesTitleTv(ProductDetailActivity activity) {
		return activity.desTitleTv;
	}
	
	public static Runnable getScrollStep(ProductDetailActivity activity) {
		return activity.scrollStep;
	}
	
	public static Handler getHandler(ProductDetailActivity activity) {
		return activity.handler;
	}
	
	public static boolean isLocalLoaded(ProductDetailActivity activity) {
		return activity.localLoaded;
	}
	
	public static boolean isCollected(ProductDetailActivity activity) {
		return activity.collected;
	}
	
	public static ProductData getProduct(ProductDetailActivity activity) {
		return activity.product;
	}
	
	public static AppDatabaseHelper getProductDb(ProductDetailActivity activity) {
		return activity.productDb;
	}
	
	public static CollectHandler getCollectHandler(ProductDetailActivity activity) {
		return activity.collectHandler;
	}
	
	public static String getLogTag(ProductDetailActivity activity) {
		return activity.TAG;
	}
	
	public static boolean isPriceVisible(ProductDetailActivity activity) {
		return activity.priceVisible;
	}
	
	public static int getProductId(ProductDetailActivity activity) {
		return activity.productId;
	}
	
	public static BadgeView getCartBadge(ProductDetailActivity activity) {
		return activity.cartBadge;
	}
	
	public static ProductDetailActivity getSelf(ProductDetailActivity activity) {
		return activity.self;
	}
	
	public static ImageView getCollectButton(ProductDetailActivity activity) {
		return activity.collectButton;
	}
	
	public static ScrollView getMainScroll(ProductDetailActivity activity) {
		return activity.mainScroll;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);
		Logger.info(TAG, "ProductDetailActivity onCreate!" + "shopid="+AppConfig.shopId);
		self = ProductDetailActivity.this;
		
		// Built before initViews, so it already exists when the listeners created there are
		// attached.
		scrollStep = new AutoScrollRunnable(this);
		
		// initViews comes first because readIntentExtras, called inside it, sets the productId
		// that loadProduct sends.
		initViews();
		loadProduct();	
	}
	
	private void initViews(){
		handler = new Handler();
		titleTv = (TextView) findViewById(R.id.topbar_title_tv);
		titleTv.setText(getString(R.string.product_detail_title));
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		
		rightButton = (Button) findViewById(R.id.topbar_right_btn);
		rightButton.setBackgroundResource(R.drawable.xml_shopcart_selector);
		rightButton.setVisibility(View.VISIBLE);
		
		collectButton = (ImageView) findViewById(R.id.product_detail_collect_btn);
		
		shareButton = (Button) findViewById(R.id.product_detail_share_btn);
		
		shopCartButton = (Button) findViewById(R.id.product_detail_shopcart_btn);
		
		nameTv = (TextView) findViewById(R.id.product_detail_name_tv);
		
		priceTv = (TextView) findViewById(R.id.product_detail_price_tv);
		
		originPriceTv = (TextView) findViewById(R.id.product_detail_origin_price_tv);
		// Draws the market price struck through.
		originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
		
		desTitleTv = (TextView) findViewById(R.id.product_detail_des_title);
		
		contentTv = (TextView) findViewById(R.id.product_detail_content_tv);
		
		blankView = findViewById(R.id.product_detail_blankview);
		
		currentPriceLayout = (LinearLayout) findViewById(R.id.product_detail_currentprice_lin);
		
		oldPriceLayout = (LinearLayout) findViewById(R.id.product_detail_oldprice_lin);
		
		mainScroll = (ScrollView) findViewById(R.id.product_detail_main_sv);
		
		picPager = (ViewPager) findViewById(R.id.product_details_viewpager);
		
		loadingBar = (ProgressBar) findViewById(R.id.product_details_progressbar);
		
		// The pager's height is set to the screen width, so with a full-width parent the picture
		// area is square.
		picPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				AppUtils.getScreenWidth(self)));
		
		picViews = new ArrayList<View>();
		
		cartBadge = new BadgeView(this,rightButton);
		cartBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		cartBadge.setBadgeCornerRadius(5);
		cartBadge.setBadgeMargin(2);
		cartBadge.setBadgeBackgroundColor(Color.parseColor("#ff8820"));
		cartBadge.toggle();
		
		Intent intent = getIntent();
		// A fromType of 0 hides both cart buttons and the badge and stops onResume from refreshing
		// it; a missing extra gives -1, which shows the cart.
		int fromType = intent.getIntExtra("fromType",-1);
		if(fromType==0){
			shopCartButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.INVISIBLE);
			showShopCart = false;
			cartBadge.hide();
		}else{
			showShopCart = true;
		}
		
		collectHandler = new CollectHandler(this);
		productDb = new AppDatabaseHelper(this);
		
		// Must run before the lookup below, which uses the productId read from the Intent.
		readIntentExtras();
		// Collected means the collection table has a row whose productid matches; the icon is
		// chosen from that flag.
		collected = productDb.hasRecord(String.valueOf(productId),"collection",
				"productid='" + productId + "'");
		if(collected){
			collectButton.setImageResource(R.drawable.product_detail_collect_on);
		}else{
			collectButton.setImageResource(R.drawable.product_detail_collect_off);
		}
		
		
		picIndicator = (PagerIndicator) findViewById(R.id.pagerIndicator_picIndex);
		
		picIndicator.setOnRoundClickListener(new ProductRoundClickListener(this));
		
		picPager.setOnPageChangeListener(new ProductPageChangeListener(this));
		
		leftButton.setOnClickListener(new ProductDetailClickListener(this));
		
		desTitleTv.setOnClickListener(new DescToggleClickListener(this));
		
		collectButton.setOnClickListener(new CollectClickListener(this));
		
		shopCartButton.setOnClickListener(new AddToCartClickListener(this));
		
		rightButton.setOnClickListener(new ShopcartClickListener(this));
		
		shareButton.setOnClickListener(new ShareClickListener(this));
	}
	
	private void readIntentExtras(){
		Logger.info(TAG, "开始设置文本数据...");
		// Counts how many of the six expected extras are present.
		int count = 0;
		Intent intent = getIntent();
		// Becomes -1 when the Intent carries no productId.
		productId = intent.getIntExtra("productId", -1);
		Logger.info(TAG, "商品详情页面，接收到的productId为:" + productId);
		if(intent.hasExtra("product_title")){
			nameTv.setText(intent.getStringExtra("product_title"));
			count++;
		}
		
		if(intent.hasExtra("product_content")){
			contentTv.setText(intent.getStringExtra("product_content"));
			count++;
		}
		
		if(intent.hasExtra("product_price")){
			priceTv.setText("￥"+intent.getStringExtra("product_price"));
			count++;
		}
		
		// When the flag is false or missing, the price row keeps the visibility set in the layout.
		if(intent.hasExtra("flag_showPrice")){
			if(intent.getBooleanExtra("flag_showPrice", false)){
				priceVisible = true;
				currentPriceLayout.setVisibility(View.VISIBLE);
			}else{
				priceVisible = false;
			}
			count++;
		}
		
		if(intent.hasExtra("origin_price")){
			originPriceTv.setText("市场价 ￥"+intent.getStringExtra("origin_price"));
			count++;
		}
		
		// The market-price text is set above regardless; only this flag makes its row visible.
		if(intent.hasExtra("flag_showOriginPrice")){
			if(intent.getBooleanExtra("flag_showOriginPrice", false)){
				oldPriceLayout.setVisibility(View.VISIBLE);
			}
			count++;
		}
		// For example, an Intent with only title, content, price and flag_showPrice gives a count
		// of 4, so bindProduct overwrites these views from the database copy.
		textDataSet = (count == 6);
	}
	
	private void loadProduct(){
		GetDataService.setCallback(self);
		Map<String,String> params = new HashMap<String,String>();
		params.put("productId", String.valueOf(productId));
		// Task 12 carries productId as text; -1 is sent as "-1" when the extra was missing.
		GetDataService.addTask(new DataServiceTask(12,params));
	}
	
	private void bindProduct(){
		// The progress bar is hidden on every call, whether or not the database has the product.
		loadingBar.setVisibility(View.GONE);
		Logger.info(TAG, "从本地数据库加载商品详情...");
		product = productDb.loadProductDetail(productId);
		// Marks that the database holds this product; the page is always built from the database
		// copy, not from the network object. Without one there is nothing to collect, add or share.
		localLoaded = product.getProductId() == productId;
		// Only with incomplete extras are the texts and price rows filled from the database copy.
		if(!textDataSet){
			Logger.info(TAG, "文本数据尚未设置");
			if(product.isShowPrice()){
				currentPriceLayout.setVisibility(View.VISIBLE);
				priceTv.setText("￥"+product.getPrice());
				priceVisible = true;
			}else{
				priceVisible = false;
			}
			// The market-price row is only made visible here, never hidden, so a row shown earlier
			// stays shown.
			if(product.isShowOriginPrice()){
				oldPriceLayout.setVisibility(View.VISIBLE);
				originPriceTv.setText("市场价 ￥"+product.getOriginalPrice());
			}
			nameTv.setText(product.getTitle());
			contentTv.setText(product.getContent());
		}else{
			Logger.info(TAG, "文本数据已设置");
		}
		
		// Pictures always come from the database copy, even when the text came from the Intent.
		List<String> picList = product.getImageUrls();
		if(picList!=null && picList.size()>0){
			ImageLoader loader = new ImageLoader();
			// Each picture inflates its own page, tags its ImageView with the URL being loaded,
			// starts the load and gets a click listener holding that view.
			for (int i = 0; i < picList.size(); i++) {
				itemView = LayoutInflater.from(this).inflate(R.layout.product_detail_viewpager_item, null);
				ImageView iv = (ImageView) itemView.findViewById(R.id.product_detail_viewpager_item_img);
				iv.setTag(picList.get(i));
				loader.loadImage(picList.get(i),iv);
				picViews.add(itemView);
				iv.setOnClickListener(new ProductImageClickListener(this,iv));
			}
			// One indicator round per picture keeps the indicator count equal to the pager's page
			// count.
			picIndicator.setRoundCount(picList.size());
			picPager.setAdapter(new ImagePagerAdapter(this, picViews));
		}else{
				// With no pictures the pager gets the default icon as its background and no
				// adapter.
				picPager.setBackgroundResource(R.drawable.default_icon);
				Logger.warn(TAG, "从数据库读取商品详情,该商品没有图片!");
		}
	}
	
	@Override
	public void onResult(Object... args) {
		// The callback arguments are ordered as task type, result object, status code; the code is
		// read only for task 12.
		switch ((Integer) args[0]) {
		case 12:
			int code = (Integer) args[2];
			Logger.info(TAG, "商品详情,code:"+code);
			// Codes 1, 2 and 3 skip saving and show whatever the database already had for this
			// product.
			if(code == 1
					|| code == 2
					|| code==3){
				Logger.info(TAG, "网络不给力啊，直接读取本地数据库");
				bindProduct();
			}else{
				Logger.info(TAG, "服务器返回数据正常，检查是否需要更新本地数据库");
				Object object = args[1];
				// With any other code and a null result nothing is bound, so the progress bar
				// stays visible.
				if(object!=null){
					saveProduct((ProductData) object);
					bindProduct();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 *  保存/更新商品数据
	 */
	public void saveProduct(ProductData data){
		// Writes the detail row and then the image rows; onResult calls this before bindProduct,
		// so the read sees the new data.
		productDb.saveProductDetail(data);
		productDb.saveProductImages(data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is consumed and routed through finishWithResult; every other key goes to the
	    // default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK){
	    	finishWithResult();
	        return true;
	    } else {
	        return super.onKeyDown(keyCode, event);
	    }
	}
	
	private void finishWithResult(){
		if(needsResult){
			// Result 19 is set only when needsResult was turned on through setNeedsResult;
			// otherwise the page finishes with the default result.
			setResult(19);
		}
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so cart changes made on other screens show when the user returns
		// here.
		if(showShopCart){
			Logger.info(TAG, "ProductDetailActivity onResume");
			List list = productDb.loadShopCartIds();
			// A null or empty id list hides the badge; three ids show it.
			if(list==null || list.size()==0){
				cartBadge.hide();
			}else{
				cartBadge.show();
			}
			// The text is the id count, for example "3", or "0" when the list is null.
			String text = list==null?"0":String.valueOf(list.size());
			cartBadge.setText(text);
		}
	}
	
}
