/*
 * WebViewClient that can show a loading dialog, opening it in onPageStarted and closing it in
 * onPageFinished.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载客户端，可在页面加载时显示"加载中..."对话框
 */
public class MyWebViewClient extends WebViewClient {
	private SafeProgressDialog dialog;// 不显示对话框时为null

	/**
	 * @param isShowDialog 页面加载时是否显示加载对话框
	 */
	public MyWebViewClient(Context context, boolean isShowDialog) {
		if (isShowDialog) {
			// Built once here and reused for every page load of this client.
			dialog = new SafeProgressDialog(context, "加载中...");
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Both callbacks check for null, so without a dialog they only call the base class.
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
