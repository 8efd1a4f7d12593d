/*
 * Shows the gift categories under a header that changes with login, network and binding state.
 * onActivityCreated finds the views through the host activity and wires the click listeners. It
 * then either reattaches the kept list and adapter, or binds new ones and queues data task 4 on
 * GetDataService with this fragment as callback. onResult handles that reply: after codes 1, 2 or
 * 3 it reads categories through FileUtils, otherwise it takes the server list, and both paths fill
 * the dataList the adapter holds. onResume recomputes exchangeStatus on every resume, so the
 * header follows changes made while the fragment was away.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.ApplicationManager;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.custom.BaseFragment;
import com.brivovo.wanshida.service.GetDataService;
import com.brivovo.wanshida.tools.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DataServiceTask;
import unnamed.EmptyViewFactory;
import unnamed.FileUtils;
import unnamed.GiftCategoryAdapter;
import unnamed.GiftCategorySaveRunnable;
import unnamed.GiftLoginClickListener;
import unnamed.GiftSearchClickListener;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ResultCallback;

/**
 * 礼品分类
 */
public class GiftFragment extends BaseFragment implements ResultCallback {

	private LinearLayout integralLayout;
	private ImageView image;
	private Button loginButton;
	private TextView userEmail, userIntegral;
	private BaseActivity activity;
	private TextView titleTv;
	private Button rightButton;
	private LinearLayout container;
	private NoScrollListView listView;
	private GiftCategoryAdapter adapter;
	/**
	 * Shared with the adapter, so rows are added into this list rather than assigning a new one;
	 * an assigned list would not reach the adapter.
	 */
	private List dataList;
	
	private final String TAG = GiftFragment.class.getSimpleName();
	
	/**
	 * Values for exchangeStatus; they are compile-time constants, which lets onResume use them as
	 * case labels.
	 */
	private final int statusLoggedOut = 0;
	private final int statusNoNetwork = 1;
	private final int statusBind = 2;
	private final int statusExchange = 3;
	private int exchangeStatus;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gift_fragment, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (BaseActivity) getActivity();
		ApplicationManager.getInstance().addActivity(activity);
		titleTv = (TextView) activity.findViewById(R.id.gift_title_tv);
		titleTv.setText(getString(R.string.gift_fragment_title));
		image = (ImageView) activity.findViewById(R.id.gift_fragment_image);
		userEmail = (TextView) activity.findViewById(R.id.gift_fragment_useremail);
		userIntegral = (TextView) activity.findViewById(R.id.gift_fragment_userintegral);
		rightButton = (Button) activity.findViewById(R.id.gift_right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.xml_search);
		loginButton = (Button) activity.findViewById(R.id.gift_fragment_login);
		// The image and the login button get the same kind of listener, so tapping either acts
		// alike.
		loginButton.setOnClickListener(new GiftLoginClickListener(this));
		image.setOnClickListener(new GiftLoginClickListener(this));
		rightButton.setOnClickListener(new GiftSearchClickListener(this));
		integralLayout = (LinearLayout) activity.findViewById(R.id.gift_fragment_integral_lin);  
		container = (LinearLayout) activity.findViewById(R.id.gift_fragment_container);
		listView = (NoScrollListView) activity.findViewById(R.id.gift_fragment_listview);
		
