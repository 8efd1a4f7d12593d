package com.brivovo.wanshida.tools;

/**
 * Told which indicator dot was tapped.
 */
public interface IRoundClickListener {

	void onRoundClick(int index);
}
