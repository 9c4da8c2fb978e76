/*
 * Stand-in for Android-PullToRefresh's PullToRefreshListView (com.handmark.pulltorefresh.library):
 * PullToRefreshBase around a ListView whose first row (a header) is the "refreshing" row, so item
 * positions start at 1. stopRefresh(list) ends the given list's refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected void addIndicator(View indicator) {
		getRefreshableView().addHeaderView(indicator, null, false);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isAtTop(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isAtBottom(getRefreshableView());
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void stopRefresh(PullToRefreshListView listView) {
		listView.onRefreshComplete();
	}
}
