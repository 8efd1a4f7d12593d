/*
 * Opens the product list screen for a sub-category when a child row of the fragment's expandable
 * category list is tapped. It passes titles along with the level-one and level-two class ids, made
 * into strings with "" + value, so 7 becomes "7". The screen is started for a result with request
 * code 1. Returning false leaves the default handling to the list view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.brivovo.wanshida.activity.ProductFragment;
import com.brivovo.wanshida.activity.ProductListViewActivity;

public class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final ProductFragment fragment;

    public ChildClickListener(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupIndex, int childIndex, long id) {
        Intent intent = new Intent(ProductFragment.getHostActivity(fragment),
                ProductListViewActivity.class);
        intent.putExtra("title", ProductFragment.getExpandableAdapter(fragment).getGroupTitle(groupIndex));
        intent.putExtra("class1_id", "" + ProductFragment.getExpandableAdapter(fragment).getClass1Id(groupIndex));
        intent.putExtra("class2_id", "" + ProductFragment.getExpandableAdapter(fragment).getClass2Id(groupIndex, childIndex));
        intent.putExtra("title", ProductFragment.getExpandableAdapter(fragment).getChildTitle(groupIndex, childIndex));

        fragment.startActivityForResult(intent, 1);
        return false;
    }
}
