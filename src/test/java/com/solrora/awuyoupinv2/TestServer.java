package com.solrora.awuyoupinv2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Starts the stub shop server once and points the app at it; waits for replies on the paused
 * main looper.
 */
public final class TestServer {
	private static ShopServer server;

	public static synchronized ShopServer start() throws java.io.IOException {
		if (server == null) {
			server = ShopServer.start(0);
			String host = "http://127.0.0.1:" + server.getPort();
			System.setProperty("awuyoupin.host", host);
			System.setProperty("awuyoupin.upload.host", host);
		}
		return server;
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
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
