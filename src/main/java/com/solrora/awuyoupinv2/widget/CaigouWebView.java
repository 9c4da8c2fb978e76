/*
 * A WebView subclass that adds no behaviour of its own; its one constructor lets a layout inflate
 * it from XML attributes.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class CaigouWebView  extends WebView {
	private ProgressBar progressbar;

	public CaigouWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
