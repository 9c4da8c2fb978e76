/*
 * Extends MyWebViewClient so that, after the parent's page-finished handling, the loaded page's
 * title is sent to the given handler as a message with what 0.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

/**
 * 盛付通支付网页客户端，页面加载完成后把网页标题发给handler
 */
public class ShengpayWebViewClient extends MyWebViewClient {
	private Handler handler;

	public ShengpayWebViewClient(Context context, boolean isShowDialog, Handler handler) {
		super(context, isShowDialog);
		this.handler = handler;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		handler.obtainMessage(0, view.getTitle()).sendToTarget();
	}
}
