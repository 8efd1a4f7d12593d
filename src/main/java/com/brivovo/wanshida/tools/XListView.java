/*
 * Adds a pull-to-refresh header and a load-more footer to a ListView. The header is a zero-height
 * header row whose height onTouchEvent grows with the drag. On release it either locks open while
 * onRefresh runs or folds back, and onRefreshComplete folds it and re-enables pulling. The footer
 * sits in a holder row; startLoadMore, reached from onScroll or a tap, blocks repeat and finished
 * loads, and onLoadMoreComplete clears the loading state.
 */
package com.brivovo.wanshida.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header (active once a refresh listener is set) and a
 * load-more footer. The footer stays hidden until setFooterVisible; then scrolling to it, or
 * tapping it, asks the load-more listener for the next page, until onLoadMoreComplete(true)
 * says there is no more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IOnRefreshListener {
		void onRefresh();
	}

	public interface IOnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * The header grows by half the finger travel: a 40 px drag adds 20 px, so opening the 60 dip
	 * header takes 120 dip of drag.
	 */
	private static final float PULL_RATIO = 0.5f;

	private IOnRefreshListener refreshListener;
	private IOnLoadMoreListener loadMoreListener;

	private LinearLayout header;
	private TextView headerText;
	private int headerHeight;
	private boolean refreshing;
	/**
	 * -1 marks that no press position is recorded.
	 */
	private float lastY = -1;

	private LinearLayout footer;
	private ProgressBar footerProgress;
	private TextView footerText;
	private boolean loadingMore;
	private boolean noMore;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headerHeight = dip(context, 60);
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerText.setText("下拉刷新");
		header.addView(headerText);
		// Height 0 hides the header until it is pulled. These params must be
		// AbsListView.LayoutParams, because setHeaderHeight casts to that type.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		int pad = dip(context, 12);
		footer.setPadding(0, pad, 0, pad);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footer.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setText("查看更多");
		footerText.setPadding(pad, 0, 0, 0);
		footer.addView(footerText);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.setVisibility(View.GONE);
		// The footer hides inside this holder, which stays the list's last row.
		LinearLayout footerHolder = new LinearLayout(context);
		footerHolder.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footerHolder, null, false);

		// The list is its own scroll listener; calling setOnScrollListener from outside would
		// replace it and stop loading on scroll.
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(IOnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(IOnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/** Shows the load-more footer. */
	public void setFooterVisible() {
		footer.setVisibility(View.VISIBLE);
	}

	/** Ends a load-more; with noMore the footer says so and asks no more. */
	public void onLoadMoreComplete(boolean noMore) {
		this.noMore = noMore;
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerText.setText(noMore ? "没有更多数据了" : "查看更多");
	}

	/** Ends a refresh and folds the header away. */
	public void onRefreshComplete() {
		refreshing = false;
		headerText.setText("下拉刷新");
		setHeaderHeight(0);
	}

	private void startLoadMore() {
		// onScroll fires repeatedly at the bottom, so loadingMore keeps one request in flight. A
		// hidden footer or noMore blocks loading altogether.
		if (loadingMore || noMore || loadMoreListener == null || footer.getVisibility() != View.VISIBLE) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载...");
		loadMoreListener.onLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer row is the last item: reaching it loads the next page.
		if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
			// The count test needs a data row beyond the header and footer. With 10 items the
			// total is 12, and first 8 plus 4 visible reaches 12.
			startLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshListener != null && !refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A move without a recorded down takes its own position, so its dy is 0.
				if (lastY < 0) {
					lastY = ev.getRawY();
				}
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// At the top, a downward move, or any move while the header is open, resizes the
				// header, so dragging up closes it again. Returning true keeps the list from
				// scrolling meanwhile.
				if (getFirstVisiblePosition() == 0 && (dy > 0 || header.getHeight() > 0)) {
					setHeaderHeight((int) (header.getLayoutParams().height + dy * PULL_RATIO));
					headerText.setText(header.getLayoutParams().height >= headerHeight ? "松开刷新" : "下拉刷新");
					setSelection(0);
					return true;
				}
				break;
			// Any other action, such as up or cancel, ends the drag. A header at least
			// headerHeight tall triggers the refresh, and a shorter one folds.
			default:
				lastY = -1;
				if (header.getLayoutParams().height >= headerHeight) {
					refreshing = true;
					setHeaderHeight(headerHeight);
					headerText.setText("正在刷新...");
					refreshListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) header.getLayoutParams();
		// Clamped at 0, so dragging up past closed never sets a negative height.
		lp.height = Math.max(0, height);
		header.setLayoutParams(lp);
	}

	private static int dip(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
