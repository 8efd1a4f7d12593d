/*
 * Builds the welcome pager once a message arrives. It loads the saved welcome pages from the
 * database and decodes each page's image file into a new page view. Views whose bitmap decodes are
 * added to the activity's page view list. The pager adapter is set from that list in every case,
 * even after an exception.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.activity.WelcomeActivity;

import java.util.ArrayList;

public class WelcomeImageHandler extends Handler {

    final WelcomeActivity activity;

    public WelcomeImageHandler(WelcomeActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {

	// The page list from the launch config is stored, but the pages shown below come from the
	// database.
	WelcomeActivity.setPageList(activity, WelcomeActivity.getLaunchConfig(activity)
		.getPageList());
	WelcomeActivity.setPages(activity, new AppDatabaseHelper(activity).loadWelcomePages());

	try {
	    if (WelcomeActivity.getPages(activity) != null
		    && WelcomeActivity.getPages(activity).size() > 0) {
		for (int i = 0; i < WelcomeActivity.getPages(activity).size(); i++) {
		    WelcomeActivity.setPageView(activity, LayoutInflater.from(activity).inflate(
			    R.layout.welcome_item, null));
		    ImageView imageView = (ImageView) WelcomeActivity.getPageView(activity)
			    .findViewById(R.id.welcome_item_iv);
		    String imgPath = ((WelcomePage) WelcomeActivity.getPages(activity).get(i))
			    .getSdcardPath();
		    // A null, empty or missing image path shows the default page and stops the loop. Page
		    // views added for earlier pages stay in the list.
		    if (imgPath == null || "".equals(imgPath)
			    || !FileUtils.exists(imgPath)) {
			WelcomeActivity.showDefaultPage(activity);
			break;
		    }

		    WelcomeActivity.setBitmap(activity, BitmapFactory.decodeFile(imgPath));
		    // A file that fails to decode is skipped without showing the default page.
		    if (WelcomeActivity.getBitmap(activity) != null) {
			imageView.setImageBitmap(WelcomeActivity.getBitmap(activity));
			WelcomeActivity.getPageViews(activity).add(
				WelcomeActivity.getPageView(activity));
		    }
		}
	    } else {
		WelcomeActivity.showDefaultPage(activity);
	    }

	} catch (Exception e) {
	    Logger.logException(e);
	}
	WelcomeActivity.getViewPager(activity).setAdapter(
		new WelcomePagerAdapter(activity, WelcomeActivity.getPageViews(activity)));
    }

}
