/*
 * Stand-in for AndBase's AbListViewFooter (com.ab.view.pullview): the bottom row of
 * AbPullListView, a progress bar and a text: empty while loading more is off, a hint while it is
 * on, the progress bar while loading. Built in code.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewFooter extends LinearLayout {
	private final ProgressBar progressBar;
	private final TextView textView;

	public AbListViewFooter(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		textView = new TextView(context);
		addView(progressBar);
		addView(textView);
		setState(false, false);
	}

	public void setFooterProgressBarDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}

	void setState(boolean enabled, boolean loading) {
		progressBar.setVisibility(enabled && loading ? VISIBLE : GONE);
		textView.setVisibility(enabled ? VISIBLE : GONE);
		textView.setText(loading ? "正在加载..." : "上拉加载更多");
	}
}
