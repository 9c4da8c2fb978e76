/*
 * Stand-in for AndBase's AbOnListViewListener (com.ab.view.listener): told by AbPullListView of a
 * pull down at the top (refresh) and a pull up at the bottom (load more).
 */
package com.ab.view.listener;

public interface AbOnListViewListener {
	void onRefresh();

	void onLoadMore();
}
