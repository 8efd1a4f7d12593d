/*
 * Shows the current user's integral history in a list. onCreate builds the top bar and list. When
 * the network is up, it creates a database helper and starts an IntegralDetailLoadTask with the
 * current user's uid; when it is down, it shows an exception view instead. Other code stores the
 * loaded IntegralDetailData through setIntegralData and then calls refreshList. That binds the
 * record list to the ListView and copies the total into the current user.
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

import java.util.ArrayList;

import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.EmptyViewFactory;
import unnamed.IntegralDetailAdapter;
import unnamed.IntegralDetailGiftTabClickListener;
import unnamed.IntegralDetailCloseListener;
import unnamed.IntegralDetailData;
import unnamed.IntegralDetailLoadTask;
import unnamed.NetworkUtil;

public class IntegralDetailActivity extends BaseActivity {
    private IntegralDetailAdapter adapter;
    private ArrayList dataList;
    /**
     * Always the activity itself once onCreate has run, and null before that.
     */
    private IntegralDetailActivity thisActivity;
    private IntegralDetailData integralData;
    private ListView listView;
    private TextView titleView;
    private Button rightButton;
    private LinearLayout exceptionLayout;
    private AppDatabaseHelper dbHelper;

    public static IntegralDetailActivity getThisActivity(IntegralDetailActivity activity) {
        return activity.thisActivity;
    }

    public static IntegralDetailData setIntegralData(IntegralDetailActivity activity, IntegralDetailData data) {
        activity.integralData = data;
        return activity.integralData;
    }

    /**
     * The task is given the activity and the current user's uid, so AppUtils.currentUser must not
     * be null here.
     */
    private void loadData() {
        new IntegralDetailLoadTask(IntegralDetailActivity.this).execute(new String[] { AppUtils.currentUser.getUid() });
    }

    public static IntegralDetailData getIntegralData(IntegralDetailActivity activity) {
        return activity.integralData;
    }

    /**
     * Requires setContentView to have run first, since every view is looked up in the
     * integraldetail layout.
     */
    private void initViews() {
        this.listView = (ListView) this.findViewById(R.id.integral_detail_list);
        this.titleView = (TextView) this.findViewById(R.id.topbar_title_tv);
        this.titleView.setText(this.getString(R.string.integralDetail_title));
        this.leftButton = (Button) this.findViewById(R.id.topbar_left_btn);
        this.leftButton.setVisibility(View.VISIBLE);
        this.leftButton.setOnClickListener(new IntegralDetailCloseListener(IntegralDetailActivity.this));
        this.rightButton = (Button) this.findViewById(R.id.topbar_right_btn);
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setBackgroundResource(R.drawable.xml_integral_detail_top_right_selector);
        this.rightButton.setOnClickListener(new IntegralDetailGiftTabClickListener(IntegralDetailActivity.this));
        this.exceptionLayout = (LinearLayout)findViewById(R.id.exception_ll);
    }

    /**
     * initViews runs before the network check because both branches use exceptionLayout and
     * listView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.integraldetail);
        this.thisActivity = this;
        
        this.initViews();
        
        // When offline, the exception view is shown and no helper is created, so getDbHelper
        // returns null.
        if(!NetworkUtil.isNetworkAvailable(thisActivity)){
        	exceptionLayout.setVisibility(View.VISIBLE);
			exceptionLayout.addView(EmptyViewFactory.create(thisActivity, 0));
        	listView.setVisibility(View.GONE);
        }else {
        	dbHelper = new AppDatabaseHelper(thisActivity);
            this.loadData();
        }
    }

    public static AppDatabaseHelper getDbHelper(IntegralDetailActivity activity) {
        return activity.dbHelper;
    }

    /**
     * integralData must already be set, or reading its record list throws. A null record list
     * leaves the list and the user's integral unchanged.
     */
    private void bindList() {
        this.dataList = this.integralData.getRecordList();
        if (this.dataList != null) {
            long total = this.integralData.getIntegral();
            if (AppUtils.currentUser != null) {
                // The long total is cast to int, so a value beyond the int range would wrap.
                AppUtils.currentUser.setIntegral((int) total);
            }
            // A new adapter is created on each call, so a refresh replaces the old one rather than
            // updating it.
            this.adapter = new IntegralDetailAdapter(thisActivity, this.dataList, total);
            this.listView.setAdapter(this.adapter);
        }
    }

    /**
     * Lets code outside the class rebind the list after it has stored new data with
     * setIntegralData.
     */
    public static void refreshList(IntegralDetailActivity activity) {
        activity.bindList();
    }
    
    public static LinearLayout getExceptionLayout(IntegralDetailActivity activity){
    	return activity.exceptionLayout;
    }
    
    public static ListView getListView(IntegralDetailActivity activity){
    	return activity.listView;
    }
}
