/*
 * Sends real requests through HttpResult to the test server and checks what reaches the caller's
 * Handler. Replies arrive as messages with a positive what and the parsed entity in obj; for a
 * login, what is 65535. A correct sign logs in, while a sign made from another password, or a
 * wrong password, fails. A reply for an unknown session reaches no handler; instead it logs the
 * app out and starts LoginActivity.
 */
package com.solrora.awuyoupinv2.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrora.awuyoupinv2.BaseApplication;
import com.solrora.awuyoupinv2.LoginActivity;
import com.solrora.awuyoupinv2.TestServer;
import com.solrora.awuyoupinv2.entries.LoginEntity;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpResultTest {
	/**
	 * The handler below fills this list on the main looper, and TestServer.waitFor idles that
	 * looper, so the list only grows while a test is waiting.
	 */
	private final List<Message> replies = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what > 0) {
				// Message.obtain makes a copy because the looper recycles the original message
				// once handleMessage returns.
				replies.add(Message.obtain(msg));
			}
		}
	};

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	private LoginEntity login(Activity activity, String password, String sign) {
		new HttpResult(activity, handler, "").login("13800138000", "device", "phone", "Android", "", password, sign);
		// Idles the main looper until the first reply arrives, failing after ten seconds.
		TestServer.waitFor(() -> !replies.isEmpty());
		assertEquals(65535, replies.get(0).what);
		return (LoginEntity) replies.remove(0).obj;
	}

	@Test
	public void signedRequestsReachTheServerAndTheHandlerGetsTheParsedEntity() {
		Activity activity = Robolectric.setupActivity(Activity.class);

		LoginEntity ok = login(activity, "123456", AppUtils.getSign("13800138000", "123456"));
		assertTrue(ok.isSuccess());
		assertFalse(ok.getAppMember().getAccessToken().isEmpty());

		// The sign is built from a different password than the one sent, so the server rejects it
		// even though the password is right.
		LoginEntity wrongSign = login(activity, "123456", AppUtils.getSign("13800138000", "654321"));
		assertFalse(wrongSign.isSuccess());
		LoginEntity wrongPassword = login(activity, "654321", AppUtils.getSign("13800138000", "654321"));
		assertFalse(wrongPassword.isSuccess());
		assertEquals("用户名或密码错误", wrongPassword.getMsg());
	}

	@Test
	public void anUnknownSessionIsNotHandedOnButSendsTheUserToLogin() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Fakes a logged-in state with a token the server does not know, so the reply to the
		// request reports an unknown session.
		BaseApplication.isLogin = true;
		MyConstants.accessToken = "gone";

		new HttpResult(activity, handler, "").getMemberIndex("gone");
		// Waits for LoginActivity to start instead of waiting for a reply, since no reply message
		// is delivered for this session.
		TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		assertTrue(replies.isEmpty());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(BaseApplication.isLogin);
		assertEquals("", MyConstants.accessToken);
	}
}
