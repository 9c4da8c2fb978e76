/*
 * Drives MainActivity under Robolectric against the test server. It covers the tab host's choice
 * of starting tab from the index extra, tab switches by radio button and by broadcast, and the
 * cart badge. It also covers how push payloads passed to PushReceiver open screens, depending on
 * whether a member is logged in. Each test begins with TestServer.start, which resets the server
 * data and logs the app out, so a test that needs a member logs in itself. Screens the app starts
 * are read back from Robolectric's started-activity queue through Ui.next.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.receiver.PushReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** J1 the tab host, J2 push commands. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

	/**
	 * Runs before every test, so each one starts with fresh server data, no saved login and a cart
	 * count of zero.
	 */
	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	/**
	 * Builds and fully sets up MainActivity, with the tab to open given by the index extra; the
	 * cart test passes 2 and then expects the cart frame to show.
	 */
	private static MainActivity main(int index) {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", index)).setup().get();
	}

	/**
	 * Gives a view's visibility as View.VISIBLE or View.GONE, which tells which tab frame is
	 * showing.
	 */
	private static int shown(MainActivity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void theCartTabOpensAsAskedAndTheBadgeShowsTheMembersCartCount() throws Exception {
		TestServer.login("13800138000", "123456");
		// Adds two of a product to the member's cart through the app's own HttpResult. Ui.answered
		// then waits for its loading dialog to close, so the cart holds the item before
		// MainActivity asks for the count.
		new HttpResult(Robolectric.setupActivity(Activity.class), new Handler(Looper.getMainLooper()), "加载中...")
				.addShopCart("3", "3", "2");
		Ui.answered();

		MainActivity activity = main(2);
		TextView badge = activity.findViewById(R.id.tv_cart_count1);
		// The badge is filled from a server reply, so the test idles the main looper until the
		// badge turns visible instead of checking at once.
		TestServer.waitFor(() -> badge.getVisibility() == View.VISIBLE);

		assertEquals("2", badge.getText().toString());
		assertEquals(View.VISIBLE, shown(activity, R.id.fl_trolley));
		assertEquals(View.GONE, shown(activity, R.id.fl_home));
		activity.findViewById(R.id.rb_home).performClick();
		assertEquals(View.VISIBLE, shown(activity, R.id.fl_home));
		// A broadcast with the action to_mine must switch the host to the mine tab; Ui.idle
		// delivers it, because broadcasts are queued on the main looper.
		activity.sendBroadcast(new Intent("to_mine"));
		Ui.idle();
		assertEquals(View.VISIBLE, shown(activity, R.id.fl_mine));
		assertEquals(View.GONE, shown(activity, R.id.fl_home));
		// the goods page's cart button asks for the cart tab
		activity.sendBroadcast(new Intent("switch_shopcar"));
		Ui.idle();
		assertEquals(View.VISIBLE, shown(activity, R.id.fl_trolley));
		assertEquals(View.GONE, shown(activity, R.id.fl_mine));
	}

	@Test
	public void aGuestIsSentToLoginFromTheCartTabAndSeesNoBadge() {
		MainActivity activity = main(0);
		activity.findViewById(R.id.rb_classify).performClick();
		// A guest who taps the cart tab gets a toast and a LoginActivity start, while the classify
		// tab chosen before stays shown and the badge stays hidden.
		activity.findViewById(R.id.rb_shopping_car).performClick();

		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(".LoginActivity", Ui.screen(Ui.next(activity)));
		assertEquals(View.VISIBLE, shown(activity, R.id.fl_calss));
		assertEquals(View.GONE, shown(activity, R.id.fl_trolley));
		assertEquals(View.GONE, shown(activity, R.id.tv_cart_count1));
	}

	/**
	 * Hands the payload to PushReceiver as UTF-8 bytes under the payload extra, as a push would
	 * arrive. It then gives the next started screen read through Ui.next, or null when none was
	 * started.
	 */
	private static Intent push(MainActivity activity, String payload) {
		new PushReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new Intent().putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
		Ui.idle();
		return Ui.next(activity);
	}

	@Test
	public void aPushedSystemMessageCommandOpensTheMessages() {
		MainActivity activity = main(0);

		assertEquals(".MessageActivity", Ui.screen(push(activity, "{\"appCmd\":\"toSystemMessage\"}")));
	}

	@Test
	public void pushCommandsFollowTheLoginState() throws Exception {
		MainActivity activity = main(0);
		assertEquals(".LoginActivity", Ui.screen(push(activity, "{\"appCmd\":\"toOrderList\"}")));
		assertEquals(".LoginActivity", Ui.screen(push(activity, "{\"appCmd\":\"toArticle\"}")));
		// A payload that is not JSON starts no screen at all.
		assertNull(push(activity, "not a command"));

		TestServer.login("13900139000", "abc12345");
		assertEquals(".OrderManagerActivity", Ui.screen(push(activity, "{\"appCmd\":\"toOrderList\"}")));
		assertEquals(".CommunityMessActivity", Ui.screen(push(activity, "{\"appCmd\":\"toArticle\"}")));
		// The logout command sends the user to login, broadcasts CLOSE_PUTCHARSE and clears
		// BaseApplication.isLogin, all checked below.
		assertEquals(".LoginActivity", Ui.screen(push(activity, "{\"appCmd\":\"logout\"}")));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "CLOSE_PUTCHARSE".equals(i.getAction())));
		assertEquals(false, BaseApplication.isLogin);
	}
}
