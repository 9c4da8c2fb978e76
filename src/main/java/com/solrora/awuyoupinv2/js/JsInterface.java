/*
 * Bridge object whose annotated methods can be called from web page JavaScript. Each method
 * forwards its arguments to one of three listener interfaces, which the hosting page registers
 * through the setters. A call whose listener has not been set is dropped silently. JavaScript
 * calls arrive on a WebView background thread, not the UI thread, so listeners that touch views
 * must switch threads themselves.
 */
package com.solrora.awuyoupinv2.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 网页通过 aoup_android 调用的方法，转给页面设置的监听
 */
public class JsInterface {
	/**
	 * The listeners are independent: a page may set only the group it handles, and calls for the
	 * other groups then do nothing.
	 */
	private onClientClickListen clientClickListen;
	private onWebClickListen webClickListen;
	private onCaiGouClickListen caiGouClickListen;

	/**
	 * Shop page callbacks; ids, quantities and phone numbers arrive as strings exactly as the page
	 * passed them.
	 */
	public interface onClientClickListen {
		void toShopCart(String id, String quantity);

		void toPromotion(String id);

		void toPaySuccess();

		void toGetToken();

		void toCart(String id);

		void toBuynow(String id);

		void showMessage(String msg);

		void callPhone(String phone);
	}

	public interface onWebClickListen {
		void closeApply();
	}

	public interface onCaiGouClickListen {
		void toLogin();

		void alipayCallBack(String trianNum, String fee, String desc, String title);

		void toApp();
	}

	public JsInterface(Context context) {
	}

	public void setOnClientClickListen(onClientClickListen listen) {
		this.clientClickListen = listen;
	}

	public void setOnWebClickListen(onWebClickListen listen) {
		this.webClickListen = listen;
	}

	public void setOnCaiGouClickListen(onCaiGouClickListen listen) {
		this.caiGouClickListen = listen;
	}

	@JavascriptInterface
	public void toShopCart(String id, String quantity) {
		if (clientClickListen != null) {
			clientClickListen.toShopCart(id, quantity);
		}
	}

	@JavascriptInterface
	public void toPromotion(String id) {
		if (clientClickListen != null) {
			clientClickListen.toPromotion(id);
		}
	}

	@JavascriptInterface
	public void toPaySuccess() {
		if (clientClickListen != null) {
			clientClickListen.toPaySuccess();
		}
	}

	@JavascriptInterface
	public void toGetToken() {
		if (clientClickListen != null) {
			clientClickListen.toGetToken();
		}
	}

	@JavascriptInterface
	public void toCart(String id) {
		if (clientClickListen != null) {
			clientClickListen.toCart(id);
		}
	}

	@JavascriptInterface
	public void toBuynow(String id) {
		if (clientClickListen != null) {
			clientClickListen.toBuynow(id);
		}
	}

	@JavascriptInterface
	public void showMessage(String msg) {
		if (clientClickListen != null) {
			clientClickListen.showMessage(msg);
		}
	}

	@JavascriptInterface
	public void callPhone(String phone) {
		if (clientClickListen != null) {
			clientClickListen.callPhone(phone);
		}
	}

	@JavascriptInterface
	public void closeApply() {
		if (webClickListen != null) {
			webClickListen.closeApply();
		}
	}

	@JavascriptInterface
	public void toLogin() {
		if (caiGouClickListen != null) {
			caiGouClickListen.toLogin();
		}
	}

	@JavascriptInterface
	public void alipayCallBack(String trianNum, String fee, String desc, String title) {
		if (caiGouClickListen != null) {
			caiGouClickListen.alipayCallBack(trianNum, fee, desc, title);
		}
	}

	@JavascriptInterface
	public void toApp() {
		if (caiGouClickListen != null) {
			caiGouClickListen.toApp();
		}
	}
}
