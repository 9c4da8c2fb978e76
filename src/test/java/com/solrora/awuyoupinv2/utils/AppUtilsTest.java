/*
 * Checks two behaviours. First, a login saved with AppUtils.saveLoginInfo is restored into
 * BaseApplication.isLogin and MyConstants.accessToken when the application is created again, until
 * clearLoginInfo removes it. Second, BaseUtils message dialogs message their handler only when the
 * positive button is pressed. showMessageDialog sends what 255 and showMessageOrderDialog sends
 * the code it was given.
 */
package com.solrora.awuyoupinv2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrora.awuyoupinv2.BaseApplication;
import com.solrora.awuyoupinv2.bean.AppMemberIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	/**
	 * Simulates a cold start: it clears the in-memory login state, then reruns the application's
	 * onCreate, which must rebuild that state from what was saved.
	 */
	private static void restart() {
		BaseApplication.isLogin = false;
		MyConstants.accessToken = "";
		RuntimeEnvironment.getApplication().onCreate();
	}

	@Test
	public void aSavedLoginIsRestoredAtTheNextStartUntilItIsCleared() {
		AppMemberIndex member = new AppMemberIndex();
		member.setAccessToken("token-1");
		AppUtils.saveLoginInfo(RuntimeEnvironment.getApplication(), member);

		restart();
		assertTrue(BaseApplication.isLogin);
		assertEquals("token-1", MyConstants.accessToken);

		AppUtils.clearLoginInfo(RuntimeEnvironment.getApplication());
		restart();
		assertFalse(BaseApplication.isLogin);
		assertEquals("", MyConstants.accessToken);
	}

	@Test
	public void confirmDialogsAnswerTheirHandlerCodeOnlyWhenConfirmed() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		final List<Integer> whats = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				whats.add(msg.what);
			}
		};

		BaseUtils.showMessageDialog(activity, handler, "你确定删除购物车产品？", "删除后将无法恢复", "残忍删除", "不删除");
		// getLatestDialog gives the dialog just shown, so each click goes to the matching dialog.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs any posted messages, so that a message sent by the negative button would be seen
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(whats.isEmpty());

		BaseUtils.showMessageDialog(activity, handler, "你确定删除购物车产品？", "删除后将无法恢复", "残忍删除", "不删除");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The order dialog takes its own code, here -65535, and sends it as what when confirmed.
		BaseUtils.showMessageOrderDialog(activity, handler, "你确定收到货了吗？", "", "是", "否", -65535);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Both dialogs were confirmed before the looper was idled, so their two messages arrive in
		// the order they were sent.
		assertEquals(2, whats.size());
		assertEquals(255, (int) whats.get(0));
		assertEquals(-65535, (int) whats.get(1));
	}
}
