/*
 * Wraps a target view in a new FrameLayout that takes the target's slot and layout params in its
 * parent, then adds this TextView on top of it as a count badge. The position and margin setters
 * rebuild the badge's FrameLayout params through applyPosition. The color and radius setters
 * rebuild its rounded background through updateBackground. Each rebuild reads the stored fields,
 * so one setting survives a change to the other.
 */
package com.brivovo.wanshida.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small rounded count shown over a corner of a target view. The target is wrapped in a
 * FrameLayout that takes its place in the parent. The badge starts hidden.
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;

	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeMarginPx;
	/**
	 * Field initializers run after the TextView constructor, so dip() can already read the display
	 * metrics here.
	 */
	private int cornerRadiusPx = dip(8);
	private int backgroundColor = Color.RED;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setPadding(dip(5), 0, dip(5), 0);
		setGravity(Gravity.CENTER);
		updateBackground();
		setVisibility(View.GONE);
		attach(context, target);
	}

	private void attach(Context context, View target) {
		ViewParent parent = target.getParent();
		// With no ViewGroup parent the constructor leaves the badge unattached.
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		int index = group.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		group.removeView(target);
		FrameLayout frame = new FrameLayout(context);
		group.addView(frame, index, lp);
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Added after the target, so the FrameLayout draws the badge over it.
		frame.addView(this);
		applyPosition();
	}

	/** One of the POSITION_ constants. */
	public void setBadgePosition(int position) {
		badgePosition = position;
		applyPosition();
	}

	/** In dip. */
	public void setBadgeMargin(int margin) {
		badgeMarginPx = dip(margin);
		applyPosition();
	}

	/** In dip. */
	public void setBadgeCornerRadius(int radius) {
		cornerRadiusPx = dip(radius);
		updateBackground();
	}

	public void setBadgeBackgroundColor(int color) {
		backgroundColor = color;
		updateBackground();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/** Shows a hidden badge, hides a shown one. */
	public void toggle() {
		// An INVISIBLE badge counts as not visible and becomes VISIBLE.
		setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	private void applyPosition() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Values other than the four constants fall to the top-right default.
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		// The same margin goes on all four sides, but only the two facing the chosen corner move
		// the badge. Example: setBadgeMargin(4) at density 2 gives 8 px.
		lp.setMargins(badgeMarginPx, badgeMarginPx, badgeMarginPx, badgeMarginPx);
		setLayoutParams(lp);
	}

	private void updateBackground() {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(backgroundColor);
		bg.setCornerRadius(cornerRadiusPx);
		setBackgroundDrawable(bg);
	}

	/**
	 * The cast truncates after scaling: 5 dip at density 1.5 is 7.5, so 7 px.
	 */
	private int dip(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
