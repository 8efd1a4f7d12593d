/*
 * Shows the shopping cart. Cart product ids and update times are read from the local database and
 * sent to GetDataService as task 150. When onResult receives that task, the returned product data
 * is written back to the database and the cart is reloaded and drawn as one inflated row per
 * online item. The mode field switches between a plain view and an editing view with a delete
 * button and editable quantities. Quantities and checks live in the shared cartItems list, which
 * renderCartItems, calcTotalPrice and the static accessors read; syncCartData writes that list
 * back to the database only when needSync has been set.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.service.GetDataService;

import java.io.File;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ShopcartDeleteListener;
import unnamed.ShopcartEditToggleListener;
import unnamed.ShopcartSelectAllListener;
import unnamed.ShopcartCheckoutListener;
import unnamed.ShopcartQuantityWatcher;
import unnamed.QuantityFocusListener;
import unnamed.ShopcartItemCheckListener;
import unnamed.Logger;
import unnamed.EmptyViewFactory;
import unnamed.AppUtils;
import unnamed.CartItem;
import unnamed.ResultCallback;
import unnamed.DataServiceTask;
import unnamed.AppDatabaseHelper;
import unnamed.ImageLoader;
import unnamed.CartImageLoader;

/**
 * 购物车
 */
public class ShopcartScrollActivity extends BaseActivity implements ResultCallback {
	private final String logTag = ShopcartScrollActivity.class.getSimpleName();

	public static ShopcartScrollActivity instance;

	private CheckBox selectAllBox;
	private LinearLayout listContainer, headerLayout;
	private RelativeLayout floatBar;
	private TextView titleView, totalPriceView;
	private Button leftButton, rightButton, okButton;

	// 数据
	private AppDatabaseHelper cartDataManager;
	/**
	 * Holds CartItem objects; reloadCartData appends to it without clearing, so callers that
	 * reload must clear it first.
	 */
	private List cartItems;
	/**
	 * Set to true in initViews; otherwise it is read and written only through the static
	 * accessors.
	 */
	private boolean selectAllEnabled;
	private ImageLoader imageLoader;
	private CartImageLoader cartImageLoader;
	
	// 定义 Activity 的两种模式：编辑、普通
	private final int modeEdit = 0;
	private final int modeNormal = 1;

	/**
	 * Starts at modeEdit even though nothing is editable yet: in state 0 the quantity fields
	 * cannot take focus and the right button shows the edit label. Calling toggleMode from state 0
	 * opens the editing view and leaves mode at modeNormal.
	 */
	private int mode = modeEdit;
	private boolean needSync = false; // 默认无需同步

	private void initViews() {
		titleView = (TextView) findViewById(R.id.topbar_title_tv);
		selectAllBox = (CheckBox) findViewById(R.id.shopcart_scroll_select_all);
		listContainer = (LinearLayout) findViewById(R.id.shopcart_scroll_lin);
		floatBar = (RelativeLayout) findViewById(R.id.shopcart_scroll_float_rl);
		totalPriceView = (TextView) findViewById(R.id.shopcart_scroll_total_price);
		okButton = (Button) findViewById(R.id.shopcart_scroll_ok);
		headerLayout = (LinearLayout) findViewById(R.id.shopcart_scroll_headline);

		cartDataManager = new AppDatabaseHelper(this);
		cartItems = new ArrayList();
		// The screen dimensions are read through instance, so onCreate must set it before calling
		// initViews.
		cartImageLoader = new CartImageLoader(AppUtils.getScreenWidth(instance),
				AppUtils.getScreenHeight(instance));
		imageLoader = new ImageLoader();
		selectAllEnabled = true;

		titleView.setText(getString(R.string.menu_shopcard_title));
		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		rightButton = (Button) findViewById(R.id.topbar_right_btn);
		rightButton.setText("编辑");
		rightButton.setVisibility(View.VISIBLE);
	}

	private void bindListeners() {
		leftButton.setOnClickListener(new ShopcartDeleteListener(this));
		rightButton.setOnClickListener(new ShopcartEditToggleListener(this));
		selectAllBox.setOnCheckedChangeListener(new ShopcartSelectAllListener(this));
		okButton.setOnClickListener(new ShopcartCheckoutListener(this));
	}

