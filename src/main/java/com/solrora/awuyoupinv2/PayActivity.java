/*
 * Sends a WeChat pay request for the prepay id in the intent and closes at once, leaving the
 * result to the entry activity named in the class comment.
 */
package com.solrora.awuyoupinv2;

import android.os.Bundle;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付：用预支付单号调起微信，结果由 wxapi.WXPayEntryActivity 接收
 */
public class PayActivity extends BaseActivity {

	private static final String APP_ID = "YOUR_WEIXIN_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void init() {
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.prepayId = getIntent().getStringExtra("prepay_id");
		req.packageValue = "Sign=WXPay";
		// The nonce is a random UUID with its dashes removed (32 hex characters). The timestamp is
		// in whole seconds, e.g. 1700000000123 ms gives "1700000000".
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		api.sendReq(req);
		// finish runs right after sendReq, and no layout is ever set, so this screen shows
		// nothing.
		finish();
	}
}
