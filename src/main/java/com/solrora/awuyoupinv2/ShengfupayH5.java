/*
 * Shows a web payment page whose content comes from the data extra, loaded according to the static
 * Type field: a URL is loaded directly, while HTML5 markup is URL-encoded and loaded as data. On
 * creation the activity adds itself to the application's activity list. The header back button and
 * the back key step back through web history and close the screen when none is left. Type is
 * static and shared, so the caller sets it before starting this screen; any other value, including
 * the default, loads nothing.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.widget.ProgressWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 盛付通微信支付，处理H5格式的业务逻辑
 */
public class ShengfupayH5 extends BaseActivity {
	//定义TYPE
	public static String Type = "";
	@AbIocView(id = R.id.webView1)
	private ProgressWebView webView1;// H5格式的数据,URL
	
	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	private String httpUrl = "";

	private final String mimeType = "text/html";
	private final String encoding = "utf-8";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shengfupayh5);
		// need to add this activity to the activitys
		BaseApplication.getInstance().add(this);
		init();

	}

	@Override
	@SuppressLint("NewApi")
	protected void init() {

		httpUrl = getIntent().getStringExtra("data");
		// equals is called on the static field, so Type must not be null.
		if (Type .equals("URL")) {
			webView1.loadUrl(httpUrl);
		}else if (Type.equals("HTML5")) {
			try {
				// loadData takes percent-encoded text, but URLEncoder writes spaces as +. Each +
				// is therefore replaced with %20, e.g. "a b" becomes "a+b" and then "a%20b";
				// literal plus signs were already encoded as %2B and are left alone.
				webView1.loadData(URLEncoder.encode(httpUrl, "utf-8").replaceAll("\\+", "%20"), mimeType, encoding);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		tv_head_name.setText("盛付通微信h5支付");
		// init WebView
		initWebView(httpUrl);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String httpUrl) {
		// Runs after the load in init has already been started.
		webView1.getSettings().setJavaScriptEnabled(true);
	}

	@JavascriptInterface
	private void withJsCommon() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:

			if (webView1.canGoBack()) {
				webView1.goBack();
			} else {
				finish();
			}
			break;

		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView1 != null) {
				if (webView1.canGoBack()) {
					webView1.goBack();
					// Returning false after going back stops super.onKeyDown from also handling
					// the key. When there is no history, finish is called and the key still passes
					// to the superclass.
					return false;
				} else {
					finish();
				}
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
