/*
 * This is the menu page fragment: each of its seven rows opens one screen. ROW_IDS and TARGETS are
 * parallel arrays, so the row at index i opens the class at index i. Both arrays must be edited
 * together, keeping the same order and length.
 */
package com.brivovo.wanshida.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseFragment;

/**
 * 菜单页：打开预订、商家动态、优惠活动、分店信息、收藏、购物车和意见反馈。
 */
public class MenuFragment extends BaseFragment implements View.OnClickListener {

	private static final int[] ROW_IDS = { R.id.menu_reserve_tv, R.id.menu_mechantinfo_tv,
			R.id.menu_privilege_tv, R.id.menu_filiale_tv, R.id.menu_collect_tv,
			R.id.menu_shopcart_tv, R.id.menu_suggestion_tv };
	private static final Class<?>[] TARGETS = { ReservationActivity.class, MerchantNewsActivity.class,
			PrivilegeActivity.class, MenuFilialeInfoActivity.class, MenuCollectActivity.class,
			ShopcartScrollActivity.class, MenuSuggestionActivity.class };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_fragment, container, false);
		// Every id in ROW_IDS must exist in menu_fragment, since a missing one makes findViewById
		// return null here.
		for (int id : ROW_IDS) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < ROW_IDS.length; i++) {
			if (v.getId() == ROW_IDS[i]) {
				// For example, a tap on menu_filiale_tv matches index 3 and opens
				// MenuFilialeInfoActivity. The attached activity serves as the context.
				startActivity(new Intent(attachedActivity, TARGETS[i]));
			}
		}
	}
}
