/*
 * Opens the product list screen for a top-level category when its group row is tapped, but only
 * for groups whose flag is 0. The level-one id is made into a string, and the level-two id is
 * fixed at "-1" because no sub-category is chosen. Returning false lets the list view still expand
 * or collapse the group as usual.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.brivovo.wanshida.activity.ProductFragment;
import com.brivovo.wanshida.activity.ProductListViewActivity;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ProductFragment fragment;

    public GroupClickListener(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView listView, View view, int groupIndex, long id) {
        // Groups with any other flag value open nothing here and are only expanded or collapsed.
        if (ProductFragment.getExpandableAdapter(fragment).getGroupFlag(groupIndex) == 0) {
            Intent intent = new Intent(ProductFragment.getHostActivity(fragment), ProductListViewActivity.class);
            intent.putExtra("title", ProductFragment.getExpandableAdapter(fragment).getGroupTitle(groupIndex));
            intent.putExtra("class1_id", "" + ProductFragment.getExpandableAdapter(fragment).getClass1Id(groupIndex));
            intent.putExtra("class2_id", "-1");
            intent.putExtra("title", ProductFragment.getExpandableAdapter(fragment).getGroupTitle(groupIndex));
            fragment.startActivity(intent);
        }
        return false;
    }
}
