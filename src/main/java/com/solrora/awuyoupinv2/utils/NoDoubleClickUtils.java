/*
 * Limits clicks app-wide through one static timestamp shared by every caller.
 */
package com.solrora.awuyoupinv2.utils;

/**
 * 防止连续点击
 */
public class NoDoubleClickUtils {
	private static final long INTERVAL = 1000;
	private static long lastClickTime;

	/** 距上次点击不到一秒时返回 true */
	public static synchronized boolean isDoubleClick() {
		long time = System.currentTimeMillis();
		// Rejected clicks don't update lastClickTime, so each click is measured from the last
		// accepted one: calls at 0, 600 and 1100 ms return false, true, false.
		if (time - lastClickTime < INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
