/*
 * Click handler for one pager image. If the image still shows the default icon, it only logs an
 * error. Otherwise it opens the full-screen image activity and passes the image's tag as the path.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brivovo.wanshida.activity.GiftDetailActivity;
import com.brivovo.wanshida.custom.FullScreenImageActivity;

class GiftImageClickListener implements View.OnClickListener {

  final GiftImagePagerAdapter adapter;
  final ImageView image;

  GiftImageClickListener(GiftImagePagerAdapter giftImagePagerAdapter,
      ImageView imageView) {
    this.adapter = giftImagePagerAdapter;
    this.image = imageView;
  }

  @Override
  public void onClick(View v) {
    // 判断是否为默认图片
    if (AppUtils.isDefaultImage(GiftDetailActivity.getInstance(), image)) {
      Logger.error(GiftDetailActivity.getTag(adapter.activity), "dr==null");
    } else { // 若已成功下载到本地，则转到全屏缩放显示界面
      // 创建意图，传递url,开启新activity
      Intent intent = new Intent(GiftDetailActivity.getInstance(),
          FullScreenImageActivity.class);
      // The tag is the URL that GiftImagePagerAdapter set before attaching this listener, so it is
      // non-null here.
      intent.putExtra("imagePath", image.getTag().toString());
      adapter.activity.startActivity(intent);
    }
  }

}
