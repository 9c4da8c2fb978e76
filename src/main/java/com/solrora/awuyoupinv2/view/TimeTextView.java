/*
 * Plain TextView subclass that adds no behaviour and can be used under its own name in layouts.
 */
package com.solrora.awuyoupinv2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文本（推荐列表中一直隐藏）
 */
public class TimeTextView extends TextView {

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
