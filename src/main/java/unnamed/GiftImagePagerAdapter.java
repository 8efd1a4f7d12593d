/*
 * Supplies the gift detail image pager with one page per entry in the activity's image list. Each
 * page is a centred LinearLayout holding a square ImageView half the screen wide. The view shows a
 * default icon until the activity's image loader fills it from a URL. The URL is also stored in
 * the view's tag, which GiftImageClickListener reads to open a full-screen view.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.GiftDetailActivity;

public class GiftImagePagerAdapter extends PagerAdapter {

  final GiftDetailActivity activity;

  public GiftImagePagerAdapter(GiftDetailActivity giftDetailActivity) {
    super();
    this.activity = giftDetailActivity;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes the same layout that instantiateItem added, since that layout is the object handed
    // back here.
    ViewPager viewPager = (ViewPager) container;
    View view = (View) object;
    viewPager.removeView(view);
  }

  @Override
  public int getCount() {
    // The page count follows the activity's image list size, so that list must exist before the
    // pager asks.
    return GiftDetailActivity.getImages(activity).size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // 先用一个LinearLayout套住，设置LayoutParam
    LinearLayout layout = new LinearLayout(
        GiftDetailActivity.getInstance());
    layout.setGravity(Gravity.CENTER); // 设置让imageview居中
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    layout.setLayoutParams(layoutParams);
    // 在该Layout中动态添加ImageView
    final ImageView imageView = new ImageView(activity);
    // Width and height are both half the screen width; e.g. a 1080 px screen gives a 540×540
    // image.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        (AppUtils.getScreenWidth(GiftDetailActivity
            .getInstance()) / 2), (AppUtils
        .getScreenWidth(GiftDetailActivity.getInstance()) / 2));
    imageView.setLayoutParams(params);
    imageView.setBackgroundResource(R.drawable.gift_detail_pager_bg);
    imageView.setPadding(4, 4, 4, 4);
    imageView.setAdjustViewBounds(true);
    layout.addView(imageView);
    // The default icon is set before loading starts, so GiftImageClickListener can recognise an
    // image that has not loaded.
    imageView.setImageResource(R.drawable.default_icon);
    String path;
    // Gift type "0" takes giftImageUrl as its base and other types take imageUrl; the list entry
    // is appended to form the full URL.
    if (GiftDetailActivity.getGiftType(activity).equals("0")) {
      path = AppConfig.giftImageUrl
          + GiftDetailActivity.getImages(activity).get(position);
    } else {
      path = AppConfig.imageUrl
          + GiftDetailActivity.getImages(activity).get(position);
    }
    // 保存图片路径以便被点击时使用
    imageView.setTag(path);
    GiftDetailActivity.getImageLoader(activity).loadImage(path,
        imageView);
    imageView.setOnClickListener(new GiftImageClickListener(this, imageView));

    ViewPager viewPager = (ViewPager) container;
    viewPager.addView(layout);
    return layout;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // This works because instantiateItem returns the layout view itself as the page key.
    return view == object;
  }

}
