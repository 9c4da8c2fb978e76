/*
 * Static helpers that build dialogs, toasts, keyboard checks and date values for screens. Dialogs
 * do not return results; they send Messages to the caller's Handler, using DIALOG_OK as the what
 * code unless showMessageOrderDialog is given another. Both showMessageDialog overloads pass their
 * work to showMessageOrderDialog, and selectBillDate uses getCurrentYear to bound its year picker.
 */
package com.solrora.awuyoupinv2.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * 对话框、键盘、日期等公共方法
 */
public class BaseUtils {
	/** 对话框点了确定 */
	public static final int DIALOG_OK = 255;

	public static void showToastShort(Context context, String msg) {
		// Toasts need a thread with a Looper, normally the UI thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 确认后拨打电话 */
	public static void showTelDialog(final Context context, final String phone) {
		// The negative button has a null listener, so cancelling only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle("拨打电话").setMessage(phone)
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL opens the dialer with the number filled in, and the user
						// still presses call, so no call permission is needed.
						context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
					}
				}).setNegativeButton("取消", null).show();
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 is the fallback when the app's own package lookup fails.
			return 0;
		}
	}

	/** 焦点在输入框上，且点在输入框外面 */
	public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Only an EditText qualifies; any other view returns false and the keyboard stays.
		if (v instanceof EditText) {
			int[] location = new int[2];
			// The view's rectangle is in window coordinates, so the event should carry
			// window-relative x and y, as in an Activity's dispatchTouchEvent.
			v.getLocationInWindow(location);
			// Edges count as inside: a field at x 100 with width 200 keeps the keyboard for a
			// touch at x 300 and hides it at x 301.
			return event.getX() < location[0] || event.getX() > location[0] + v.getWidth()
					|| event.getY() < location[1] || event.getY() > location[1] + v.getHeight();
		}
		return false;
	}

	public static void hideKeyboard(IBinder token, Context context) {
		InputMethodManager manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
		manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 两位的月份，如 "03" */
	public static String getCurrentMonth() {
		// Calendar.MONTH is zero-based, so March gives 2, then 3, then "03".
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		return month < 10 ? "0" + month : String.valueOf(month);
	}

	/** 选择年月，确定后发送 what=255，arg1 为年，arg2 为月 */
	public static void selectBillDate(Context context, final Handler handler) {
		final NumberPicker year = new NumberPicker(context);
		// With current year Y the picker spans Y-10 to Y and starts at Y, so no future year can be
		// picked.
		year.setMinValue(getCurrentYear() - 10);
		year.setMaxValue(getCurrentYear());
		year.setValue(getCurrentYear());
		final NumberPicker month = new NumberPicker(context);
		month.setMinValue(1);
		month.setMaxValue(12);
		// Months run 1 to 12 and are sent as plain ints in arg2, without padding.
		month.setValue(Calendar.getInstance().get(Calendar.MONTH) + 1);
		LinearLayout layout = new LinearLayout(context);
		layout.addView(year);
		layout.addView(month);
		new AlertDialog.Builder(context).setTitle("选择月份").setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The picker values are read when OK is pressed, and the Handler handles
						// the message on its own thread.
						handler.obtainMessage(DIALOG_OK, year.getValue(), month.getValue()).sendToTarget();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 确认对话框，点确定后发送 what=255 */
	public static void showMessageDialog(Context context, Handler handler, String title,
			String msg, String ok, String cancel) {
		showMessageOrderDialog(context, handler, title, msg, ok, cancel, DIALOG_OK);
	}

	/** 没有说明文字的确认对话框，点确定后发送 what=255 */
	public static void showMessageDialog(Context context, Handler handler, String title,
			String ok, String cancel) {
		showMessageOrderDialog(context, handler, title, null, ok, cancel, DIALOG_OK);
	}

	/** 确认对话框，点确定后发送 what */
	public static void showMessageOrderDialog(Context context, final Handler handler,
			String title, String msg, String ok, String cancel, final int what) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button reports back; cancel sends nothing.
						handler.sendEmptyMessage(what);
					}
				}).setNegativeButton(cancel, null);
		// A null or empty msg skips setMessage, so the dialog shows only the title and buttons.
		if (!StringUtil.isEmpty(msg)) {
			builder.setMessage(msg);
		}
		builder.show();
	}

	/** 有数据时显示内容，没有时显示空白页 */
	public static void showNoMessage(View content, View empty, int size) {
		// A size of zero or less shows the empty view; the two views are always set to opposite
		// visibilities.
		content.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
		empty.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
	}

	/** 什么都没加载到时显示失败页 */
	public static void showFailMessage(View failView, int size) {
		failView.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
	}
}
