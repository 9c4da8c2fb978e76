/*
 * Sends one file plus optional text fields as a multipart/form-data POST on a new background
 * thread, and reports size, progress and the final response to a listener. One shared instance
 * holds the listener; uploadFile copies it at call time, so each upload keeps the listener that
 * was set when it started. All callbacks run on the upload thread, not the UI thread.
 */
package com.solrora.awuyoupinv2.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 用 multipart/form-data 在后台线程上传文件
 */
public class UploadUtil {
	private static UploadUtil instance;
	/**
	 * Shared by every caller of getInstance and read once per uploadFile call.
	 */
	private OnUploadProcessListener onUploadProcessListener;

	public interface OnUploadProcessListener {
		void initUpload(int fileSize);

		void onUploadProcess(int uploadSize);

		void onUploadDone(int responseCode, String message);
	}

	/**
	 * Creates the singleton on first use; synchronized so two first calls get the same instance.
	 */
	public static synchronized UploadUtil getInstance() {
		if (instance == null) {
			instance = new UploadUtil();
		}
		return instance;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		this.onUploadProcessListener = listener;
	}

	public void uploadFile(final File file, final String fileKey, final String requestURL,
			final Map<String, String> params) {
		// Copied here so a later setOnUploadProcessListener doesn't redirect an upload already
		// running.
		final OnUploadProcessListener listener = onUploadProcessListener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload(file, fileKey, requestURL, params, listener);
			}
		}).start();
	}

	private void upload(File file, String fileKey, String requestURL, Map<String, String> params,
			OnUploadProcessListener listener) {
		// A random UUID boundary is unlikely to appear in field or file data.
		String boundary = UUID.randomUUID().toString();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					// Each text field is its own part: a boundary line, a Content-Disposition with
					// the name, a blank line, then the value.
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
							+ param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
				}
			}
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8"));
			// The total size is reported before any file bytes are sent.
			listener.initUpload((int) file.length());
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int uploaded = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				uploaded += len;
				// Progress is the running total, not the chunk size: a 10,000-byte file reports
				// 4096, 8192, then 10000.
				listener.onUploadProcess(uploaded);
			}
			in.close();
			// The closing boundary with trailing dashes ends the multipart body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			int code = conn.getResponseCode();
			// Status 400 and above is read from the error stream, so the server's error text still
			// reaches onUploadDone.
			InputStream response = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			while (response != null && (len = response.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			conn.disconnect();
			listener.onUploadDone(code, body.toString("UTF-8"));
		} catch (Exception e) {
			// Any exception, including a 15-second timeout, is reported as code -1 with the
			// exception message.
			listener.onUploadDone(-1, e.getMessage());
		}
	}
}
