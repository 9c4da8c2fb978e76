/*
 * Stand-in for the QQ SDK's Tencent (com.tencent.tauth), a plain stand-in: nothing is sent to QQ.
 * login grants at once: on the main thread the listener gets a JSONObject with openid,
 * access_token and expires_in made from the app id, so the app's own fast sign-in goes on to its
 * server. The session is valid once the app has set the open id and access token, until logout.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private final String appId;
	private String openId;
	private String accessToken;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return openId != null && accessToken != null;
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		final JSONObject values = new JSONObject();
		try {
			values.put("openid", "qq-" + appId);
			values.put("access_token", "qqtoken-" + appId);
			values.put("expires_in", "7776000");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
	}

	public QQToken getQQToken() {
		return new QQToken(openId);
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
	}

	/** login answers its listener itself, so nothing comes back through an activity result. */
	public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
	}
}
