/*
 * Holds process-wide state: the singleton set in onCreate, login flags, the shared image loader
 * setup, and lists of open screens. On start it restores a saved access token into MyConstants and
 * marks the user logged in. Every BaseActivity adds itself to activitys; cacheGoods and cacheOrder
 * hold screens added explicitly for the goods and order flows. remove drops a screen from all
 * three lists, and each finishAll variant finishes the screens in a list and then empties it.
 */
package com.solrora.awuyoupinv2;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.OprationSp;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：登录状态、打开的页面、QQ 登录实例
 */
public class BaseApplication extends Application {
	/**
	 * Set in onCreate; null before the application object is created.
	 */
	private static BaseApplication instance;
	public static boolean isLogin;
	/** 从推送打开了应用 */
	public static boolean isWelcome;
	/** 正在支付订单 */
	public static boolean isOrderPay;
	public static Tencent mTencent;

	/** 打开的页面 */
	private List<Activity> activitys = new ArrayList<Activity>();
	/** 去商品详情途中打开的列表页面 */
	private List<Activity> cacheGoods = new ArrayList<Activity>();
	/** 下单、支付途中打开的页面 */
	private List<Activity> cacheOrder = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		// 恢复上次保存的登录
		String accessToken = (String) OprationSp.getData(this, "accessToken", "");
		// Only a non-empty saved token sets accessToken and isLogin; otherwise isLogin keeps its
		// default false.
		if (!StringUtil.isEmpty(accessToken)) {
			MyConstants.accessToken = accessToken;
			isLogin = true;
		}
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public void add(Activity activity) {
		// Skips duplicates, so registering the same screen twice keeps one entry.
		if (!activitys.contains(activity)) {
			activitys.add(activity);
		}
	}

	public void remove(Activity activity) {
		activitys.remove(activity);
		cacheGoods.remove(activity);
		cacheOrder.remove(activity);
	}

	/** 关闭打开的这一类页面 */
	public void clearExistActivity(Class<?> cls) {
		// Iterates a copy, so the list can change while screens are being finished.
		for (Activity activity : new ArrayList<Activity>(activitys)) {
			// Exact class match; instances of subclasses of cls are not finished.
			if (activity.getClass() == cls) {
				activity.finish();
			}
		}
	}

	public void addCacheGoods(BaseActivity activity) {
		// Unlike add, this has no duplicate check.
		cacheGoods.add(activity);
	}

	public void clearCacheGoods() {
		finishAll(cacheGoods);
	}

	public void addCacheOrder(Activity activity) {
		cacheOrder.add(activity);
	}

	public void clearCacheOrder() {
		finishAll(cacheOrder);
	}

	/** 关闭所有打开的页面 */
	public void finishAll() {
		finishAll(activitys);
	}

	private void finishAll(List<Activity> list) {
		for (Activity activity : new ArrayList<Activity>(list)) {
			activity.finish();
		}
		// Cleared after finishing, so the later remove calls from those screens' onDestroy find
		// nothing to drop.
		list.clear();
	}
}