	private void loadCart() {
		// 有数据：请求服务端数据
		// 无数据：显示空的提示
		List shopCartData = cartDataManager.loadShopCartIds();
		Logger.info(logTag, "productIdList.size:" + (shopCartData == null ? 0 : shopCartData.size()));
		if (shopCartData.size() > 0) {
			// Builds one "productid/time," entry per row; for example two rows give
			// "12/t1,34/t2,", where each time is URL-encoded as UTF-8 (spaces become "+").
			StringBuffer params = new StringBuffer();
			try {
				for (int i = 0; i < shopCartData.size(); i++) {
					Map row = (Map) shopCartData.get(i);
					params.append((String) row.get("productid") + "/"); // productid/update_time,
					String updateTime = (String) row.get("update_time");
					// A value containing a space is taken as an already formatted time; otherwise
					// it is seconds since the epoch, multiplied by 1000 to get milliseconds before
					// formatting.
					if (updateTime.contains(" ")) { // 已是时间字符串
						params.append(URLEncoder.encode(updateTime, "UTF-8") + ",");
					} else { // 以秒为单位的时间戳
						params.append(URLEncoder.encode(AppUtils.formatTime(Long.parseLong(updateTime) * 1000),
								"UTF-8") + ",");
					}
				}
			} catch (Exception e) {
				// Any exception stops the loop and keeps whatever was appended so far.
				e.printStackTrace();
			}
			String updateList = params.toString();
			// Drops the trailing comma left by the last row.
			fetchDishData(updateList.substring(0, updateList.length() - 1));
		} else {
			// 显示空的提示
			floatBar.setVisibility(View.GONE);
			headerLayout.removeAllViews();
			headerLayout.addView(EmptyViewFactory.create(this, 2));
			rightButton.setVisibility(View.GONE);
			listContainer.removeAllViews();
			// Setting modeNormal first makes toggleMode apply the plain labels and end with mode
			// at modeEdit, whatever the mode was before.
			mode = modeNormal;
			toggleMode(); // 切换到非编辑模式
		}
	}

	private void fetchDishData(String updateList) {
		AppUtils.showLoadingDialog(this, "正在获取数据...");
		// 发送请求到后台获取实时更新的菜单
		GetDataService.setCallback(this);
		Map param = new HashMap();
		param.put("dishUrl", updateList);
		// 150 is the task id that onResult matches. The result comes back through ResultCallback
		// because of setCallback(this).
		GetDataService.addTask(new DataServiceTask(150, param));
	}

	/**
	 * 切换进出编辑状态
	 */
	private void toggleMode() {
		// The labels are chosen from the mode before the flip: leaving state 0 shows the finish
		// and delete labels, and leaving state 1 restores the edit and back labels.
		if (mode == modeEdit) { // 出现删除按钮
			rightButton.setText("完成");
			leftButton.setText("删除");
			leftButton.setTextColor(android.graphics.Color.WHITE);
			leftButton.setBackgroundResource(R.drawable.xml_comm_right_btn_bg);
		} else if (mode == modeNormal) {
			rightButton.setText("编辑");
			leftButton.setText("返回");
			leftButton.setTextColor(getResources().getColor(R.color.topbar_btn_text_color));
			leftButton.setBackgroundResource(R.drawable.xml_top_back_btn);
		}
		// Flips 0 to 1 and 1 to 0.
		mode = (mode + 1) % 2;

		// The rows are redrawn so the quantity fields pick up the new mode.
		renderCartItems();
	}

