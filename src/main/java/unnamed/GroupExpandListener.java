/*
 * Keeps at most one group open in the fragment's expandable list. When a group expands, every
 * other index from 0 up to the group count is collapsed.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.brivovo.wanshida.activity.ProductFragment;

public class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final ProductFragment fragment;

    public GroupExpandListener(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // close the group folder when another group will expand
        for (int i = 0; i < ProductFragment.getExpandableAdapter(fragment).getGroupCount(); i++) {
            if (groupPosition != i) {
                ProductFragment.getListView(fragment).collapseGroup(i);
            }
        }
    }
}
