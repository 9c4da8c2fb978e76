package com.solrora.awuyoupinv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.solrora.awuyoupinv2.utils.NoDoubleClickUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the screens of the job tests. */
final class Ui {
	private static NetworkInfo network;

	/** A tap, spaced from the last one so that the app's double-tap guard lets it through. */
	static void tap(View v) throws Exception {
		java.lang.reflect.Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		v.performClick();
	}

	static void offline(boolean off) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (off) {
			network = cm.getActiveNetworkInfo();
		}
		shadowOf(cm).setActiveNetworkInfo(off ? null : network);
	}

	/** A finger drag on a list scrolled to its end (dy < 0, load more) or its top (dy > 0, refresh). */
	static void drag(View pull, AbsListView list, float dy) {
		list.scrollListBy(dy < 0 ? 10000 : -10000);
		idle();
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	/** Taps list row {@code position} (header rows included). */
	static void row(AbsListView list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	/** Waits until the request behind the latest loading dialog has been answered. */
	static void answered() {
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen started, or null. */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static String screen(Intent intent) {
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String host() {
		return System.getProperty("awuyoupin.host");
	}
}
