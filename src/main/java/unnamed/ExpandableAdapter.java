/*
 * Serves an expandable list: groups are the ProductFirstClass objects in groupList, and each
 * group's children are the ProductSecondClass entries of its getChildren(). The private group and
 * child helpers do the casts that the data getters and view methods go through, so the lists must
 * hold only those types. Public getters such as getGroupFlag, getClass1Id and getClass2Id let the
 * screen read the tapped class by position. Group rows load their picture through one ImageLoader
 * that all rows share.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;

import java.util.ArrayList;

/**
 * Product classes of the home tab: first-level classes (ProductFirstClass) as groups, each row
 * groupRowHeight pixels high with the class picture, and their second-level classes as children.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {

    final Activity activity;
    private ArrayList groupList;
    private int groupRowHeight;
    /**
     * One loader per adapter, reused for every group row.
     */
    private ImageLoader imageLoader = new ImageLoader();

    public ExpandableAdapter(Activity activity, ArrayList groupList, int groupRowHeight) {
        this.activity = activity;
        this.groupList = groupList;
        this.groupRowHeight = groupRowHeight;
    }

    private ProductFirstClass group(int groupPosition) {
        return (ProductFirstClass) groupList.get(groupPosition);
    }

    private ProductSecondClass child(int groupPosition, int childPosition) {
        return (ProductSecondClass) group(groupPosition).getChildren().get(childPosition);
    }

    /** 0: the class has no second level, a tap opens its product list. */
    public int getGroupFlag(int groupPosition) {
        return group(groupPosition).getHasChild();
    }

    public String getGroupTitle(int groupPosition) {
        return group(groupPosition).getTitle();
    }

    public int getClass1Id(int groupPosition) {
        return group(groupPosition).getId();
    }

    public int getClass2Id(int groupPosition, int childPosition) {
        return child(groupPosition, childPosition).getId();
    }

    public String getChildTitle(int groupPosition, int childPosition) {
        return child(groupPosition, childPosition).getTitle();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having 0 children, so it shows no child
        // rows.
        return group(groupPosition).getChildren() == null ? 0 : group(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids. Because hasStableIds returns false, the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, so its height comes from the layout params set
            // next and not from the layout root.
            convertView = LayoutInflater.from(activity).inflate(R.layout.product_group_item, null);
            // Only newly inflated rows get the height; recycled rows already carry it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, groupRowHeight));
        }
        ((TextView) convertView.findViewById(R.id.product_group_item_title)).setText(getGroupTitle(groupPosition));
        ImageView image = (ImageView) convertView.findViewById(R.id.product_group_item_image);
        String url = AppConfig.imageUrl + group(groupPosition).getPicUrl();
        // The placeholder is set first and the URL is stored as the tag. A recycled row therefore
        // does not keep the previous group's picture, and the tag records which picture the row
        // now wants.
        image.setImageResource(R.drawable.default_icon);
        image.setTag(url);
        imageLoader.loadImage(url, image);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.product_child_item, null);
        }
        ((TextView) convertView.findViewById(R.id.product_child_item_title)).setText(getChildTitle(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets children be tapped, so the screen's child click handler receives
        // them.
        return true;
    }
}
