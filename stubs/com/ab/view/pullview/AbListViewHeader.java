/*
 * Stand-in for AndBase's AbListViewHeader (com.ab.view.pullview): the top row of AbPullListView,
 * a progress bar and a text, shown only while refreshing. Built in code.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewHeader extends LinearLayout {
	private final ProgressBar progressBar;
	private final TextView textView;

	public AbListViewHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		textView = new TextView(context);
		textView.setText("正在刷新...");
		addView(progressBar);
		addView(textView);
		setRefreshing(false);
	}

	public void setHeaderProgressBarDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}

	void setRefreshing(boolean refreshing) {
		int visibility = refreshing ? VISIBLE : GONE;
		progressBar.setVisibility(visibility);
		textView.setVisibility(visibility);
	}
}
