/*
 * LinearLayout that watches touches to start a pull-to-refresh. On a down it notes the y position
 * and whether its first child can't scroll up; a move that drags further than refreshDistance then
 * calls the listener once. refreshing blocks repeat calls until finishRefresh, and every event
 * still goes on to the children.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：第一个子View（可滚动内容）在顶部时下拉超过一定距离即触发刷新
 */
public class RefreshableView extends LinearLayout {
	private RefreshListener refreshListener;
	private boolean refreshing = false;// 刷新中，finishRefresh()前不再触发
	private boolean atTop;// 按下时内容是否在顶部
	private float downY;
	private float refreshDistance;// 触发刷新的下拉距离

	public RefreshableView(Context context) {
		super(context);
		init();
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// 80 dp in pixels, for example 240 px at density 3.
		refreshDistance = 80 * getResources().getDisplayMetrics().density;
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/** 刷新结束，可再次下拉刷新 */
	public void finishRefresh() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// canScrollVertically(-1) is false when the child is at its top; with no children the
			// view counts as at the top.
			atTop = getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
			break;
		case MotionEvent.ACTION_MOVE:
			// The distance is measured from the down point, and atTop is set only on the down, so
			// a pull that starts mid-list never triggers, even after the list reaches the top.
			if (atTop && !refreshing && refreshListener != null && ev.getY() - downY > refreshDistance) {
				refreshing = true;
				refreshListener.onRefresh(this);
			}
			break;
		}
		// Only watches: dispatch always continues, so children still scroll and receive clicks.
		return super.dispatchTouchEvent(ev);
	}

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}
}
