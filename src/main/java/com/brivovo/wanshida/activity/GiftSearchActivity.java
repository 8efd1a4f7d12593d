/*
 * Runs a paged gift search and shows the results in a load-more list. searchGifts first registers
 * this activity as the data service callback, then queues request 37. The request carries the
 * URL-encoded keyword, the user's integral count, the page index and the running count of items
 * with woo flag 1. onResult handles the reply for code 37. It either appends the page to giftList,
 * which the adapter also holds, or shows an empty view or a toast, and it sets hasMore. The static
 * accessors at the end take an activity and read or write its fields, so code outside the class
 * can change the keyword, page and counters between requests.
 */
package com.brivovo.wanshida.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;
import com.brivovo.wanshida.service.GetDataService;
import com.brivovo.wanshida.tools.PopMenu;
import com.brivovo.wanshida.tools.XListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DataServiceTask;
import unnamed.EmptyViewFactory;
import unnamed.GiftItem;
import unnamed.GiftListAdapter;
import unnamed.GiftSearchButtonClickListener;
import unnamed.GiftSearchCloseListener;
import unnamed.GiftSearchDropUpClickListener;
import unnamed.GiftSearchItemClickListener;
import unnamed.GiftSearchLoadMoreListener;
import unnamed.GiftSearchPopDismissListener;
import unnamed.GiftSearchPopItemClickListener;
import unnamed.ResultCallback;

/**
 * 礼品搜索页面
 */
public class GiftSearchActivity extends BaseActivity implements ResultCallback{
    private TextView titleView,popView; 
    private EditText searchEdit;
    private Button searchButton;
    private String[] popItems; //弹出窗口展示内容
    private PopMenu popMenu;//弹出窗口
    private XListView listView; //列表
    /**
     * Container for the empty-result view. It is filled and shown only when page 1 comes back
     * empty, and hidden again by any reply that carries a list.
     */
    private LinearLayout wholeView;
    /**
     * Points at the most recently created search page. onCreate sets it before the pop menu is
     * sized from it; onDestroy lets go of it.
     */
    private static GiftSearchActivity instance;
    
    private boolean hasMore = true; //是否还有更多数据
    private int pageIndex = 1; //页码
    /**
     * A reply with fewer than 8 items is taken as the last page.
     */
    private final int pageSize = 8; //每页数据量
    private String keyword; //搜索关键字
    private int integralCount; //用户总积分数量
    /**
     * Sum of woo-flagged items across every page appended so far, sent with each request. It only
     * grows here, so a new search must reset it through setWooGiftCount.
     */
    private int wooGiftCount = 0; //页面上赠品数量
    
