/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 32-character lowercase hex form.
 */
package com.solrora.awuyoupinv2.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，返回小写的十六进制字符串
 */
public class MD5 {

	public static String Md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a signed byte such as -1 into 255, printed as ff; %02x
				// pads 10 to "0a".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this checked exception is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}
}
