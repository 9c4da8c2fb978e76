/*
 * TextView styled as a count badge; show, hide and toggle switch it between VISIBLE and GONE.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 数量角标（红底白字）
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		init();
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// 布局中未指定背景时使用红色圆角背景
		if (getBackground() == null) {
			// A 100 px corner radius turns a small badge into a circle or pill.
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(Color.RED);
			bg.setCornerRadius(100);
			setBackground(bg);
			// Text colour and gravity are set only with the default background, so a background
			// set in the layout keeps its own styling.
			setTextColor(Color.WHITE);
			setGravity(Gravity.CENTER);
		}
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	/** 显示时隐藏，隐藏时显示 */
	public void toggle() {
		// GONE and INVISIBLE both count as hidden, so toggle makes either one VISIBLE.
		if (getVisibility() == VISIBLE) {
			hide();
		} else {
			show();
		}
	}
}
