/*
 * Opens the map screen for one branch row. Both the user's own coordinates, read from
 * `MenuFilialeInfoActivity`'s static fields, and the branch's coordinates, name and address are
 * passed as intent extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brivovo.wanshida.activity.BaiduMapViewActivity;
import com.brivovo.wanshida.activity.MenuFilialeInfoActivity;

/**
 * 地图按钮事件
 * 
 */
class MapButtonListener implements View.OnClickListener {

    final FilialeInfoAdapter adapter;
    final int position;
    
    MapButtonListener(FilialeInfoAdapter adapter, int position) {
	this.adapter = adapter;
	this.position = position;
    }
    
    @Override
    public void onClick(View v) {

	Intent intent = new Intent(adapter.context, BaiduMapViewActivity.class);
	intent.putExtra("Activity_ID", "0");
	intent.putExtra("MyLat", MenuFilialeInfoActivity.latitude);
	intent.putExtra("MyLng", MenuFilialeInfoActivity.longitude);
	// The branch is looked up in `adapter.items` at click time. If `setItems` has swapped the
	// list, this position indexes the new list.
	intent.putExtra("Lat", ((Branch) adapter.items.get(position))
		.getLatitude());
	intent.putExtra("Lng", ((Branch) adapter.items.get(position))
		.getLongitude());
	intent.putExtra("Name", ((Branch) adapter.items.get(position)).getName());
	intent.putExtra("Address", ((Branch) adapter.items.get(position)).getAddress());
	adapter.context.startActivity(intent);
    }
}
