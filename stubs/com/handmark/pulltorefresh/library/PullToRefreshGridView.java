/*
 * Stand-in for Android-PullToRefresh's PullToRefreshGridView (com.handmark.pulltorefresh.library):
 * PullToRefreshBase around a GridView (item positions start at 0) taking android:numColumns from
 * its XML.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// Here only android:numColumns is read from the XML attributes and the rest are dropped;
		// the library builds its GridView with the attrs, so all of them apply.
		GridView gridView = new GridView(context);
		if (attrs != null) {
			gridView.setNumColumns(attrs.getAttributeIntValue(ANDROID_NS, "numColumns", 1));
		}
		return gridView;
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
}
