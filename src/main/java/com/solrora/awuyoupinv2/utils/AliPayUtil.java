/*
 * Runs an Alipay payment on a worker thread, then on the main thread parses the result status and
 * shows a toast. It reports the outcome to the server through HttpResult.payCallback and, except
 * for deposit payments, opens the payment state screen.
 */
package com.solrora.awuyoupinv2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solrora.awuyoupinv2.BaseApplication;
import com.solrora.awuyoupinv2.DepositActivity;
import com.solrora.awuyoupinv2.PayStateActivity;
import com.solrora.awuyoupinv2.http.HttpResult;

/**
 * 支付宝支付，支付结果告诉服务器并显示
 */
public class AliPayUtil {
	private Activity activity;
	private Handler handler = new Handler(Looper.getMainLooper());

	public AliPayUtil(Context context) {
		// The context is cast to Activity, so passing any other Context throws ClassCastException.
		this.activity = (Activity) context;
	}

	public static AliPayUtil getIntence(Context context) {
		return new AliPayUtil(context);
	}

	/** 在后台线程调起支付宝，showLoading 为支付宝是否显示等待框 */
	public void pay(final String outTradeNo, String subject, String body, final String price,
			final boolean showLoading) {
		final String orderInfo = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject
				+ "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"";
		// PayTask.pay blocks until the Alipay flow ends, so it must not run on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(orderInfo, showLoading);
				// Toasts and startActivity run back on the main looper.
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPayResult(outTradeNo, price, result);
					}
				});
			}
		}).start();
	}

	private void onPayResult(String outTradeNo, String price, String result) {
		// Takes the text between resultStatus={ and the next closing brace: for
		// resultStatus={6001};memo={...} this yields 6001.
		int start = result.indexOf("resultStatus={") + "resultStatus={".length();
		String resultStatus = result.substring(start, result.indexOf("}", start));
		HttpResult httpResult = new HttpResult(activity, handler, "");
		if ("9000".equals(resultStatus)) {
			Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			httpResult.payCallback(outTradeNo, "SUCCESS", "支付成功");
			// A successful deposit broadcasts update_mine_index, closes DepositActivity and
			// returns, skipping the payment state screen; a failed deposit also returns early.
			if (MyConstants.isDeposit) {
				activity.sendBroadcast(new Intent("update_mine_index"));
				BaseApplication.getInstance().clearExistActivity(DepositActivity.class);
				return;
			}
		} else {
			String reason = "6001".equals(resultStatus) ? "取消支付" : "支付失败";
			Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
			httpResult.payCallback(outTradeNo, "FAIL", reason);
			if (MyConstants.isDeposit) {
				return;
			}
		}
		// payState is 0 for success (9000) and 1 for cancel or failure.
		activity.startActivity(new Intent(activity, PayStateActivity.class)
				.putExtra("payState", "9000".equals(resultStatus) ? 0 : 1)
				.putExtra("payMoney", price).putExtra("come", "order"));
	}
}
