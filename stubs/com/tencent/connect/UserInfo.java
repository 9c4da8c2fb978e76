/*
 * Stand-in for the QQ SDK's UserInfo (com.tencent.connect), a plain stand-in: nothing is asked of
 * QQ. getUserInfo answers, on the main thread, a JSONObject with nickname (made from the open id),
 * figureurl_qq_1 (empty: no picture) and gender.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final JSONObject info = new JSONObject();
		try {
			info.put("nickname", "QQ用户 " + token.getOpenId());
			info.put("figureurl_qq_1", "");
			info.put("gender", "男");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(info);
			}
		});
	}
}
