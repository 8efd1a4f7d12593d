package unnamed;

import android.os.AsyncTask;

import com.brivovo.wanshida.activity.ProductFragment;

import java.util.ArrayList;

/**
 * Saves the product classes the server sent (the fragment's class list), reloads them from the
 * local store into the group list, sets up the expandable list and then asks for the banners.
 */
public class ListTask extends AsyncTask {

    final ProductFragment fragment;
    private ArrayList classes;

    public ListTask(ProductFragment fragment, ProductFragmentTouchListener touchListener) {
        this.fragment = fragment;
    }

    /** Stores the server's classes; OfflineTask stores nothing. */
    protected void saveClasses() {
        ProductFragment.getDataLoader(fragment).saveProductClasses(ProductFragment.getClassList(fragment));
    }

    @Override
    protected void onPreExecute() {
        ProductFragment.setDataLoader(fragment, new AppDatabaseHelper(ProductFragment.getHostActivity(fragment)));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        saveClasses();
        if (ProductFragment.getDataLoader(fragment).hasProductClasses()) {
            classes = ProductFragment.getDataLoader(fragment).loadProductClasses();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (classes != null) {
            ProductFragment.getGroupList(fragment).clear();
            ProductFragment.getGroupList(fragment).addAll(classes);
        }
        ProductFragment.runSetupExpandableList(fragment);
        // The banners are asked for once the classes are shown.
        ProductFragment.runRequestHome(fragment);
    }
}