		// serviceRunning is only set once a server reply with data arrives, and dataList survives
		// here only if this instance already held rows. In that case the old adapter is reattached
		// and no request is sent. Otherwise an empty list and adapter are bound before the
		// request, so onResult always has a list to add to.
		if (AppUtils.serviceRunning && dataList != null && dataList.size() != 0) {
			listView.setAdapter(adapter);
		} else {
			dataList = new ArrayList();
			adapter = new GiftCategoryAdapter(activity, dataList);
			listView.setAdapter(adapter);
			requestGiftData();
		}
	}

	/**
	 * Registers this fragment as GetDataService's callback before queueing task 4, so the reply
	 * comes back to onResult, which also dismisses the loading indicator shown here.
	 */
	private void requestGiftData() {
		Logger.info(TAG, "giftFragment 向服务器请求数据...");
		AppUtils.showLoading(activity);
		GetDataService.setCallback(this);
		GetDataService.addTask(new DataServiceTask(4));
	}
	
	public void onResume() {
		super.onResume();
		exchangeStatus = computeExchangeStatus();
		Logger.info(TAG, "exchangeStatus:" + exchangeStatus);
		if (exchangeStatus == statusLoggedOut) {
			integralLayout.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			loginButton.setText("登录");
			userEmail.setText("亲，你还没有登录");
			// Logged out: the points row is hidden and the email line gets new params centered
			// vertically.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			userEmail.setLayoutParams(lp);
		} else {
			// Fresh params without CENTER_VERTICAL undo the centering from the logged-out branch,
			// since the same view is reused across resumes.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			userEmail.setLayoutParams(lp);
			integralLayout.setVisibility(View.VISIBLE);
			userEmail.setText("亲爱的" + AppUtils.currentUser.getEmail());
			userIntegral.setText(String.valueOf(AppUtils.currentUser.getIntegral()));
			// statusLoggedOut cannot reach this switch. No network hides the button, while binding
			// and exchanging reuse it with their own label.
			switch (exchangeStatus) {
			case statusNoNetwork:
				loginButton.setVisibility(View.GONE);
				break;
			case statusBind:
				loginButton.setVisibility(View.VISIBLE);
				loginButton.setText("绑定哇点");
				break;
			case statusExchange:
				loginButton.setVisibility(View.VISIBLE);
				loginButton.setText("积分互换");
				break;
			}
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Checks run in order: no user, then network type -1 or 0 from PreferenceUtils, then
	 * isBindWoo. A logged-in, unbound user on network type 1 gets statusBind (2); the same user on
	 * type 0 gets statusNoNetwork (1), whatever the binding.
	 */
	private int computeExchangeStatus() {
		if (AppUtils.currentUser == null) {
			return statusLoggedOut;
		} else {
			int networkState = PreferenceUtils.getNetworkType(activity);
			if (networkState == -1 || networkState == 0) {
				return statusNoNetwork;
			} else if (!AppUtils.currentUser.isBindWoo()) {
				return statusBind;
			} else {
				return statusExchange;
			}
		}
	}

	@Override
	public void onResult(Object... results) {
		// results carries the task id at 0, the payload at 1 and a result code at 2; replies for
		// any task other than 4 are ignored.
		if ((Integer) results[0] == 4) {
			AppUtils.dismissLoading();

			int reqcode = (Integer) results[2];
			// Codes 1, 2 and 3 skip the payload. Categories from FileUtils are appended; if there
			// are none, the list is hidden and an empty view is added to the container.
			if (reqcode == 1
					|| reqcode == 3
					|| reqcode == 2) {
				
				Logger.info(TAG, "礼品分类页面，网络不给力啊，从SD卡读取礼品分类数据...");
				List dataList = FileUtils.readGiftCategories();
				if (dataList != null && dataList.size() > 0) {
					this.dataList.addAll(dataList);
					refreshList();
				} else {
					listView.setVisibility(View.GONE);
					container.addView(EmptyViewFactory.create(activity, 1));
				}
			} else {
				if (results[1] != null) {
					Logger.info(TAG, "礼品分类页面，网络正常");
					// Lets onActivityCreated reuse the list the next time the view is built
					// instead of requesting again.
					AppUtils.serviceRunning = true;
					final List dataList = (List) results[1];
					// The same received list goes to a GiftCategorySaveRunnable on a new thread
					// and is appended for display on this thread.
					new Thread(new GiftCategorySaveRunnable(this, dataList)).start();
					
					this.dataList.addAll(dataList);
					refreshList();
				} else {
					// 服务器返回值为空
					Logger.error(TAG, "GiftFragment,服务器返回数据为空!");
				}
			}
		}
	}

	/**
	 * Notifies the adapter only when at least one row exists.
	 */
	private void refreshList() {
		if (dataList.size() > 0) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Static reads for code outside the fragment that holds a reference to it.
	 */
	public static BaseActivity getHostActivity(GiftFragment giftFragment) {
		return giftFragment.activity;
	}

	public static int getExchangeStatus(GiftFragment giftFragment) {
		return giftFragment.exchangeStatus;
	}

}
