/*
 * Refreshes the product fragment's banner ads with an AsyncTask. onPreExecute creates the database
 * helper on the main thread. doInBackground saves any banner list already held and then reads the
 * saved ads back. onPostExecute updates the page indicator and signals AdLoadHandler and
 * SetupHandler. The loading dialog is dismissed at the end whether or not ads were found.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import com.brivovo.wanshida.activity.ProductFragment;

public class AdLoadTask extends AsyncTask {

    final ProductFragment fragment;

    private AdLoadTask(ProductFragment fragment) {
        this.fragment = fragment;
    }

    public AdLoadTask(ProductFragment fragment, ProductFragmentTouchListener touchListener) {
        this(fragment);
    }

    /**
     * Runs on the background thread. A non-empty list already held by the fragment is written to
     * the database first, and then whatever the database holds replaces it. With no saved ads, the
     * list stays as it was. The method always returns null.
     */
    protected String loadAds(String... params) {
        if (ProductFragment.getBannerList(fragment) != null && ProductFragment.getBannerList(fragment).size() > 0) {
            ProductFragment.getDataLoader(fragment).saveProductAds(ProductFragment.getBannerList(fragment));
        }

        if (ProductFragment.getDataLoader(fragment).hasProductAds()) {
            ProductFragment.setBannerList(fragment, ProductFragment.getDataLoader(fragment).loadProductAds());
        }
        return null;
    }

    protected void onAdsLoaded(String result) {// 执行显示动作让用户操作
        Logger.debug(ProductFragment.getLogTag(fragment), "refresh 获取广告图片");
        // The indicator count and the two handler messages are sent only for a non-empty list, so
        // with no ads neither the banner pages nor their listeners are set up.
        if (ProductFragment.getBannerList(fragment) != null && ProductFragment.getBannerList(fragment).size() > 0) {
            ProductFragment.getPagerIndicator(fragment).setRoundCount(ProductFragment.getBannerList(fragment).size());
            fragment.adLoadHandler.sendMessage(fragment.adLoadHandler.obtainMessage());
            fragment.setupHandler.sendMessage(new Message());
        }
        super.onPostExecute(result);
        AppUtils.dismissLoading();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadAds();
    }

    @Override
    protected void onPostExecute(Object result) {
        onAdsLoaded((String) result);
    }

    @Override
    protected void onPreExecute() {
        // The helper must exist before doInBackground calls getDataLoader, so it is created here
        // on the main thread.
        ProductFragment.setDataLoader(fragment, new AppDatabaseHelper(ProductFragment.getHostActivity(fragment)));
        super.onPreExecute();
    }
}
