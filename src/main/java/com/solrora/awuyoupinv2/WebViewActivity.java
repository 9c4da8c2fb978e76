/*
 * Shows the web page from the URL extra with JavaScript enabled and the TITLE extra as its header.
 * Pages get a bridge object they can call to close this screen.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.js.JsInterface;
import com.solrora.awuyoupinv2.widget.MyWebViewClient;
import com.solrora.awuyoupinv2.widget.ProgressWebView;

/**
 * 显示 "URL" 的网页，标题为 "TITLE"
 */
public class WebViewActivity extends BaseActivity {
	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	@AbIocView(id = R.id.webview)
	private ProgressWebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		init();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void init() {
		tv_head_name.setText(getIntent().getStringExtra("TITLE"));
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new MyWebViewClient(context, false));
		JsInterface jsInterface = new JsInterface(context);
		jsInterface.setOnWebClickListen(new JsInterface.onWebClickListen() {
			@Override
			public void closeApply() {
				finish();
			}
		});
		// Pages reach the bridge under the name aoup_android. Its closeApply callback, set above,
		// finishes the activity.
		webview.addJavascriptInterface(jsInterface, "aoup_android");
		webview.loadUrl(getIntent().getStringExtra("URL"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			// The header back button walks the page history first, and closes the screen only when
			// there is nothing left to go back to.
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				finish();
			}
			break;
		}
	}
}
