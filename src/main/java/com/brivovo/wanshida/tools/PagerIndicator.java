/*
 * Draws a centered row of roundCount dots, with the dot at currentIndex drawn larger and in its
 * own color, and reports taps on the dots to an IRoundClickListener. draw() places the dots using
 * the size stored by onSizeChanged and records each dot's top-left corner in xRounds and yRounds.
 * onTouchEvent hit-tests against those lists in the same index order. setCurrentIndex sets the big
 * dot's radius to 0 and starts a thread that keeps posting redraws; each draw grows the radius
 * until it passes bigRoundR, which clears animRunning and stops the thread.
 */
package com.brivovo.wanshida.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PagerIndicator extends View {
	private Paint smallRoundPaint;
	private Paint bigRoundPaint;
	private int smallRoundColor = Color.RED;// 默认颜色
	private int bigRoundColor = Color.GREEN;
	private int smallRoundR = 5;// 默认大小
	private int bigRoundR = 10;
	private int currentIndex = 0;// 当前页码
	private int roundCount = 0;// 总共数目
	private int spacing = 15;// 默认间距
	private int newWidth;
	private int newHeight;
	private int oldWidth;
	private int oldHeight;
	private List xRounds;// 所有圆的x坐标
	private List yRounds;// 所有圆的y坐标
	private IRoundClickListener roundClickListener;
	/**
	 * Shared by two threads: the refresh thread loops while it is set, and draw() clears it on the
	 * UI thread once the big dot reaches full size.
	 */
	boolean animRunning=true;//默认执行动画
/**
 * Starts at full size so the first draw shows the big dot at once; setCurrentIndex resets it to 0
 * so the dot grows again.
 */
private float processR=bigRoundR;//执行动画的圆的半径
int refreshTime=10;//UI线程刷新间隔
private float durationTime=50;//完成整个动画的时间
	public PagerIndicator(Context context) {
		super(context);
		xRounds = new ArrayList();
		yRounds = new ArrayList();
		initializePaint(bigRoundColor, smallRoundColor);
	}

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		xRounds = new ArrayList();
		yRounds = new ArrayList();
		initializePaint(bigRoundColor, smallRoundColor);
		// Attributes are read with a null namespace, so in XML they are plain unprefixed names
		// such as small_round_r, each falling back to its default. The paints built above still
		// use the default colors, but draw() rebuilds them from the fields read here.
		smallRoundR = attrs.getAttributeIntValue(null, "small_round_r", 5);
		bigRoundR = attrs.getAttributeIntValue(null, "big_round_r", 10);
		processR=bigRoundR;
		bigRoundColor = attrs.getAttributeIntValue(null, "big_round_color",
				Color.parseColor("#cc0000"));
		smallRoundColor = attrs.getAttributeIntValue(null,
				"small_round_color", Color.WHITE);
		spacing = attrs.getAttributeIntValue(null, "spacing", 15);
		currentIndex = attrs.getAttributeIntValue(null, "currentIndex", 0);
		roundCount = attrs.getAttributeIntValue(null, "roundCount", 0);
		durationTime = attrs.getAttributeFloatValue(null, "durationTime", 50);
		
	}

	public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		xRounds = new ArrayList();
		yRounds = new ArrayList();
		initializePaint(bigRoundColor, smallRoundColor);
	}

	private void initializePaint(int bigRoundColor, int smallRoundColor) {

		smallRoundPaint = new Paint();
		smallRoundPaint.setColor(smallRoundColor);
		smallRoundPaint.setSubpixelText(true); // 设置该项为true将有助于文本在LCD屏幕上的显示效果
		smallRoundPaint.setAntiAlias(true);

		bigRoundPaint = new Paint();
		bigRoundPaint.setColor(bigRoundColor);
		bigRoundPaint.setSubpixelText(true); // 设置该项为true将有助于文本在LCD屏幕上的显示效果
		bigRoundPaint.setAntiAlias(true);
	}

	
	/**
	 * Each call starts a new thread that posts invalidate() to the UI thread every refreshTime ms
	 * (10). It stops once animRunning is cleared, and while the view is hidden or detached (draw
	 * does not run then) it ends the animation at the full radius and stops.
	 */
	private void autoRefreshUI(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				while (animRunning) {
					if (!isShown()) {
						processR=bigRoundR;
						animRunning=false;
						break;
					}
					try {
						Thread.sleep(refreshTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					post(new Runnable() {
						
						@Override
						public void run() {
							invalidate();
						}
					});
				}
			}
		}).start();
	}
	private void clearXY() {
		xRounds.clear();
		yRounds.clear();
	}
	// 二次缓出插值：time 为已用时间，start 为起始值，change 为变化量，duration 为总时长
	private float interpolationAlgorithm(float time,
			float start, float change, float duration) {
		// Example: time 25, start 0, change 10 and duration 50 give progress 0.5 and 0 + 10 * 0.5
		// * 1.5 = 7.5, so three quarters of the change is done at half the time.
		float progress = time / duration;
		return -change * progress * (progress - 2) + start;
	}
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Paints are rebuilt on every draw so that color setters take effect. The lists are
		// emptied so they hold one entry per dot, in index order.
		initializePaint(bigRoundColor, smallRoundColor);
		clearXY();
		// The first dot's center is half the width, minus half the row's span, plus smallRoundR.
		// With the defaults (5, 10, 15), roundCount 3 and width 200, the span term is 55, and 55 /
		// 2 = 27 in integer math. So startX = 100 - 27 + 5 = 78, and the centers fall at 78, 103
		// and 128.
		int startX = newWidth / 2
				- ((roundCount - 1) * 2 * smallRoundR + 2 * bigRoundR
						+ spacing * (roundCount - 2) + 2 * (bigRoundR
						+ smallRoundR - spacing)) / 2 + smallRoundR;
		for (int i = 0; i < roundCount; i++) {
			
			if (i == currentIndex) {
				
					// At time 0 the interpolation returns its start value 1 for any nonzero
					// duration, so the radius grows by 1 per draw. Starting from 0 with bigRoundR
					// 10, it passes the limit on the eleventh draw.
					processR += interpolationAlgorithm(0, 1,5,durationTime);
					// Once the radius passes bigRoundR it is clamped and the refresh loop ends. The
					// big dot's top-left corner is recorded for hit testing on every draw.
					if (processR>bigRoundR) {
						animRunning=false;
						processR=bigRoundR;
					}
					xRounds.add((float) (startX-bigRoundR));
					yRounds.add((float) (newHeight/2 - bigRoundR));
					canvas.drawCircle(startX, newHeight / 2, processR,
							bigRoundPaint);
				
			} else {
				canvas.drawCircle(startX, newHeight / 2, smallRoundR,
						smallRoundPaint);
				xRounds.add((float) (startX-smallRoundR));
				yRounds.add((float) (newHeight/2 - smallRoundR));
			}
			// The step is spacing + 2 * smallRoundR (25 with the defaults) after every dot, the
			// big one included.
			startX += spacing + 2 * smallRoundR;

		}
	}

	public int getBigRoundColor() {
		return bigRoundColor;
	}

	public int getBigRoundR() {
		return bigRoundR;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}
	public float getDurationTime() {
		return durationTime;
	}
	public int getNewHeight() {
		return newHeight;
	}

	public int getNewWidth() {
		return newWidth;
	}

	public int getOldHeight() {
		return oldHeight;
	}

	public int getOldWidth() {
		return oldWidth;
	}

	public int getRoundCount() {
		return roundCount;
	}

	public int getSmallRoundColor() {
		return smallRoundColor;
	}

	public int getSmallRoundR() {
		return smallRoundR;
	}

	public int getSpacing() {
		return spacing;
	}

	/**
	 * 原有整个控件变化才执行的
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	
		super.onSizeChanged(w, h, oldw, oldh);
		// draw() centers the row on the new size; the old size is only kept for its getters and
		// setters.
		newWidth = w;
		newHeight = h;
		oldWidth = oldw;
		oldHeight = oldh;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float clickX = event.getX();
		float clickY = event.getY();
		// Dots are tried in index order, and the first one hit fires the listener and ends the
		// loop. The current dot matches a 2 * bigRoundR box from its recorded corner, with edges
		// excluded. Failing that, each dot, the current one included, is tried against a
		// smallRoundR box widened by spacing / 2 on each side (7 for spacing 15). The event always
		// goes on to View's handling, whose result is returned.
		for (int i = 0; i < roundCount; i++) {
			if (!(i != currentIndex || clickX <= ((Float) xRounds.get(i))
					.floatValue()
					|| clickX >= ((Float) xRounds.get(i)).floatValue()
							+ bigRoundR * 2
					|| clickY <= ((Float) yRounds.get(i)).floatValue() || clickY >= ((Float) yRounds
					.get(i)).floatValue() + bigRoundR * 2)) {
				if (roundClickListener != null) {
					roundClickListener.onRoundClick(i);
				}
				break;
			}
			if (clickX <= ((Float) xRounds.get(i)).floatValue() - spacing / 2
					|| clickX >= ((Float) xRounds.get(i)).floatValue()
							+ spacing / 2 + smallRoundR * 2
					|| clickY <= ((Float) yRounds.get(i)).floatValue()
					|| clickY >= ((Float) yRounds.get(i)).floatValue()
							+ smallRoundR * 2)
				continue;
			if (roundClickListener != null) {
				roundClickListener.onRoundClick(i);
			}
			break;

		}

		return super.onTouchEvent(event);
	}

	/**
	 * Layout and color setters clear the recorded corners and invalidate; the next draw refills
	 * them.
	 */
	public void setBigRoundColor(int bigRoundColor) {
		clearXY();
		this.bigRoundColor = bigRoundColor;
		invalidate();
	}

	public void setBigRoundR(int bigRoundR) {
		clearXY();
		this.bigRoundR = bigRoundR;
		invalidate();
	}

	/**
	 * There is no direct invalidate here: the new refresh thread posts the redraws that grow the
	 * big dot from radius 0.
	 */
	public void setCurrentIndex(int currentIndex) {
		clearXY();
		this.currentIndex = currentIndex;
		animRunning=true;//开始执行动画
		processR=0;//从0开始
		autoRefreshUI();
	}
	public void setDurationTime(float durationTime) {
		this.durationTime = durationTime;
	}
	public void setNewHeight(int newHeight) {
		clearXY();
		this.newHeight = newHeight;
		invalidate();
	}

	public void setNewWidth(int newWidth) {
		clearXY();
		this.newWidth = newWidth;
		invalidate();
	}

	public void setOldHeight(int oldHeight) {
		clearXY();
		this.oldHeight = oldHeight;
		invalidate();
	}

	public void setOldWidth(int oldWidth) {
		clearXY();
		this.oldWidth = oldWidth;
		invalidate();
	}

	public void setOnRoundClickListener(IRoundClickListener roundClickListener) {
		this.roundClickListener = roundClickListener;
	}

	public void setRoundCount(int roundCount) {
		clearXY();
		this.roundCount = roundCount;
		invalidate();
	}

	public void setSmallRoundColor(int smallRoundColor) {
		clearXY();
		this.smallRoundColor = smallRoundColor;
		invalidate();
	}

	public void setSmallRoundR(int smallRoundR) {
		clearXY();
		this.smallRoundR = smallRoundR;
		invalidate();
	}

	public void setSpacing(int spacing) {
		clearXY();
		this.spacing = spacing;
		invalidate();
	}
}
