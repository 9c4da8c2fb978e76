/*
 * Parent of every screen. On create it records itself as context and registers with
 * BaseApplication, and on destroy it unregisters, so the application can finish open screens.
 * Subclasses call init() after setContentView and get toast and start-activity helpers.
 */
package com.solrora.awuyoupinv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ab.activity.AbActivity;

/**
 * 所有页面的父类
 */
public abstract class BaseActivity extends AbActivity {
	protected Activity context;
	/**
	 * Page index for paged lists, starting at 1. Subclasses reset it to 1 on refresh and increment
	 * it on load more.
	 */
	protected int pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Registration is what lets BaseApplication.finishAll and clearExistActivity reach this
		// screen.
		BaseApplication.getInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		BaseApplication.getInstance().remove(this);
		super.onDestroy();
	}

	/** 初始化页面，子类在 setContentView 之后调用 */
	protected abstract void init();

	/**
	 * Empty default; subclasses override it and may call super first.
	 */
	public void onClick(View v) {
	}

	public void showToastShort(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void startActivity(Class<?> cls, String[] keys, String[] values) {
		Intent intent = new Intent(this, cls);
		// Keys and values are paired by index. values must be at least as long as keys, or an
		// ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < keys.length; i++) {
			intent.putExtra(keys[i], values[i]);
		}
		startActivity(intent);
	}
}
