/*
 * Makes each fling move the gallery by exactly one item, by turning the fling into a left or right
 * key press.
 */
package com.brivovo.wanshida.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 自定义Gallery类，每次滑动只移动一项
 */
public class UGallery extends Gallery {
	public UGallery(Context context, AttributeSet attrs) {
		super(context, attrs); 
	}
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			               float velocityY) {
		// A finger moving right (e2 to the right of e1) selects the previous item; returning true
		// uses up the fling, so no free scroll follows.
		onKeyDown(isScrollingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
