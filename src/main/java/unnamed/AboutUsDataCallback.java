package unnamed;

import android.view.View;

import com.brivovo.wanshida.activity.AboutUsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the About Us screen from the server reply.
 */
public class AboutUsDataCallback implements JsonResponseListener {

    final AboutUsActivity activity;

    public AboutUsDataCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String json) {
        // 加载空视图
        if (status == 2) {
            // Status 2 shows an empty view and hides the image without parsing anything.
            AboutUsActivity.getContentLayout(activity).addView(EmptyViewFactory.create(activity, 1));
            AboutUsActivity.getShopImage(activity).setVisibility(View.GONE);
        }
        // 解析返回数据
        else {
            try {
                // If data or a field is missing, the activity keeps its earlier values, and the
                // image and text are still applied.
                JSONObject root = new JSONObject(json);
                if (!root.isNull("data")) {
                    JSONObject data = root.getJSONObject("data");
                    if (!data.isNull("shopImage")) {
                        AboutUsActivity.saveImagePath(activity, data.getString("shopImage"));
                    }
                    if (!data.isNull("shopInformation")) {
                        AboutUsActivity.saveContent(activity, data.getString("shopInformation"));
                    }
                }
                // 加载店铺图片
                AboutUsActivity.getShopImage(activity).setTag(
                        AppConfig.imageUrl + AboutUsActivity.getImagePath(activity));
                // The tag and the cache binding use the same URL, built from
                // AppConfig.imageUrl and the image key.
                AboutUsActivity.getImageLoader(activity).loadImage(
                        AppConfig.imageUrl + AboutUsActivity.getImagePath(activity), AboutUsActivity.getShopImage(activity));
                AboutUsActivity.getContentText(activity).setText(AboutUsActivity.getSavedContent(activity));
            } catch (JSONException e) {
                // A malformed reply skips every image and text update below the failing parse
                // step and shows the failure view, as a failed request does.
                e.printStackTrace();
                AboutUsActivity.getContentLayout(activity).addView(EmptyViewFactory.create(activity, 1));
                AboutUsActivity.getShopImage(activity).setVisibility(View.GONE);
            }
        }
    }

}
