package unnamed;

import org.json.JSONObject;

import com.brivovo.wanshida.activity.MoreFragment;

/**
 * The shop's QR code (qrc): data.qrcImage is an image path under AppConfig.imageUrl, loaded into
 * the QR view. A failed request leaves the view empty.
 */
public class QrCodeCallback implements JsonResponseListener {

	final MoreFragment fragment;

	public QrCodeCallback(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int status, String body) {
		if (status != 1 || body == null || !body.contains("\"code\":100")) {
			return;
		}
		try {
			String url = AppConfig.imageUrl + new JSONObject(body).getJSONObject("data").getString("qrcImage");
			MoreFragment.getQrCodeImage(fragment).setTag(url);
			MoreFragment.getImageLoader(fragment).loadImage(url, MoreFragment.getQrCodeImage(fragment));
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
