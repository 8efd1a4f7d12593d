/*
 * Toggles the description section of the gift detail screen. If either the text content view or
 * the web view is showing, both are hidden, the blank filler view is shown and the arrow icon
 * changes. Otherwise the view that matches the gift type is shown, the filler is hidden, and a
 * background GiftDetailScrollRunnable scrolls the page down.
 */
package unnamed;

import android.view.View;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.GiftDetailActivity;

public class GiftDetailToggleListener implements View.OnClickListener {

  final GiftDetailActivity activity;

  public GiftDetailToggleListener(GiftDetailActivity giftDetailActivity) {
    super();
    this.activity = giftDetailActivity;
  }

  @Override
  public void onClick(View v) {
    // Either view being visible counts as open, so a click in that state collapses both.
    if (GiftDetailActivity.getContentView(activity).getVisibility() == View.VISIBLE
        || GiftDetailActivity.getContentWebView(activity).getVisibility() == View.VISIBLE) { // 如果ScrollView是显示的
      GiftDetailActivity.getContentView(activity).setVisibility(View.GONE);
      GiftDetailActivity.getContentWebView(activity).setVisibility(View.GONE);
      // 将底部的空白视图设置为显示
      GiftDetailActivity.getBlankView(activity).setVisibility(View.VISIBLE);
      // The trailing seedetail2 drawable marks the collapsed state; seedetail1 is set when the
      // section expands.
      GiftDetailActivity.getDescTitleView(activity).setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.product_detail_des, 0, R.drawable.product_detail_seedetail2,
          0);
    } else {
      // Gift type "0" uses the plain content view and any other type uses the web view; the type
      // must be non-null, since equals is called on it.
      if (GiftDetailActivity.getGiftType(activity).equals("0")) {
        // 显示正文滚动区域
        GiftDetailActivity.getContentView(activity).setVisibility(View.VISIBLE);
        GiftDetailActivity.getContentWebView(activity).setVisibility(View.GONE);
      } else {
        // 显示webView
        GiftDetailActivity.getContentView(activity).setVisibility(View.GONE);
        GiftDetailActivity.getContentWebView(activity).setVisibility(View.VISIBLE);
      }
      // 将底部的空白视图设置为不显示
      GiftDetailActivity.getBlankView(activity).setVisibility(View.GONE);
      // 更换按钮右侧图标
      GiftDetailActivity.getDescTitleView(activity).setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.product_detail_des, 0, R.drawable.product_detail_seedetail1,
          0);
      // 启动线程让ScrollView自动向下滚动
      new Thread(new GiftDetailScrollRunnable(this)).start();
    }
  }

}
