/*
 * Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase), a plain stand-in: the
 * reply to a request (type 1 sign-in, 5 payment), carried to the app's wxapi activities in the
 * extras of their Intent.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {
	private static final String KEY_TYPE = "wx_type";
	private static final String KEY_ERR_CODE = "wx_errCode";
	private static final String KEY_ERR_STR = "wx_errStr";

	public int errCode;
	public String errStr;
	private final int type;

	public BaseResp(int type) {
		this.type = type;
	}

	public BaseResp(Bundle bundle) {
		type = bundle.getInt(KEY_TYPE);
		errCode = bundle.getInt(KEY_ERR_CODE);
		errStr = bundle.getString(KEY_ERR_STR);
	}

	public int getType() {
		return type;
	}

	public void toBundle(Bundle bundle) {
		bundle.putInt(KEY_TYPE, type);
		bundle.putInt(KEY_ERR_CODE, errCode);
		bundle.putString(KEY_ERR_STR, errStr);
	}

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}
}
