/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), a plain stand-in: nothing is
 * registered with a push service and no push arrives. initialize makes, once, a client id (a UUID)
 * kept in the app's SharedPreferences; getClientid returns it (null before the first initialize).
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {
	private static final String TAG = "PushManager";
	private static final String PREFS = "push_client";
	private static final String KEY_CLIENT_ID = "clientid";
	private static PushManager instance;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void initialize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains(KEY_CLIENT_ID)) {
			prefs.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).apply();
		}
		Log.i(TAG, "initialize: client id " + prefs.getString(KEY_CLIENT_ID, null));
	}

	public String getClientid(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CLIENT_ID, null);
	}
}
