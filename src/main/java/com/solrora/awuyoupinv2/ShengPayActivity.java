/*
 * Hosts a payment web page and bridges it to native code. init reads httpUrl, paymentSn and price
 * from the launching intent. It loads the page with a web client that is given mHandler, whose
 * messages set the header text from msg.obj, and exposes a JsInterface under the name
 * aoup_android. The page can close the screen, show toasts, request tokens or report success;
 * success notifies the server through payCallback and then either ends the deposit flow or opens
 * the pay state screen. Back navigation first walks the web history; once that is empty, the
 * deposit flag decides between just closing and opening the pay state screen.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.js.JsInterface;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.widget.ProgressWebView;
import com.solrora.awuyoupinv2.widget.ShengpayWebViewClient;

/**
 * 盛付通支付
 * 
 */
public class ShengPayActivity extends BaseActivity {
	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;
	@AbIocView(id = R.id.webView)
	private ProgressWebView webView;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	private JsInterface jsInterface;
	private String httpUrl = null;
	private String paymentSn = null;
	private String price = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shengpay);
		init();
	}

	@Override
	protected void init() {
		tv_head_name.setText("选择银行");
		httpUrl = getIntent().getStringExtra("httpUrl");
		paymentSn = getIntent().getStringExtra("paymentSn");
		price = getIntent().getStringExtra("price");
		initWebView(httpUrl);
		withJsCommon();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_back:
				// The header back button and the system back key share this logic: web history
				// first, then leave the payment flow.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					// Asks the application to clear the pay-way and order-info screens before this
					// one leaves.
					BaseApplication.getInstance().clearExistActivity(SelectPayWayActivity.class);
					BaseApplication.getInstance().clearExistActivity(OrderInfoActivity.class);
					// For a deposit the screen just closes. For an order, the cart is told to
					// refresh by broadcast, the order manager screen is cleared, and
					// PayStateActivity opens with payState 1 and the price; success uses 0
					// instead.
					if (MyConstants.isDeposit) {
						finish();
					} else {
						sendBroadcast(new Intent("update_trolley_active"));
						BaseApplication.getInstance().clearExistActivity(OrderManagerActivity.class);
						Intent intent = new Intent(this, PayStateActivity.class);
						intent.putExtra("payState", 1);
						intent.putExtra("payMoney", price);
						startActivity(intent);
						finish();
					}
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Same steps as the bt_back case, but ends with super.onBackPressed in place of finish.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			BaseApplication.getInstance().clearExistActivity(SelectPayWayActivity.class);
			BaseApplication.getInstance().clearExistActivity(OrderInfoActivity.class);
			if (MyConstants.isDeposit) {
				super.onBackPressed();
			} else {
				sendBroadcast(new Intent("update_trolley_active"));
				BaseApplication.getInstance().clearExistActivity(OrderManagerActivity.class);
				Intent intent = new Intent(this, PayStateActivity.class);
				intent.putExtra("payState", 1);
				intent.putExtra("payMoney", price);
				startActivity(intent);
				super.onBackPressed();
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String httpUrl) {
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// mHandler is given to the web client here, which is how it can change the header title.
		webView.setWebViewClient(new ShengpayWebViewClient(context, false, mHandler));
		webView.loadUrl(httpUrl);
		withJsCommon();
	}

	/**
	 * Built during field initialisation on the main thread, before onCreate, so it exists when
	 * initWebView hands it to the client. msg.obj must be a String, or the cast fails.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			String title = (String) msg.obj;
			tv_head_name.setText(title);
		};
	};

	@JavascriptInterface
	private void withJsCommon() {
		// Each call builds a fresh bridge object and wires both listener sets before registering
		// it.
		jsInterface = new JsInterface(context);
		jsInterface.setOnWebClickListen(new JsInterface.onWebClickListen() {

			@Override
			public void closeApply() {
				ShengPayActivity.this.finish();
				context.sendBroadcast(new Intent("update_mine_index"));
			}
		});
		jsInterface.setOnClientClickListen(new JsInterface.onClientClickListen() {

			@Override
			public void toGetToken() {
				System.out.println("toGetToken------------->");
				// Bridge callbacks arrive off the main thread, and the web view may only be
				// touched on the thread whose Looper mHandler uses, so the work is posted there. A
				// null current URL becomes the text "null" through String.valueOf and so never
				// matches the host prefix.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// Only a page of the shop's own server is given the tokens.
						if (String.valueOf(webView.getUrl()).startsWith(HttpConstant.HOST + "/")) {
							webView.loadUrl("javascript:getToken('" + MyConstants.accessToken + "','" + MyConstants.session_token + "')");
						}
					}
				});
			}

			@Override
			public void showMessage(String tip) {
				AppUtils.showToast(ShengPayActivity.this, tip);
			}

			@Override
			public void toShopCart(String productId, String quantity) {

			}

			@Override
			public void toPromotion(String prometionId) {

			}

			@Override
			public void toPaySuccess() {
				// paymentSn is reported to the server as SUCCESS first. A deposit then clears
				// DepositActivity and closes this screen; an order opens PayStateActivity with
				// payState 0 and leaves this screen open.
				payCallback(paymentSn, "SUCCESS", "支付成功");
				if (MyConstants.isDeposit) {
					BaseApplication.getInstance().clearExistActivity(DepositActivity.class);
					finish();
				} else {
					Intent intent = new Intent(ShengPayActivity.this, PayStateActivity.class);
					intent.putExtra("payState", 0);
					intent.putExtra("payMoney", price);
					startActivity(intent);
				}
			}

			@Override
			public void toCart(String productId) {

			}

			@Override
			public void callPhone(String phoneNumber) {

			}

			@Override
			public void toBuynow(String prometionId) {

			}
		});

		// Registered only after both listeners are set; the page calls these methods through the
		// name aoup_android.
		webView.addJavascriptInterface(jsInterface, "aoup_android");
	}

	/** 支付回调验证服务器 */
	private void payCallback(String out_trade_no, String return_code, String fail_reason) {
		HttpResult httpResult = new HttpResult(this, new Handler(), "加载中...");
		httpResult.payCallback(out_trade_no, return_code, fail_reason);
	}

}