    private GiftListAdapter adapter;
    /**
     * The adapter holds this same list object, so items appended in onResult show up after
     * notifyDataSetChanged without a new adapter.
     */
    private List giftList;
    /**
     * The callback is set before the task is queued so that the reply for code 37 reaches this
     * activity's onResult. Every parameter value is a String, including the numbers.
     */
    public void searchGifts() {
        GetDataService.setCallback(GiftSearchActivity.this);
        Map params = new HashMap();
        try {
            params.put("keywords", URLEncoder.encode(keyword, "UTF-8"));
            params.put("integralCount", String.valueOf(integralCount));
            params.put("pageIndex", String.valueOf(pageIndex));
            params.put("wooGiftCount", String.valueOf(wooGiftCount));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 发起网络请求
        GetDataService.addTask(new DataServiceTask(37, params));
    }
    
    //计算更多礼品集合中的爆品数量总和
    private int countWooGifts(List giftList){
    	// Counts items whose getWooFlag() is exactly 1; for example, a page of 8 with 3 flagged
    	// items gives 3. Each element is cast to GiftItem, so any other type throws
    	// ClassCastException.
    	int result = 0;
    	for (int i = 0; i < giftList.size(); i++) {
    		GiftItem item = (GiftItem)giftList.get(i);
    		if (item.getWooFlag() == 1) {
    			result ++;
    		}
    	}
		return result;
    }
    
    /**
     * params[0] is the request code, params[1] the page list and params[2] the result code;
     * replies with other request codes are ignored. Codes 1, 2 and 3 end paging. Any other code
     * with a list appends it, and any other code without a list also ends paging.
     */
    @Override
    public void onResult(Object... params) {
        int requestCode = (Integer)params[0];
        if (requestCode == 37) { //礼品查询
            AppUtils.dismissLoading();
            int result = (Integer)params[2];
            if(result == 1){ //已没有更多礼品
				if (pageIndex == 1) { //没有搜索到任何内容，首页面显示
					// Clearing first keeps repeated empty replies from stacking views in the
					// container.
					wholeView.removeAllViews();
					wholeView.addView(EmptyViewFactory.create(GiftSearchActivity.this, 0));
					wholeView.setVisibility(View.VISIBLE);
				}else { //提示
					AppUtils.showToast(this, "没有更多数据了");
					// Passing true tells the list that loading is finished and nothing more
					// follows.
					listView.onLoadMoreComplete(true);
				}
                hasMore = false; //没有更多数据，设置标记，加载更多列表不再请求网络
            }else if(result == 3 || result == 2){ //没有搜索到内容或没有更多数据的提示处理
            	if (pageIndex == 1) {
					wholeView.removeAllViews();
					wholeView.addView(EmptyViewFactory.createMessageView(GiftSearchActivity.this, "没有搜索到任何相关礼品", "换一个关键词试试吧", 1));
					wholeView.setVisibility(View.VISIBLE);
				}else {
					AppUtils.showToast(this, "没有更多数据了");
					listView.onLoadMoreComplete(true);
				}
                hasMore = false; //没有更多数据，设置标记，加载更多列表不再请求网络
            }else if(params[1] != null) {//列表查询成功
			    wholeView.setVisibility(View.GONE);
                listView.setFooterVisible();
			    List list = (List)params[1];
    			//长度等于则可能还有更多数据
    			if(list.size() < pageSize){
                    hasMore = false; //没有更多数据，设置标记，加载更多列表不再请求网络
                    listView.onLoadMoreComplete(true);
                }else {
                    listView.onLoadMoreComplete(false);
                    hasMore = true;
                }
    			wooGiftCount += countWooGifts(list); //将此集合中的爆品数量累加到页面总爆品数量中
    			giftList.addAll(list);
    			// An empty list still passes the check above (0 < 8) and ends paging, but it does
    			// not trigger a redraw here.
    			if (giftList.size() > 0) {
    			    adapter.notifyDataSetChanged();
    			}
		    }else {
                hasMore = false; //没有更多数据，设置标记，加载更多列表不再请求网络
                listView.onLoadMoreComplete(true);
            }
        }
    }

    /**
     * instance must be assigned before the pop menu is built, because the menu is sized from
     * AppUtils.getScreenWidth(instance).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gift_search);
        GiftSearchActivity.instance = this;
        this.titleView = (TextView) this.findViewById(R.id.topbar_title_tv);
        this.leftButton = (Button) this.findViewById(R.id.topbar_left_btn);
        this.leftButton.setVisibility(View.VISIBLE);
        this.titleView.setText(this.getString(R.string.gift_search_title));
        this.popView = (TextView) this.findViewById(R.id.gift_search_pop);
        //向下小箭头
        this.popView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gift_drop_down, 0);
        this.popView.setCompoundDrawablePadding(5);
        this.searchEdit = (EditText) this.findViewById(R.id.gift_search_content);
        this.searchButton = (Button) this.findViewById(R.id.gift_search_searchbtn);
        this.giftList = new ArrayList();
        this.listView = (XListView) this.findViewById(R.id.gift_search_listview);
        this.adapter = new GiftListAdapter(GiftSearchActivity.this,this.giftList);
        this.listView.setAdapter(this.adapter);
        this.wholeView = (LinearLayout) this.findViewById(R.id.gift_search_whole_view);
    
        // The first three sizes are fractions of the screen width with integer division; at 1080
        // pixels they are 51, 40 and 360.
        this.popMenu = new PopMenu(this, R.drawable.gift_search_pop_bg, AppUtils.getScreenWidth(instance)/21, AppUtils.getScreenWidth(instance)/27, AppUtils.getScreenWidth(instance)/3, -5,5);
        this.popItems = new String[] {  this.getString(R.string.gift_search_pop1), this.getString(R.string.gift_search_pop2) };
        this.popMenu.addItems(popItems);//将数据源加载
        
        // Each listener gets this activity and works on its state through the static accessors
        // below or its public methods.
        this.leftButton.setOnClickListener(new GiftSearchCloseListener(GiftSearchActivity.this)); //关闭页面
        this.popView.setOnClickListener(new GiftSearchDropUpClickListener(GiftSearchActivity.this)); //弹出小菜单
        this.popMenu.setOnPopItemClickListener(new GiftSearchPopItemClickListener(GiftSearchActivity.this)); //弹出菜单选项点击
        this.popMenu.setOnPopDismissListener(new GiftSearchPopDismissListener(GiftSearchActivity.this)); //弹出窗口隐藏
        this.searchButton.setOnClickListener(new GiftSearchButtonClickListener(GiftSearchActivity.this)); //搜索
        this.listView.setOnLoadMoreListener(new GiftSearchLoadMoreListener(GiftSearchActivity.this)); //加载更多
        this.listView.setOnItemClickListener(new GiftSearchItemClickListener(GiftSearchActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (GiftSearchActivity.instance == this) {
            GiftSearchActivity.instance = null;
        }
    }
    
    /**
     * The static accessors take the activity as an argument. Each setter returns the value it just
     * stored.
     */
    public static TextView getPopView(GiftSearchActivity activity){
    	return activity.popView;
    }
    
    public static String[] getPopItems(GiftSearchActivity activity){
    	return activity.popItems;
    }
    
    public static PopMenu getPopMenu(GiftSearchActivity activity){
    	return activity.popMenu;
    }
    
    public static EditText getSearchEdit(GiftSearchActivity activity){
    	return activity.searchEdit;
    }
    
    public static String getKeyword(GiftSearchActivity activity){
    	return activity.keyword;
    }
    
    public static String setKeyword(GiftSearchActivity activity,String value){
    	activity.keyword = value;
    	return activity.keyword;
    }
    
    public static int setIntegralCount(GiftSearchActivity activity,int value){
    	activity.integralCount = value;
    	return activity.integralCount;
    }
    
    public static int setPageIndex(GiftSearchActivity activity,int value){
    	activity.pageIndex = value;
    	return activity.pageIndex;
    }
    
    /**
     * Post-increment returns the current page and then advances it; with pageIndex 1 it returns 1
     * and leaves 2.
     */
    public static int nextPageIndex(GiftSearchActivity activity){
    	return activity.pageIndex ++;
    }
    
    /**
     * Cleared by a short or failed page, set again by a full one, so a new search pages again.
     */
    public static boolean hasMore(GiftSearchActivity activity){
    	return activity.hasMore;
    }
    
    public static List getGiftList(GiftSearchActivity activity){
    	return activity.giftList;
    }
    
    /**
     * Set to 0 when a new search begins so that the woo count sent to the service starts again.
     */
    public static int setWooGiftCount(GiftSearchActivity activity,int value){
    	activity.wooGiftCount = value;
    	return activity.wooGiftCount;
    }
    
    public static GiftListAdapter getAdapter(GiftSearchActivity activity){
    	return activity.adapter;
    }
}
