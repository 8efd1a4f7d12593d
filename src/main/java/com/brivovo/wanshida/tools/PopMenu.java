/*
 * Wraps a PopupWindow holding a ListView of text items and shows it below an anchor view at the
 * offsets given to the constructor. The constructor inflates the layout and attaches a PopAdapter,
 * which reads the items, context and padding back from this object. Items are added with addItem
 * or addItems before showAsDropDown is called. Tapping a row calls onPopItemClick, which reaches
 * the item listener only after setOnPopItemClickListener has run. The window is then dismissed,
 * which in turn fires the dismiss listener.
 */
package com.brivovo.wanshida.tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;

import java.util.ArrayList;
import java.util.List;

   /**
    * 弹出框类
    */
   public class PopMenu {
  	Context context;
  	/**item项目左右padding值*/
  	int itemPaddingLeft = 0;
  	/**item项目上下padding值*/
  	int itemPaddingTop = 0;
  	/**ListView的背景*/
  	private int listViewBackgroundResid = 0;
  	/**
  	 * Holds String items; getView casts each one to CharSequence to show it.
  	 */
  	List itemList;//布局项目的集合
  	/** ListView*/
  	private ListView listView;
  	/** 弹出窗口*/
  	PopupWindow popupWindow;
  	/**PopupWindow 设置精确宽度值*/
  	private int popWidth;
  	/**相对于parent的x、y偏移量*/
  	private int xoff;
  	private int yoff;
  	/**是否可以点击*/
  	private boolean isPopClickable;
  	/**
  	 * 弹出框条目点击事件
  	 */
  	private OnPopItemClickListener onPopItemClickListener;
  	/**弹出框消失事件*/
  	PopDismissListener dismissListener;
  	
  	/**
  	 * 创建一个PopMenu对象。 
  	 * 
  	 * @param context 上下文
  	 * @param listViewBackgroundResid ListView的背景
  	 * @param itemLeftPadding item项目左右padding值
  	 * @param itemTopPadding item项目上下padding值
  	 * @param popWidth 精确设置PopupWindow的宽度
  	 * @param xFromParent 相对于parent的x偏移量
  	 * @param yFromParent 相对于parent的y偏移量
  	 */
  	public PopMenu(Context context, int listViewBackgroundResid,int itemLeftPadding,int itemTopPadding,int popWidth,int xFromParent,int yFromParent) {
  		super();
  		this.context = context;
  		this.listViewBackgroundResid = listViewBackgroundResid;
  		this.itemPaddingLeft = itemLeftPadding;
  		this.itemPaddingTop = itemTopPadding;
  		this.popWidth = popWidth;
  		this.xoff = xFromParent;
  		this.yoff = yFromParent;
  		initPopup();
  	}
  	
  	/**
  	 * 初始化弹出框相关属性
  	 */
  	@SuppressWarnings("deprecation")
	private void initPopup() {
  		
  		itemList = new ArrayList(5);//初始化容量为5
  		View popView = LayoutInflater.from(context).inflate(R.layout.common_pop_layout, null);
  		// 获取popwindow中的listview
  		listView = (ListView) popView.findViewById(R.id.gift_search_pop_listview);
  		//设置适配器
  		listView.setAdapter(new PopAdapter(this));
  		// 先让popwindow 获取焦点
  		listView.setFocusableInTouchMode(true);
  		listView.setFocusable(true);
  		
  		// A zero resource id means the list gets neither a background nor the extra 10-pixel
  		// padding.
  		if (listViewBackgroundResid != 0) {
  			// 设置背景
  			listView.setBackgroundResource(listViewBackgroundResid);
  			// listview内容区域离背景的边距
  			// 保证item获取到焦点时，填充item的背景圆角就能扣在弹出框上，效果也不会走样
  			listView.setPadding(10, 10, 10, 10);
  		}
  		
  		// The width is exactly popWidth, while the height wraps the list content.
  		popupWindow = new PopupWindow(popView, popWidth,
  				ViewGroup.LayoutParams.WRAP_CONTENT);
  		popupWindow.setContentView(popView);
  		// 必须给popwindows一个背景才能获取焦点,点击空白能够关闭
  		popupWindow.setBackgroundDrawable(new BitmapDrawable());
  		// Item taps only close the window until setOnPopItemClickListener turns this on.
  		isPopClickable = false;
  		// 弹出框消失时调用
  		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
  			@Override
  			public void onDismiss() {
  				if (dismissListener != null) {
  					dismissListener.onPopDismiss();
  				}
  			}
  		});
  		popupWindow.setAnimationStyle(R.style.PopUpWindowAnimationPreview);
  	}
  	
  	/**
  	 * 自定义的Adapter类
  	 */
  	static final class PopAdapter extends BaseAdapter
  			{
  		final PopMenu popMenu;
  		/**
  		 * 自定义的View，放在ListView当中，用来显示一个个的布局项目
  		 */
  		 static final class ViewHolder
  				{
  			final PopAdapter adapter;
  			TextView groupItem;
  			
  			ViewHolder(PopAdapter adapter){
  				super();
  				this.adapter = adapter;
  			}
  				}
  		
  		@Override
  		public int getCount() {
  			return popMenu.itemList.size();
  		}

  		@Override
  		public Object getItem(int position) {
  			return popMenu.itemList.get(position);
  		}

  		@Override
  		public long getItemId(int position) {
  			return position;
  		}
  		
  		PopAdapter(PopMenu popmenu) {
  			super();
  			this.popMenu = popmenu;
  		}

  		@Override
  		public View getView(final int position, View convertView, ViewGroup parent) {
  			ViewHolder holder;
  			if (convertView == null) {
  				convertView = LayoutInflater.from(popMenu.context).inflate(R.layout.common_pop_item, null);
  				holder = new ViewHolder(this);
  				holder.groupItem = (TextView) convertView.findViewById(R.id.gift_search_pop_item_text);
  				// Custom padding applies only when both values are nonzero; otherwise the item
  				// layout's own padding stays.
  				if(popMenu.itemPaddingLeft != 0 && popMenu.itemPaddingTop != 0){
  					// 保证item获取到焦点时，填充item的背景圆角就能扣在弹出框上，效果也不会走样
  					holder.groupItem.setPadding(popMenu.itemPaddingLeft, popMenu.itemPaddingTop, popMenu.itemPaddingLeft, popMenu.itemPaddingTop);
  	  			}
  				// 为view设置标签
  				convertView.setTag(holder);
  			}else {
  				// 取出holder
  				holder = (ViewHolder) convertView.getTag();
  			}
  			
  			// 设置项目文本内容
  			holder.groupItem.setText((CharSequence)popMenu.itemList.get(position));
  			// The listener is set on every call, not only when a row is inflated, because a
  			// recycled row must report its new position.
  			holder.groupItem.setOnClickListener(new View.OnClickListener() {
  				public void onClick(View v) {
  					// 点击后弹出窗口消失
  					popMenu.onPopItemClick(position);
  					popMenu.popupWindow.dismiss();
  					
  				}
  			});
  			
  			return convertView;
  		}
  	}
  	
  	/**
  	 * 每一个项目的点击事件监听
  	 * @param position 点击的是第几个项目
  	 */
  	final void onPopItemClick(int position) {
  		// Both the flag and a non-null listener are needed; without them a tap only closes the
  		// window.
  		if (isPopClickable && onPopItemClickListener != null) {
  			onPopItemClickListener.onPopItemClick(position);
  		}
  	}
  	
  	/**
  	 * 往弹出框中加入一个项目
  	 * @param item 要加入项目的名称
  	 */
  	public void addItem(String item) {
  		itemList.add(item);
  	}
  	
  	/**
  	 * 往弹出框中加入项目 
  	 * @param items 要加入项目的名称
  	 */
  	public void addItems(String items[]) {
  		// Items are added after any existing ones, in array order; a null array throws
  		// NullPointerException at length.
  		String array[] = items;
  		int length = array.length;
  		for (int index = 0; index < length; index++) {
  			itemList.add(array[index]);
  		}
  	}
  	
  	/**
  	 * 弹出框消失事件监听，弹出框消失后回调接口
  	 * 当弹出框消失时抬起这手指可调用接口实现相应的动作，
  	 * 重新把弹出框按钮背景换回原来正常的图像
  	 */
  	public static interface PopDismissListener {
  		public abstract void onPopDismiss();
  	}
  	
  	/**
  	 * 每一个项目的点击事件监听，点击第I个项目后回调接口
  	 */
  	public static interface OnPopItemClickListener {
  		public abstract void onPopItemClick(int position);	
  	}

  	/**
  	 * 弹出框消失
  	 */
  	public void dismiss() {
  		popupWindow.dismiss();
  	}
  	
  	/**
  	 * 注册弹出框消失监听
  	 * @param listener 弹出框消失的监听
  	 */
  	public void setOnPopDismissListener(PopDismissListener listener) {
  		dismissListener = listener;
  	}
  	
  	/**
  	 * 注册弹出框项目的点击监听
  	 * @param listener 弹出框每一个项目的点击监听
  	 */
  	public void setOnPopItemClickListener(OnPopItemClickListener listener) {
  		// The flag is set even for a null listener; the null check in onPopItemClick still skips
  		// the call then.
  		onPopItemClickListener = listener;
  		isPopClickable = true;
  	}
  	
  	/**
  	 * 在view下方显示弹出框
  	 */
  	public void showAsDropDown(View view) {
  		// The window is shown first and then made focusable and touchable outside; update()
  		// applies those flags to the window already on screen.
  		popupWindow.showAsDropDown(view, xoff, yoff);
  		// 使其聚集
  		popupWindow.setFocusable(true);
  		// 设置允许在外点击消失
  		popupWindow.setOutsideTouchable(true);
  		// 刷新状态
  		popupWindow.update();
  	}
  }
