/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a plain stand-in: nothing is paid.
 * pay answers at once "resultStatus={6001};result={};memo={用户取消}": the user cancelled. The
 * status comes from the field resultStatus, which no app code sets.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		String memo = "6001".equals(resultStatus) ? "用户取消" : "";
		return "resultStatus={" + resultStatus + "};result={};memo={" + memo + "}";
	}
}
