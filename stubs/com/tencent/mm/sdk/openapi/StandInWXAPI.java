/*
 * Part of the WeChat SDK stand-in (com.tencent.mm.sdk.openapi), a plain stand-in: nothing is sent
 * to WeChat. WeChat counts as installed. A sign-in request is answered as granted, with a code made
 * from its state, by starting the app's wxapi.WXEntryActivity; a payment request is answered as
 * cancelled by the user (unpaid) by starting the app's wxapi.WXPayEntryActivity. The reply is in
 * the Intent's extras, which handleIntent (or new SendAuth.Resp(extras)) reads back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

class StandInWXAPI implements IWXAPI {
	private static final String TAG = "WXAPI";
	/** BaseResp.getType() of a payment reply. */
	private static final int TYPE_PAY = 5;

	private final Context context;

	StandInWXAPI(Context context) {
		this.context = context;
	}

	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		BaseResp resp;
		String activity;
		if (req instanceof SendAuth.Req) {
			SendAuth.Resp auth = new SendAuth.Resp();
			auth.errCode = BaseResp.ErrCode.ERR_OK;
			auth.code = "wxcode-" + ((SendAuth.Req) req).state;
			resp = auth;
			activity = ".wxapi.WXEntryActivity";
		} else {
			// the only other request is a PayReq: never paid
			resp = new BaseResp(TYPE_PAY);
			resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
			resp.errStr = "用户取消";
			activity = ".wxapi.WXPayEntryActivity";
		}
		Log.i(TAG, "sendReq " + req.getClass().getName() + " -> " + activity + " errCode " + resp.errCode);
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		context.startActivity(new Intent().setClassName(context, context.getPackageName() + activity)
				.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return false;
		}
		BaseResp resp = new BaseResp(extras);
		handler.onResp(resp.getType() == TYPE_PAY ? resp : new SendAuth.Resp(extras));
		return true;
	}
}