	/**
	 * 重新渲染购物车列表
	 */
	private void renderCartItems() {
		// 重新计算合计价格
		totalPriceView.setText("￥" + calcTotalPrice());
		// 移除全部旧的ITEMS
		listContainer.removeAllViews();
		for (int i = 0; i < cartItems.size(); i++) {
			// Offline items get no row but still use up their index, so the row tags can skip
			// numbers.
			if (!((CartItem) cartItems.get(i)).isOnline()) {
				continue;
			}
			View v = LayoutInflater.from(this).inflate(R.layout.shopcart_scroll_item, null);
			// The tag is the item's index in cartItems, not its position among the rows; the row
			// view itself is passed to the quantity watcher and the check listener below.
			v.setTag(i);
			ImageView imgView = (ImageView) v.findViewById(R.id.shopcart_scroll_item_image);
			TextView titleView = (TextView) v.findViewById(R.id.shopcart_scroll_item_title);
			TextView priceView = (TextView) v.findViewById(R.id.shopcart_scroll_item_price);
			TextView infoView = (TextView) v.findViewById(R.id.shopcart_scroll_item_content);
			EditText numberEditText = (EditText) v.findViewById(R.id.shopcart_scroll_item_count);
			// In modeNormal (the editing view) the quantity field gets a background and can take
			// focus; in modeEdit it has no background and cannot take focus.
			if (mode == modeNormal) {
				numberEditText.setBackgroundResource(R.drawable.edittext_bg);
				numberEditText.setFocusable(true);
			} else if (mode == modeEdit) {
				numberEditText.setBackgroundResource(0);
				numberEditText.setFocusable(false);
			}

			CheckBox selectBox = (CheckBox) v.findViewById(R.id.shopcart_scroll_item_select);
			String imgUrl = ((CartItem) cartItems.get(i)).getImageUrl();

			// 本地已有缓存图片时直接加载，否则从网络获取
			String imgPath = ImageLoader.getCachePath(imgUrl);
			// If a cached file exists for the URL, it is loaded from disk through cartImageLoader;
			// otherwise imageLoader fetches the URL. The view's tag records which source was used.
			if (new File(imgPath).exists()) {
				imgView.setTag(imgPath);
				cartImageLoader.loadImage(3, imgPath, imgView);
			} else {
				imgView.setTag(imgUrl);
				imageLoader.loadImage(imgUrl, imgView);
			}

			titleView.setText(((CartItem) cartItems.get(i)).getTitle());
			priceView.setText("￥" + ((CartItem) cartItems.get(i)).getPrice());
			infoView.setText(((CartItem) cartItems.get(i)).getContent()); // 商品详情
			numberEditText.setText(String.valueOf(((CartItem) cartItems.get(i)).getCount()));

			// The listeners are attached after setText, so filling in the initial count does not
			// trigger the watcher.
			numberEditText.addTextChangedListener(new ShopcartQuantityWatcher(this, v));
			numberEditText.setOnFocusChangeListener(new QuantityFocusListener(this, numberEditText));
			selectBox.setOnCheckedChangeListener(new ShopcartItemCheckListener(this, v));

			// The check listener is already attached, so setChecked(true) on a new, unchecked box
			// fires it once; setChecked(false) causes no change and no callback.
			if (((CartItem) cartItems.get(i)).isChecked()) {
				selectBox.setChecked(true);
			} else {
				selectBox.setChecked(false);
			}
			listContainer.addView(v);
		}
	}

	/**
	 * Counts every checked item in cartItems, not just the rows drawn.
	 */
	private int countSelected() {
		int selectCount = 0;
		for (int i = 0; i < cartItems.size(); i++) {
			if (((CartItem) cartItems.get(i)).isChecked())
				selectCount++;
		}
		return selectCount;
	}

	/**
	 * 同步更新到本地数据库
	 */
	public void syncCartData() {
		// Skipped unless setNeedSync stored true, so an unchanged cart is not written back.
		if (needSync) {
			cartDataManager.syncShopCart(cartItems);
		}
	}

	/**
	 * 重新加载购物车数据
	 */
	public void reloadCartData() {
		List storedItems = cartDataManager.loadShopCart();
		if (storedItems != null) {
			cartItems.addAll(storedItems);
		}
		// After index i is removed, the next item shifts into that slot, so i is stepped back to
		// check the slot again; for example [offline a, b] removes a, i goes to -1, and then index
		// 0 reads b.
		for (int i = 0; i < cartItems.size(); i++) {
			if (!((CartItem) cartItems.get(i)).isOnline()) { // 移除已删除的菜品
				cartItems.remove(i);
				i--;
			}
		}
		// If the list is empty after filtering, the same empty view as in loadCart is shown and
		// the plain mode is forced.
		if (cartItems.size() > 0) {
			floatBar.setVisibility(View.VISIBLE);
			// 倒序显示
			Collections.reverse(cartItems);
			Logger.info("购物车:" + cartItems);
			renderCartItems();
		} else {
			floatBar.setVisibility(View.GONE);
			headerLayout.removeAllViews();
			headerLayout.addView(EmptyViewFactory.create(this, 2));
			rightButton.setVisibility(View.GONE);
			listContainer.removeAllViews();
			mode = modeNormal;
			toggleMode(); // 切换到非编辑模式
		}
	}

	/**
	 * 计算总的应付款
	 */
	public String calcTotalPrice() {
		// Only checked items count, each as its count times its price parsed from a string; for
		// example 2 × "12.5" plus 1 × "3" gives 28.0, which is formatted as "28.00".
		double totalPrice = 0.00;
		try {
			for (int i = 0; i < cartItems.size(); i++) {
				totalPrice += ((CartItem) cartItems.get(i)).isChecked() ? (((CartItem) cartItems.get(i)).getCount() * Double
						.parseDouble(((CartItem) cartItems.get(i)).getPrice()))
						: 0;
			}
		} catch (Exception e) {
			// A price that fails to parse stops the loop, so the total keeps only the items summed
			// before it.
			Logger.error(logTag, "字符串--->数字 出现异常");
		}
		DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
		return decimalFormat.format(totalPrice);
	}

