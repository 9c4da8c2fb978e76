/*
 * Static helpers shared across screens: toasts, login state, request signing, app exit, opening
 * ads and choosing a shipping method. Login state lives both in MyConstants fields and in shared
 * preferences, and saveLoginInfo and clearLoginInfo keep the stored access token in step with
 * memory.
 */
package com.solrora.awuyoupinv2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.solrora.awuyoupinv2.BaseApplication;
import com.solrora.awuyoupinv2.BindPhoneActivity;
import com.solrora.awuyoupinv2.LoginActivity;
import com.solrora.awuyoupinv2.WebViewActivity;
import com.solrora.awuyoupinv2.bean.AppAd;
import com.solrora.awuyoupinv2.bean.AppMemberIndex;
import com.solrora.awuyoupinv2.bean.AppShippingMethod;
import com.solrora.awuyoupinv2.widget.StringWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录、提示、广告等公共操作
 */
public class AppUtils {
	/**
	 * Appended as apiKey to the text that getSign hashes.
	 */
	private static final String API_KEY = "YOUR_API_KEY";

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 登录已失效或未登录：清除登录信息，打开登录页 */
	public static void userLogin(Activity activity) {
		// Login state is reset before the login page opens, so that page starts with no stored
		// token.
		BaseApplication.isLogin = false;
		clearLoginInfo(activity);
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	/** 第三方登录后绑定手机号 */
	public static void userBindPhone(Activity activity) {
		activity.startActivity(new Intent(activity, BindPhoneActivity.class));
	}

	/** 保存登录信息，下次启动时恢复 */
	public static void saveLoginInfo(Context context, AppMemberIndex appMember) {
		MyConstants.accessToken = appMember.getAccessToken();
		MyConstants.nickname = appMember.getNickname();
		MyConstants.headPortrait = appMember.getHeadPortrait();
		// Only the access token is persisted; nickname and head portrait live in memory and are
		// lost when the process ends.
		OprationSp.saveData(context, "accessToken", appMember.getAccessToken());
	}

	public static void clearLoginInfo(Context context) {
		// The token becomes an empty string, not null, both in memory and in preferences.
		MyConstants.accessToken = "";
		MyConstants.nickname = null;
		MyConstants.headPortrait = null;
		OprationSp.saveData(context, "accessToken", "");
	}

	/** 登录、注册、修改密码时的签名 */
	public static String getSign(String username, String password) {
		// The field order is fixed: for user a and password b the hashed text is
		// username=a&password=b&apiKey= followed by the key, and the MD5 hex is upper-cased.
		return MD5.Md5("username=" + username + "&password=" + password + "&apiKey=" + API_KEY)
				.toUpperCase();
	}

	/** 退出应用：关闭所有页面 */
	public static void exitApp(Activity activity) {
		// finishAll on the application runs first, then the calling activity is finished as well.
		BaseApplication.getInstance().finishAll();
		activity.finish();
	}

	/** 打开广告链接的页面 */
	public static void openAd(Context context, AppAd ad) {
		// A null ad, or a url that StringUtil.isNull rejects, opens nothing.
		if (ad == null || StringUtil.isNull(ad.getUrl())) {
			return;
		}
		context.startActivity(new Intent(context, WebViewActivity.class)
				.putExtra("TITLE", ad.getTitle()).putExtra("URL", ad.getUrl()));
	}

	/** 选择配送方式，选中后发送 what=251，obj 为选中的配送方式 */
	public static void showShipDialog(Context context, final Handler handler,
			List<AppShippingMethod> shippingMethods) {
		// The list is copied into a new ArrayList before the adapter gets it, and the dialog
		// labels come from the adapter's items in order.
		final StringWheelAdapter adapter = new StringWheelAdapter(
				new ArrayList<AppShippingMethod>(shippingMethods));
		String[] names = new String[adapter.getItemsCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = adapter.getItem(i);
		}
		new AlertDialog.Builder(context).setTitle("选择配送方式")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						adapter.getItem(which);
						// The result goes out as what 251 with adapter.getValues() as obj, so the
						// receiving handler must check for 251.
						handler.obtainMessage(251, adapter.getValues()).sendToTarget();
					}
				}).show();
	}
}
