/*
 * Stand-in for AndBase's AbHttpUtil (com.ab.http): real HTTP GET and POST with
 * HttpURLConnection on a worker thread; the listener is called on the main thread. A failed or
 * timed-out connection is reported as statusCode 900.
 */
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbHttpUtil {
	private static final String TAG = "AbHttpUtil";
	private static final int CONNECTION_FAILED = 900;
	private static AbHttpUtil instance;

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private int timeout = 10000;
	private boolean debug;

	/**
	 * Here the Context is neither kept nor used, and every caller shares the one instance;
	 * AndBase's own AbHttpUtil keeps the context for its HTTP client.
	 */
	public static synchronized AbHttpUtil getInstance(Context context) {
		if (instance == null) {
			instance = new AbHttpUtil();
		}
		return instance;
	}

	/** Connect and read timeout, in milliseconds. */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void get(String url, AbRequestParams params, AbBinaryHttpResponseListener listener) {
		String query = params.toString();
		if (!query.isEmpty()) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		request(url, null, listener);
	}

	public void post(String url, AbRequestParams params, AbBinaryHttpResponseListener listener) {
		request(url, params.toString(), listener);
	}

	/** A GET when body is null, else a form POST of body. */
	private void request(final String url, final String body, final AbBinaryHttpResponseListener listener) {
		listener.onStart();
		final int timeout = this.timeout;
		final Handler main = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int status;
				byte[] data = null;
				String message;
				Throwable error = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(timeout);
					connection.setReadTimeout(timeout);
					if (body != null) {
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						try (OutputStream out = connection.getOutputStream()) {
							out.write(body.getBytes(StandardCharsets.UTF_8));
						}
					}
					status = connection.getResponseCode();
					message = connection.getResponseMessage();
					InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
					if (in != null) {
						try {
							data = in.readAllBytes();
						} finally {
							in.close();
						}
					}
					connection.disconnect();
				} catch (IOException e) {
					status = CONNECTION_FAILED;
					message = e.toString();
					error = e;
				}
				if (debug) {
					Log.d(TAG, (body == null ? "GET " : "POST ") + url + " -> " + status + " " + message);
				}
				final int statusCode = status;
				final byte[] result = data;
				final String resultMessage = message;
				final Throwable resultError = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (statusCode / 100 == 2) {
							listener.onSuccess(statusCode, result);
						} else {
							listener.onFailure(statusCode, resultMessage, resultError);
						}
						listener.onFinish();
					}
				});
			}
		});
	}
}
