/*
 * Stand-in for AndBase's AbPullListView (com.ab.view.pullview): a ListView with a header and a
 * footer row. A drag of 60dp down while the list is at its top calls onRefresh; a drag of 60dp up
 * while it is at its bottom calls onLoadMore, each when enabled, until stopRefresh/stopLoadMore.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ab.view.listener.AbOnListViewListener;

public class AbPullListView extends ListView {
	private final AbListViewHeader headerView;
	private final AbListViewFooter footerView;
	private final float threshold;
	private boolean pullRefreshEnable;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private AbOnListViewListener listener;
	/** Where the current drag began; NaN once it has started a refresh or load. */
	private float downY = Float.NaN;

	public AbPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new AbListViewHeader(context);
		footerView = new AbListViewFooter(context);
		addHeaderView(headerView, null, false);
		addFooterView(footerView, null, false);
		threshold = 60 * getResources().getDisplayMetrics().density;
	}

	public AbListViewHeader getHeaderView() {
		return headerView;
	}

	public AbListViewFooter getFooterView() {
		return footerView;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setState(enable, loading);
	}

	public void setAbOnListViewListener(AbOnListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		headerView.setRefreshing(false);
	}

	public void stopLoadMore() {
		loading = false;
		footerView.setState(pullLoadEnable, false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (listener == null) {
					break;
				}
				if (dy > threshold && pullRefreshEnable && !refreshing && isAtTop()) {
					downY = Float.NaN;
					refreshing = true;
					headerView.setRefreshing(true);
					listener.onRefresh();
				} else if (dy < -threshold && pullLoadEnable && !loading && isAtBottom()) {
					downY = Float.NaN;
					loading = true;
					footerView.setState(true, true);
					listener.onLoadMore();
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isAtTop() {
		return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
	}

	private boolean isAtBottom() {
		int n = getChildCount();
		return n == 0 || getLastVisiblePosition() == getCount() - 1 && getChildAt(n - 1).getBottom() <= getHeight();
	}
}
