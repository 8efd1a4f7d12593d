/*
 * Lists the current user's messages from data service request 11. onCreate registers this activity
 * as the service callback and builds the views. onResume runs after that and on every return to
 * the page. When online, it queues the request and installs an empty adapter; when offline, it
 * shows the offline view. onResult replaces the list and adapter with the reply. On the first
 * reply only, it may swap the list for an exception view that depends on the response code.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.service.GetDataService;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppUtils;
import unnamed.DataServiceTask;
import unnamed.EmptyViewFactory;
import unnamed.LeaveMessageAdapter;
import unnamed.LeaveMessageCloseListener;
import unnamed.LeaveMessageSuggestionClickListener;
import unnamed.NetworkUtil;
import unnamed.ResultCallback;

/**
 * 用户留言页面
 */
public class LeaveMessageActivity extends BaseActivity implements ResultCallback {
    private static final String TAG = LeaveMessageActivity.class.getSimpleName();
    private LeaveMessageActivity thisActivity;
    private Button rightButton;
    private TextView titleView;
    private ListView listView;
    private ArrayList dataList;
    private LeaveMessageAdapter adapter;
    private LinearLayout exceptionLayout;

    /**
     * params[0] is the request code, params[1] the message list and params[2] the response code.
     * Only code 11 is handled.
     */
    @Override
    public void onResult(Object... params) {
        int requestCode = (Integer)params[0];
        int responseCode = (Integer)params[2];
        Object value = params[1];
        switch (requestCode) {
        case 11:// 获取留言列表
            AppUtils.dismissLoading();
            // dataList is replaced even when the reply is null, but the adapter is rebuilt only
            // for a non-null list, so the list then keeps the adapter installed by initAdapter.
            this.dataList = (ArrayList)value;
            if (this.dataList != null) {
                adapter = new LeaveMessageAdapter(thisActivity, this.dataList);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            // Only the first reply can switch to an exception view: code 1 shows view type 0, and
            // codes 2 and 3 both show type 13. Later replies with the same codes leave the list
            // visible.
            if(firstLoad){
            	firstLoad = false;
            	if(responseCode == 1){
            		listView.setVisibility(View.GONE); 
            		exceptionLayout.setVisibility(View.VISIBLE);
            		exceptionLayout.addView(EmptyViewFactory.create(thisActivity, 0));
            	}
            	if(responseCode == 3){
            		listView.setVisibility(View.GONE); 
            		exceptionLayout.setVisibility(View.VISIBLE);
            		exceptionLayout.addView(EmptyViewFactory.create(thisActivity, 13));
            	}
            	if(responseCode == 2){
            		listView.setVisibility(View.GONE); 
            		exceptionLayout.setVisibility(View.VISIBLE);
            		exceptionLayout.addView(EmptyViewFactory.create(thisActivity, 13));
            	}
            }
            break;
        }
    }

    //是否第一次进入页面加载
    private boolean firstLoad = true;
    /**
     * Read from the "fromPage" extra. When it is absent, the top-right suggestion button is shown.
     */
    private String fromPage = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.leave_msg_ll);
        fromPage = this.getIntent().getStringExtra("fromPage");
        this.thisActivity = this;
        // Registered once per creation, before any request is queued in onResume.
        GetDataService.setCallback(thisActivity);
        this.initViews();
    }

    /**
     * Reloads on every resume, so the list is fetched again each time the page comes back into
     * view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //网络连接是否可用
        if(NetworkUtil.isNetworkAvailable(thisActivity)){
	        // The request is queued before initAdapter installs an empty list. The response then
	        // replaces both the list and the adapter. An earlier offline visit's view is taken away.
	        listView.setVisibility(View.VISIBLE);
	        exceptionLayout.removeAllViews();
	        this.requestMessages();
	        this.initAdapter();
        }else {
        	listView.setVisibility(View.GONE); 
    		exceptionLayout.setVisibility(View.VISIBLE);
    		exceptionLayout.removeAllViews();
    		exceptionLayout.addView(EmptyViewFactory.create(thisActivity, 0));
        }
    }

    /**
     * 请求留言列表
     */
    private void requestMessages() {
        // The loading dialog shown here is dismissed in onResult when the reply for code 11
        // arrives.
        AppUtils.showLoadingDialog(thisActivity, "正在努力加载...");
        // Without a current user, the uid sent is an empty string. The single-entry map cannot be
        // changed.
        GetDataService.addTask(new DataServiceTask(11, Collections.singletonMap("uid", AppUtils.currentUser == null ? "" : String.valueOf(AppUtils.currentUser.getUid())))); // 留言列表查询（当前用户的）
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        // fromPage must already be read from the intent, since it decides whether the right button
        // is set up. When it is not set up, rightButton stays null.
        this.titleView = (TextView) this.findViewById(R.id.topbar_title_tv);
        this.titleView.setText(this.getString(R.string.myself_fragment_mysuggestion));
        this.leftButton = (Button) this.findViewById(R.id.topbar_left_btn);
        this.leftButton.setVisibility(View.VISIBLE);
        this.leftButton.setOnClickListener(new LeaveMessageCloseListener(LeaveMessageActivity.this));
        this.exceptionLayout = (LinearLayout)findViewById(R.id.exception_ll);
        if(fromPage == null){
	        this.rightButton = (Button) this.findViewById(R.id.topbar_right_btn);
	        this.rightButton.setBackgroundResource(R.drawable.xml_leave_msg_top_right_selector);
	        this.rightButton.setVisibility(View.VISIBLE);
	        this.rightButton.setOnClickListener(new LeaveMessageSuggestionClickListener(LeaveMessageActivity.this));
        }
        this.listView = (ListView) this.findViewById(R.id.leave_msg_lv);
    }

    /**
     * Gives the list an empty adapter until the reply arrives.
     */
    private void initAdapter() {
        this.dataList = new ArrayList();
        this.adapter = new LeaveMessageAdapter(thisActivity, this.dataList);
        this.listView.setAdapter(this.adapter);
    }

    public static LeaveMessageActivity getThisActivity(LeaveMessageActivity activity) {
        return activity.thisActivity;
    }

    public static String getTag() {
        return TAG;
    }


}
