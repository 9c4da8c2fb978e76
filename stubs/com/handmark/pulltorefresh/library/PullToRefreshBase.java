/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library):
 * a vertical LinearLayout holding a refreshable view that fills it, and a small "refreshing" row.
 * A drag of 60dp down while the view is at its top calls OnRefreshListener.onRefresh or
 * OnRefreshListener2.onPullDownToRefresh; a drag of 60dp up while it is at its bottom calls
 * OnRefreshListener2.onPullUpToRefresh. Both directions are always on. A refresh lasts until
 * onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private final T refreshableView;
	private final TextView indicatorText;
	private final float threshold;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private boolean refreshing;
	/** Where the current drag began; NaN once it has started a refresh. */
	private float downY = Float.NaN;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		// the row holding the text stays, with no height while the text is gone
		LinearLayout indicator = new LinearLayout(context);
		indicator.setGravity(Gravity.CENTER);
		indicatorText = new TextView(context);
		indicatorText.setVisibility(GONE);
		indicator.addView(indicatorText);
		addIndicator(indicator);
		threshold = 60 * getResources().getDisplayMetrics().density;
	}

	/** The inner view; attrs are those of this view from XML (null when built in code). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	/** Puts the refreshing row above the refreshable view. */
	protected void addIndicator(View indicator) {
		super.addView(indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public void onRefreshComplete() {
		refreshing = false;
		indicatorText.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (refreshing) {
					break;
				}
				if (dy > threshold && (onRefreshListener != null || onRefreshListener2 != null) && isReadyForPullDown()) {
					startRefreshing("正在刷新...");
					if (onRefreshListener2 != null) {
						onRefreshListener2.onPullDownToRefresh(this);
					} else {
						onRefreshListener.onRefresh(this);
					}
				} else if (dy < -threshold && onRefreshListener2 != null && isReadyForPullUp()) {
					startRefreshing("正在加载...");
					onRefreshListener2.onPullUpToRefresh(this);
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startRefreshing(String text) {
		downY = Float.NaN;
		refreshing = true;
		indicatorText.setText(text);
		indicatorText.setVisibility(VISIBLE);
	}

	static boolean isAtTop(AbsListView view) {
		return view.getChildCount() == 0 || view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= 0;
	}

	static boolean isAtBottom(AbsListView view) {
		int n = view.getChildCount();
		return n == 0 || view.getLastVisiblePosition() == view.getCount() - 1
				&& view.getChildAt(n - 1).getBottom() <= view.getHeight();
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}
}
