/*
 * Shows a full-screen popup listing city names, with repeats removed in order, and reports the
 * picked city and the popup's open or closed state through two listener interfaces. The
 * constructor copies the given list into mList, removes duplicates, inflates the layout, sets the
 * list width, attaches PopAdapter and wraps the view in a focusable PopupWindow. PopAdapter reads
 * mList directly, so items added later appear only when the list is next redrawn. Call
 * setmClosedListener before showing, dismissing or clicking a row, because those paths call
 * mClosedListener without a null check.
 */
package com.brivovo.wanshida.tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.DisplayUtil;
import unnamed.Logger;

/**
 * 描述： 城市筛选
 */
public class FilialeInfoCityPopup {
	public static final String TAG = FilialeInfoCityPopup.class.getSimpleName();
	private PopupWindow mPopupWindow = null;
	private ListView mListView = null;
	ArrayList mList = null;
	Context mContext = null;
	OnCitySelectedListener mCityListener = null;
	OnClosedListener mClosedListener = null;
	private View mPopView;
	
	public FilialeInfoCityPopup(Context context, List cityList) {
		mContext = context;
		mList = new ArrayList();
		
		// Every element must be a String, or this cast throws ClassCastException while building
		// the popup.
		for(String cityName : (List<String>) cityList){
			mList.add(cityName);
		}
		
		// Keeps the first occurrence of each name, so ["Xi'an", "Wuhan", "Xi'an"] becomes
		// ["Xi'an", "Wuhan"].
		removeDuplicateWithOrder(mList);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		mPopView = inflater.inflate(R.layout.filiale_info_city_popup, null, false);
		// Runs before the view is placed in the PopupWindow, so the edited layout params are in
		// place when it is first laid out.
		resetPopupLayout(mPopView);
		mListView = (ListView) mPopView.findViewById(R.id.lv_filiale_info_city_popup);
		mListView.setAdapter(new PopAdapter());
		
		mListView.setFocusableInTouchMode(true);  
		mListView.setFocusable(true); 
		
		//create the popupwindow object
		mPopupWindow = new PopupWindow(mPopView, 
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 
				true);
		
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mClosedListener.onPopClosed(true);
				Logger.debug(TAG, "pop.dismiss");
			}
		});
	}
	
	private void resetPopupLayout(View popView) {
		ListView listView = (ListView) popView.findViewById(R.id.lv_filiale_info_city_popup);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		// Edits the existing params object in place, which is why no setLayoutParams call follows.
		params.width = DisplayUtil.dpToPx(200);
	}

	/**
	 * Items added here or in addItems skip the duplicate removal done in the constructor.
	 */
	public void addItem(String item){
		mList.add(item);
	}
	
	public void addItems(String[] items){
		for (String item : items) {
			mList.add(item);
		}
	}
	
	public void dismiss(){
		mPopupWindow.dismiss();
	}
	
	public int getCityCount(){
		if(mList != null){
			return mList.size();
		} else {
			return 0;
		}
	}

	public View getmPopView() {
		return mPopView;
	}

	/**
	 * 删除list中的重复Sring,保留原顺序
	 * @param list
	 */
	public void removeDuplicateWithOrder(List list) {
		Set set = new HashSet();
		List newList = new ArrayList(); 
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Object element = iter.next(); 
			// HashSet.add returns false for an element already seen, so only first occurrences
			// reach newList.
			if (set.add(element)) {
				newList.add(element);
			} 
		} 
		// Clearing and refilling the same list, rather than returning newList, lets the caller's
		// reference (mList) see the result.
		list.clear();
		list.addAll(newList);
	} 
	
	public void setCityListener(OnCitySelectedListener cityListener) {
		mCityListener = cityListener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemListener) {
		mListView.setOnItemClickListener(itemListener);
	}
	
	public void setmClosedListener(OnClosedListener closedListener) {
		mClosedListener = closedListener;
	}

	public void showAsDropDown(View parent){
		// Anchors the popup below parent, shifted 10dp right and 5dp down.
		mPopupWindow.showAsDropDown(parent,  DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(5));
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		// Reports false to mean the popup is now open.
		mClosedListener.onPopClosed(false);
	}
	
	public void showAtLocation(View parent){
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		mClosedListener.onPopClosed(false);
	}
	
	final class PopAdapter  extends BaseAdapter 
	{
		private void resetAdapterLayout(View adapterView){
			TextView tvCityItem = (TextView) adapterView.findViewById(R.id.tv_filiale_info_city_item);
			DisplayUtil.setTextSize(tvCityItem, 30);
			tvCityItem.setPadding(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10));
		}
		
		@Override
		public int getCount() {
			return mList.size();
		}
		
		@Override
		public Object  getItem(int position)
		{
			return mList.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			// Ids are just positions, so they change if mList is reordered.
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if(convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.filiale_info_city_listview_item, null);
				resetAdapterLayout(convertView);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.groupItem = (TextView) convertView.findViewById(R.id.tv_filiale_info_city_item);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Views are recycled, so the text and click listener are rebound on every call, not
			// only on inflation.
			holder.groupItem.setText((CharSequence) mList.get(position));
			// A new listener is created per bind so the captured position matches the row
			// currently shown.
			holder.groupItem.setOnClickListener(new View.OnClickListener() { 

				@Override
				public void onClick(View v) {
					// Without a city listener, clicking a row neither closes the popup nor reports
					// anything.
					if(mCityListener != null)
					{
						dismiss();
						mCityListener.onCitySelected((String) mList.get(position));
						mClosedListener.onPopClosed(true);
					}
				}
			});
			return convertView;
		}

		final class ViewHolder
		{
			TextView groupItem;
		}
	}
	
	/**
	 * 选中城市后的回调
	 */
	public interface OnCitySelectedListener{
		public void onCitySelected(String cityName);
	}
	
	public interface OnClosedListener
	{
		public void onPopClosed(boolean isClosed);
	}
}