	/**
	 * 计算是否有菜品数量为零的
	 */
	public boolean hasZeroQuantity() {
		// Only checked items are tested, and the loop stops at the first one with a count of 0.
		boolean hasZero = false;
		for (int i = 0; i < cartItems.size(); i++) {
			if (((CartItem) cartItems.get(i)).isChecked()) {
				if (((CartItem) cartItems.get(i)).getCount() == 0) {
					hasZero = true;
					break;
				}
			}
		}
		return hasZero;
	}

	public boolean isAllSelected() {
		// A null or empty list counts as not all selected.
		return (cartItems != null && cartItems.size() > 0 && (countSelected() == cartItems.size()));
	}

	// 加载菜品列表完成后
	@Override
	public void onResult(Object... result) {
		// result[0] is the task id, result[1] the product list and result[2] a status code.
		if ((Integer) result[0] == 150) {
			AppUtils.dismissLoading();
			int statusCode = (Integer) result[2];
			// Codes 1, 2 and 3 reload from the database without writing any product data.
			if (statusCode == 1 || statusCode == 2 || statusCode == 3) {
				reloadCartData();
			} else if (result[1] != null) {
				// An empty list reloads nothing, so the cart stays as it was drawn; only the
				// loading dialog is closed.
				List list = (List) result[1];
				// 有数据时，更新本地数据
				if (list.size() > 0) {
					cartDataManager.syncProducts(list, "shopcart", 1);
					// 重新加载购物车物品列表
					reloadCartData();
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopcart_scrollview);
		// Set before initViews, which passes it to the screen-size lookups.
		instance = this;
		initViews();
		bindListeners();
		loadCart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In modeNormal, the editing view, back only leaves editing and the key is consumed.
			// In modeEdit the cart is synced first and the superclass then handles back.
			if (mode == modeNormal) {
				toggleMode(); // 切换进出编辑状态
				return true;
			} else {
				syncCartData();// 同步数据
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.info(logTag, "requestCode:" + requestCode + ",resultCode:" + resultCode);
		// These result combinations keep the cart as it is. Any other result stores the counts
		// edited here, then clears the list and reloads it from the database.
		if ((requestCode == 100 && resultCode == 28) || resultCode == 10) {
			return;
		}
		syncCartData();
		// The list is cleared because reloadCartData appends to it.
		cartItems.clear();
		// If the box was checked, this fires the select-all listener attached in bindListeners.
		selectAllBox.setChecked(false); // 手动取消全部选中
		loadCart();
	}
	
	public static int getMode(ShopcartScrollActivity activity) {
		return activity.mode;
	}
	
	/**
	 * Returns the value just stored; this flag is what syncCartData checks.
	 */
	public static boolean setNeedSync(ShopcartScrollActivity activity, boolean needSync) {
		activity.needSync = needSync;
		return activity.needSync;
	}
	
	public static List getCartItems(ShopcartScrollActivity activity) {
		return activity.cartItems;
	}
	
	public static boolean setSelectAllEnabled(ShopcartScrollActivity activity, boolean selectAllEnabled) {
		activity.selectAllEnabled = selectAllEnabled;
		return activity.selectAllEnabled;
	}
	
	public static String getLogTag(ShopcartScrollActivity activity) {
		return activity.logTag;
	}
	
	public static LinearLayout getListContainer(ShopcartScrollActivity activity) {
		return activity.listContainer;
	}
	
	public static RelativeLayout getFloatBar(ShopcartScrollActivity activity) {
		return activity.floatBar;
	}
	
	public static boolean isSelectAllEnabled(ShopcartScrollActivity activity) {
		return activity.selectAllEnabled;
	}
	
	public static Button getRightButton(ShopcartScrollActivity activity) {
		return activity.rightButton;
	}
	
	public static void renderCartItems(ShopcartScrollActivity activity) {
		activity.renderCartItems();
	}
	
	public static LinearLayout getHeaderLayout(ShopcartScrollActivity activity) {
		return activity.headerLayout;
	}
	
	public static int countSelected(ShopcartScrollActivity activity) {
		return activity.countSelected();
	}
	
	public static TextView getTotalPriceView(ShopcartScrollActivity activity) {
		return activity.totalPriceView;
	}
	
	public static void toggleMode(ShopcartScrollActivity activity) {
		activity.toggleMode();
	}
	
	public static CheckBox getSelectAllBox(ShopcartScrollActivity activity) {
		return activity.selectAllBox;
	}
}
