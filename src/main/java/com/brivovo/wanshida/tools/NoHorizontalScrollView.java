/*
 * Vertical scroll view that leaves a gesture to its children once it has moved more sideways than
 * up or down, so horizontally scrolling children still work inside it.
 */
package com.brivovo.wanshida.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoHorizontalScrollView extends ScrollView {

	private float xDistance, yDistance, xLast, yLast;

	public NoHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			// Distances add up from ACTION_DOWN, so the check weighs the whole gesture so far, not
			// just the latest step.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
			// 横向滑动多于纵向时不拦截，交给子控件处理
			if (xDistance > yDistance) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
