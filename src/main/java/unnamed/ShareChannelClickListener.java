/*
 * Handles a tap in the channel dialog built by showShareDialog and opens AppShareActivity with the
 * share type, content, image path and chosen channel.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.brivovo.wanshida.activity.AppShareActivity;

import java.util.List;
import java.util.Map;

final class ShareChannelClickListener implements DialogInterface.OnClickListener {
	final Context context;
	final int type;
	final List list;
	final String content;
	final String imagePath;

	ShareChannelClickListener(Context context,
			int type, List list, String content, String imagePath) {
		this.context = context;
		this.type = type;
		this.list = list;
		this.content = content;
		this.imagePath = imagePath;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
		case 1:
			Intent intent = new Intent(context, AppShareActivity.class);
			intent.putExtra("ShareType", type);
			// The channel comes from the entry's index value, not the tapped position: with only a
			// Tencent token, position 0 sends channel 1.
			intent.putExtra("shareChannel",
					Integer.parseInt((String) ((Map) this.list
							.get(which)).get("index")));
			// Null content or image path is left out of the intent.
			if (this.content != null)
				intent.putExtra("shareContent", this.content);
			if (this.imagePath != null)
				intent.putExtra("imagePath", this.imagePath);
			context.startActivity(intent);
			break;
		case 2:
			AppUtils.reset();
			break;
		default:
		}
	}
}
