/*
 * Countdown label: setTimes fixes an end time on the elapsed-realtime clock, and tick rewrites the
 * text and reschedules itself with postDelayed until time runs out. Because elapsedRealtime is
 * used, changing the wall clock doesn't shift the countdown.
 */
package com.solrora.awuyoupinv2.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 团购倒计时文本，每秒刷新剩余时间
 */
public class TimeTextViewOther extends TextView {
	private long endTime;// 结束时刻（开机时间毫秒）

	private Runnable tick = new Runnable() {

		@Override
		public void run() {
			long rest = endTime - SystemClock.elapsedRealtime();
			// Rounds up to whole seconds: 2500 ms left shows 3 s, and the next tick comes 500 ms
			// later when 2 s remain; 90061 s shows 1 day 01:01:01.
			long left = (rest + 999) / 1000;
			if (left <= 0) {
				setText("已结束");
				// No further tick is posted, so the countdown stops on the ended text; a null or
				// zero time ends at once.
				return;
			}
			long day = left / 86400;
			String time = String.format("%02d时%02d分%02d秒", left % 86400 / 3600, left % 3600 / 60, left % 60);
			setText(day > 0 ? "剩余" + day + "天" + time : "剩余" + time);
			// 在剩余秒数减一的时刻再刷新
			postDelayed(this, rest - (left - 1) * 1000);
		}
	};

	public TimeTextViewOther(Context context) {
		super(context);
	}

	public TimeTextViewOther(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置剩余秒数并重新开始倒计时（复用的列表行会再次调用）
	 */
	public void setTimes(Long seconds) {
		// Removing the pending tick first keeps a reused row from running two countdowns at once.
		removeCallbacks(tick);
		endTime = SystemClock.elapsedRealtime() + (seconds == null ? 0 : seconds) * 1000;
		tick.run();
	}
}
