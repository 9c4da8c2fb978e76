/*
 * Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso), a plain stand-in: nothing
 * is sent to Weibo. authorize grants at once: on the main thread the listener gets a Bundle with
 * access_token, expires_in and uid made from the app key, so the app's own fast sign-in goes on to
 * its server.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public void authorize(final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("access_token", "wbtoken-" + authInfo.getAppKey());
		values.putString("expires_in", "86400");
		values.putString("uid", "wb-" + authInfo.getAppKey());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** authorize answers its listener itself, so nothing comes back through an activity result. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
