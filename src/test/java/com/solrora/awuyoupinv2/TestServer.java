package com.solrora.awuyoupinv2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrora.awuyoupinv2.entries.LoginEntity;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.JsonUtils;
import com.solrora.awuyoupinv2.utils.MD5;
import com.solrora.awuyoupinv2.utils.MyConstants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * The stub shop server for tests: started once, pointed at by the app's host setting, and put back
 * to its data file before each test, with the app logged out.
 */
public final class TestServer {
	private static ShopServer server;

	public static synchronized ShopServer start() throws IOException {
		if (server == null) {
			server = ShopServer.start(0);
			String host = "http://127.0.0.1:" + server.getPort();
			System.setProperty("awuyoupin.host", host);
			System.setProperty("awuyoupin.upload.host", host);
			System.setProperty("awuyoupin.notice.host", host);
		}
		// replies to the test before may still be on their way: let them arrive, then drop them
		pause(300);
		ShadowPausedLooper.resetLoopers();
		server.reset();
		BaseApplication.isLogin = false;
		AppUtils.clearLoginInfo(RuntimeEnvironment.getApplication());
		MyConstants.carShopCount = 0;
		return server;
	}

	/** Logs in on the server as the app does, and keeps the session as LoginActivity does. */
	public static void login(String phone, String password) throws IOException {
		String nonce = "abcdefabcdefabcdefabcdefabcdef";
		long timestamp = System.currentTimeMillis() / 1000;
		String body = "username=" + phone + "&password=" + URLEncoder.encode(password, "UTF-8")
				+ "&sign=" + AppUtils.getSign(phone, password) + "&nonce=" + nonce + "&timestamp=" + timestamp
				+ "&signature=" + MD5.Md5("nonce=" + nonce + "&timestamp=" + timestamp + "&apiKey=YOUR_API_KEY").toUpperCase();
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
				+ "/app/login/submit.do").openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		LoginEntity entity = JsonUtils.toObject(new String(connection.getInputStream().readAllBytes(),
				StandardCharsets.UTF_8), LoginEntity.class);
		BaseApplication.isLogin = true;
		AppUtils.saveLoginInfo(RuntimeEnvironment.getApplication(), entity.getAppMember());
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			pause(20);
		}
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
