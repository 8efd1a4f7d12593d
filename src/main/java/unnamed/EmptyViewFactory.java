package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the placeholder shown in place of a list or page that has no content or failed to
 * load. The type names the case (see create).
 */
public class EmptyViewFactory {

	/**
	 * 0 nothing to show / no network, 1 loading failed, 2 empty cart, 3 gift list failed,
	 * 4 privilege list failed, 5 no favourites, 8 branch list failed, 9 reservation list failed,
	 * 11 gift order list failed, 13 message list failed.
	 */
	public static LinearLayout create(Context context, int type) {
		switch (type) {
		case 1:
			return createMessageView(context, "加载失败", "请稍后再试", 1);
		case 2:
			return createMessageView(context, "购物车还是空的", "快去挑选喜欢的美食吧", 0);
		case 3:
			return createMessageView(context, "获取礼品失败", "请稍后再试", 1);
		case 4:
			return createMessageView(context, "获取优惠信息失败", "请稍后再试", 1);
		case 5:
			return createMessageView(context, "您还没有收藏任何商品", "看到喜欢的商品就收藏起来吧", 0);
		case 8:
			return createMessageView(context, "获取分店信息失败", "请稍后再试", 1);
		case 9:
			return createMessageView(context, "获取预约信息失败", "请稍后再试", 1);
		case 11:
			return createMessageView(context, "获取礼品订单失败", "请稍后再试", 1);
		case 13:
			return createMessageView(context, "获取留言失败", "请稍后再试", 1);
		default:
			return createMessageView(context, "暂无数据", "请检查网络连接或稍后再试", 0);
		}
	}

	/** A placeholder with its own texts; iconType 1 shows the failure icon, others the info icon. */
	public static LinearLayout createMessageView(Context context, String title, String message, int iconType) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		ImageView icon = new ImageView(context);
		icon.setImageResource(iconType == 1 ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
		layout.addView(icon);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.parseColor("#555555"));
		titleView.setPadding(0, 20, 0, 10);
		layout.addView(titleView);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setTextSize(14);
		messageView.setTextColor(Color.parseColor("#999999"));
		layout.addView(messageView);
		return layout;
	}
}
