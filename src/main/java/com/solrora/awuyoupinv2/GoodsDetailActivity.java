/*
 * Shows a product page in a web view, with native buttons that call JavaScript functions in that
 * page and a bridge object the page calls back. The launching intent supplies the product id, page
 * URL and price, an optional flag to hide the bottom bar, and an optional "group" action that
 * switches the buttons to group-buy mode. Add-to-cart, join-group and buy-now taps run addCart,
 * addPromotion or addBuynow in the page. The page answers through JsInterface callbacks that add
 * to the cart over HTTP, open order screens or pass a phone number to handler. HTTP replies also
 * arrive on handler, which updates the shared cart count and its badge.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.entries.CartAddEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.js.JsInterface;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.widget.BadgeView;
import com.solrora.awuyoupinv2.widget.MyWebViewClient;
import com.solrora.awuyoupinv2.widget.ProgressWebView;

/**
 * 
 * Description: 商品详情
 * 
 */
public class GoodsDetailActivity extends BaseActivity {

	/**
	 * Result code returned with TO_TROLLEY when the cart icon is tapped; FlashSaleActivity
	 * finishes on seeing that extra.
	 */
	public static int RESULTCODE = 1;

	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button back;

	@AbIocView(id = R.id.webview)
	private ProgressWebView webView;

	@AbIocView(id = R.id.tv_name)
	private TextView title;
	@AbIocView(click = "onClick", id = R.id.tv_add_cart)
	private TextView add_car;
	private JsInterface jsInterface;

