/*
 * Once a delete is confirmed, removes the product at the long-pressed position from the data
 * store. It then empties the in-memory list, refreshes the adapter and reloads the collection from
 * local storage.
 */
package unnamed;

import com.brivovo.wanshida.activity.MenuCollectActivity;

class MenuCollectDeleteConfirmListener implements ConfirmCallback {
	
	final MenuCollectItemLongClickListener owner;
	final int position;
	
	MenuCollectDeleteConfirmListener(MenuCollectItemLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onConfirm() {
		// The product id is read before clear(), since after it the position no longer indexes
		// anything.
		MenuCollectActivity.getDataStore(owner.activity).deleteCollectionItem(((ProductData) MenuCollectActivity.getCollectList(owner.activity).get(position)).getProductId());
		MenuCollectActivity.getCollectList(owner.activity).clear();
		MenuCollectActivity.getAdapter(owner.activity).notifyDataSetChanged();
		MenuCollectActivity.loadLocalCollects(owner.activity);
	}
	
}
