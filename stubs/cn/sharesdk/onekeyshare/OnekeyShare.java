/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), a plain stand-in: nothing is
 * shared. It keeps what was asked, show(context) logs it and then, on the main thread, tells the
 * callback set by then that the share completed (action 9, an empty result).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private static final String TAG = "OnekeyShare";
	private static final int ACTION_SHARE = 9;

	private boolean ssoDisabled;
	private boolean dialogMode;
	private String title;
	private String titleUrl;
	private String text;
	private String imageUrl;
	private String imagePath;
	private String url;
	private String comment;
	private String site;
	private String siteUrl;
	private boolean silent;
	private String platform;
	private PlatformActionListener callback;

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setDialogMode() {
		dialogMode = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Log.i(TAG, "share to " + platform + " (silent " + silent + ", dialog " + dialogMode + ", sso off " + ssoDisabled
				+ "): title=" + title + " titleUrl=" + titleUrl + " text=" + text + " imageUrl=" + imageUrl
				+ " imagePath=" + imagePath + " url=" + url + " comment=" + comment + " site=" + site
				+ " siteUrl=" + siteUrl);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// ShareSDK can also report a share through onError or onCancel, but this stub only
				// ever calls onComplete, so a listener's error and cancel paths are never reached.
				if (callback != null) {
					callback.onComplete(new Platform(platform), ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}
}
