/*
 * Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg), a plain stand-in: the
 * sign-in request (scope, state) and its reply (errCode, code), read back from Intent extras.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
	/** BaseResp.getType() of a sign-in reply. */
	private static final int TYPE = 1;
	private static final String KEY_CODE = "wx_code";

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		public String code;

		public Resp() {
			super(TYPE);
		}

		public Resp(Bundle bundle) {
			super(bundle);
			code = bundle.getString(KEY_CODE);
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString(KEY_CODE, code);
		}
	}
}
