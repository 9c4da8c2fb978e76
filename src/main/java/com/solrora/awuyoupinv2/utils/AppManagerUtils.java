/*
 * Static helpers for device and app details: the Android ID, device model, OS release string and
 * the app's version name.
 */
package com.solrora.awuyoupinv2.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备和应用的信息
 */
public class AppManagerUtils {

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getPhoneName() {
		return Build.MODEL;
	}

	public static String getPhoneOs() {
		return "Android " + Build.VERSION.RELEASE;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package yields an empty string rather than an exception.
			return "";
		}
	}
}