	// 立即购买
	@AbIocView(click = "onClick", id = R.id.tv_commbuy)
	private TextView tv_commbuy;
	// 购物车图标
	@AbIocView(click = "onClick", id = R.id.iv_to_cart)
	private ImageView iv_to_trolley;
	// 购物车数量
	@AbIocView(id = R.id.tv_cart_count)
	private BadgeView tv_cart_count;
	private String price = "";
	private String url = "";
	/**
	 * Stays -1 when no productId extra is given, and then no browse record is sent.
	 */
	private long productId = -1;
	private String action = "";
	@AbIocView(id = R.id.ll_content)
	private LinearLayout ll_content;
	private Boolean isShowPrice = false;// 是否显示底部数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		init();
	}

	@Override
	protected void init() {
		tv_cart_count.toggle();
		productId = getIntent().getLongExtra("productId", -1);
		url = getIntent().getStringExtra("url");
		price = getIntent().getStringExtra("price");
		// Defaults to true, so the bottom bar shows unless the caller passes false.
		isShowPrice = getIntent().getBooleanExtra("isShowPrice", true);
		if (productId != -1) {
			addBroweRecord(productId);
		}
		if (isShowPrice) {
			ll_content.setVisibility(View.VISIBLE);
		} else {
			ll_content.setVisibility(View.GONE);
		}
		action = getIntent().getAction();
		// Intent.getAction is null when no action was set, so the null check comes before equals.
		if (!StringUtil.isNull(action) && action.equals("group")) {
			add_car.setBackgroundResource(R.drawable.join_group);
			add_car.setText("");
			title.setText(R.string.groupon);
			tv_commbuy.setVisibility(View.GONE);
		} else {
			title.setText(R.string.goods_deatils);
			tv_commbuy.setVisibility(View.VISIBLE);
		}

		// 显示购物车数量
		if (MyConstants.carShopCount > 0) {
			tv_cart_count.setText(MyConstants.carShopCount + "");
			tv_cart_count.show();
		}

		initWebView(url);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 跳购物车
		case R.id.iv_to_cart:
			if (BaseApplication.isLogin) {
				// Broadcasts "switch_shopcar", clears cached goods and returns TO_TROLLEY so the
				// calling list can close too.
				sendBroadcast(new Intent("switch_shopcar"));
				BaseApplication.getInstance().clearCacheGoods();
				Intent mIntent = new Intent();
				mIntent.putExtra("TO_TROLLEY", true);
				setResult(RESULTCODE, mIntent);
				finish();
			} else {
				AppUtils.showToast(context, "请先登录");
				AppUtils.userLogin(context);
			}

			break;
		case R.id.tv_add_cart:
			// JAVA调用JS中的函数
			if (!BaseApplication.isLogin) {
				AppUtils.userLogin(context);
				break;
			}
			if (!StringUtil.isNull(action) && action.equals("group")) {
				// loadUrl is posted through handler, so it runs on the main thread after the click
				// handling returns.
				handler.post(new Runnable() {
					public void run() {
						webView.loadUrl("javascript:addPromotion()");
					}
				});
				break;
			}
			handler.post(new Runnable() {
				public void run() {
					webView.loadUrl("javascript:addCart()");
				}
			});
			break;
		case R.id.tv_commbuy:
			if (BaseApplication.isLogin) {
				handler.post(new Runnable() {
					public void run() {
						webView.loadUrl("javascript:addBuynow()");
					}
				});
			} else {
				AppUtils.userLogin(context);
			}
			break;
		case R.id.bt_back:
			// The back button walks the web history first and closes the screen only when there is
			// no earlier page.
			if (webView.canGoBack()) {
				webView.goBack();
				return;
			}
			finish();
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String url) {
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient(context, true));
		// 加载需要显示的网页
		webView.loadUrl(url);
		withJsCommon();
	}

	@JavascriptInterface
	private void withJsCommon() {
		jsInterface = new JsInterface(context);
		// The page reaches the bridge under the name "aoup_android".
		webView.addJavascriptInterface(jsInterface, "aoup_android");
		jsInterface.setOnClientClickListen(new JsInterface.onClientClickListen() {

			@Override
			public void toShopCart(String id, String quantity) {
			}

			@Override
			public void toPromotion(String id) {
				// Opens order info with the page's id as brandIds, the price from the launching
				// intent and isGroup set to true.
				startActivity(new Intent(context, OrderInfoActivity.class)
						.putExtra("brandIds", id).putExtra("price", price)

						.putExtra("isGroup", true));

			}

			@Override
			public void toPaySuccess() {

			}

			@Override
			public void toGetToken() {

			}

			@Override
			public void toCart(String id) {
				// 添加到购物车

				addCartInfo(id, 1);
			}

			@Override
			public void toBuynow(String id) {
				// 立即购买
				startActivity(new Intent(context, OrderSumbitActivity.class)
						.putExtra("productIds", id).putExtra("budildType", 12));
			}

			@Override
			public void showMessage(String message) {
				BaseUtils.showToastShort(context, message);

			}

			@Override
			public void callPhone(String phone) {
				System.out.println(phone);
				// Bridge callbacks run off the main thread, so the number is sent to handler with
				// what 1212 and the dialog is shown there.
				Message msg = new Message();
				msg.what = 1212;
				msg.obj = phone;
				handler.sendMessage(msg);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also walks the web history first; with none left, the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return false;
			} else
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case HttpConstant.URL_CART_ADD_GOODS:// 增加购物车
				CartAddEntity baseEntity = (CartAddEntity) msg.obj;
				if (baseEntity != null) {
					showToastShort(baseEntity.getMsg());
					if (baseEntity.isSuccess()) {
						// The server's cart quantity becomes the shared count, which is broadcast
						// as "bottom_count_show" and shown on the badge.
						MyConstants.carShopCount = baseEntity.getAppCart()
								.getQuantity();
						context.sendBroadcast(new Intent("bottom_count_show"));
						tv_cart_count.setText(MyConstants.carShopCount + "");
						tv_cart_count.show();
					} else {
						// State -1011 sends the user to login; other failures only show the
						// message.
						if (baseEntity.getStates() == -1011) {
							AppUtils.userLogin(context);
						}
					}
				}
				break;
			// 增加浏览记录
			case HttpConstant.URL_ADD_BROWE:
				BaseEntity addEntity = (BaseEntity) msg.obj;
				if (addEntity != null) {
					if (addEntity.isSuccess()) {
					}
				}
				break;
			// Matches the what set in callPhone and opens a telephone dialog for the number in
			// msg.obj.
			case 1212:

				BaseUtils
						.showTelDialog(context, msg.obj.toString());

				break;
			default:
				break;
			}
		}
	};

	/**
	 * 添加单个商品到后台
	 */
	private void addCartInfo(String productsId, int quantity) {
		HttpResult mResult = new HttpResult(context, handler, "加载中...");
		// Sends the product ids with the access token; the reply lands in the URL_CART_ADD_GOODS
		// case.
		mResult.addCartGoods(MyConstants.accessToken, productsId, quantity + "");
	}

	/**
	 * @Title: addBroweRecord
	 */
	public void addBroweRecord(long id) {
		HttpResult mResult = new HttpResult(context, handler, "加载中...");
		// The id goes as a string with the access token; the reply lands in the URL_ADD_BROWE
		// case.
		mResult.addBroweRecord(MyConstants.accessToken, id + "");
	}

}
