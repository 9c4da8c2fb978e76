/*
 * Hosts a web page whose address arrives in the intent extra keyed by HTTP_URL. JavaScript is
 * enabled, and a JsInterface is exposed to the page as "aoup_android". Through that interface the
 * page can send the user to login, start an Alipay payment or close the screen. A receiver
 * registered in onCreate and unregistered in onDestroy also closes the screen on a
 * "CLOSE_PUTCHARSE" broadcast.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.js.JsInterface;
import com.solrora.awuyoupinv2.utils.AliPayUtil;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.widget.MyWebViewClient;
import com.solrora.awuyoupinv2.widget.ProgressWebView;

public class CaiGouActivity extends BaseActivity {

	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;
	@AbIocView(id = R.id.web_caigou)
	private ProgressWebView web_caigou;
	@AbIocView(id = R.id.bt_back ,click = "onClick")
	private Button bt_back;
	
	private MyReceiver mMyReceiver;
	
	private JsInterface jsInterface;
	private String httpUrl = "";
	/**
	 * Callers must put the page address under this extra key. If the extra is missing,
	 * getStringExtra leaves httpUrl null.
	 */
	public static final String HTTP_URL = "URL";
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caigou);
		init();
		registerMyReceiver();
	}
	
	/**
	 * 初始化组件
	 */
	@Override
	protected void init() {
		tv_head_name.setText("订单记录");
		httpUrl = getIntent().getStringExtra(HTTP_URL);
		initWebView(httpUrl);
		withJsCommon();
	}
	
	/**
	 * 初始化采购前端界面
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String httpUrl) {
		WebSettings settings = web_caigou.getSettings();
		//设置自适应屏幕
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		//允许js
		settings.setJavaScriptEnabled(true); 
		web_caigou.setWebViewClient(new MyWebViewClient(context,false));
		web_caigou.loadUrl(httpUrl);
		withJsCommon();
	}

	@JavascriptInterface
	private void withJsCommon() {
		jsInterface = new JsInterface(context);
		// Page script reaches jsInterface through the global name aoup_android.
		web_caigou.addJavascriptInterface(jsInterface, "aoup_android");
		
		jsInterface.setOnCaiGouClickListen(new JsInterface.onCaiGouClickListen() {
			@Override
			public void toLogin() {//去登陆
				AppUtils.userLogin(context);
				finish();
			}
			
			@Override
			public void alipayCallBack(String trianNum,String fee,String desc,String title) {//支付宝支付
				// The arguments are reordered for pay: trade number, description, title, then fee,
				// although the callback receives fee second.
				AliPayUtil.getIntence(context).pay(trianNum, desc, title,fee,true);
			}

			@Override
			public void toApp() {//回到首页
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the screen instead of going back in web history, and the event still
			// passes to super.
			finish();
			}
			return super.onKeyDown(keyCode, event);
		}
		
	/**
     * 注册信息接收广播
     */
    public void registerMyReceiver(){
    	mMyReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("CLOSE_PUTCHARSE");
        registerReceiver(mMyReceiver,filter);
    }
    
	@Override
	public void onDestroy() {
		// Pairs with registerMyReceiver in onCreate, so the receiver is removed before the
		// activity finishes being destroyed.
		unregisterReceiver(mMyReceiver);
		super.onDestroy();
	}
	
	/**
	 * 接收信息实现
	 */
	public class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if("CLOSE_PUTCHARSE".equals(intent.getAction())){
				finish();
			}
		}
	}
}
