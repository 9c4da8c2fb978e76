/*
 * Stand-in for the QQ SDK's QQToken (com.tencent.connect.auth), a plain stand-in: the signed-in
 * user's open id, read by UserInfo.
 */
package com.tencent.connect.auth;

public class QQToken {
	private final String openId;

	public QQToken(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}
}
