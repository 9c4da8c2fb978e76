/*
 * Stand-in for the Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk.auth), a plain stand-in: an
 * access token and how long it lasts.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
	private final String token;
	private final String expiresIn;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		this.expiresIn = expiresIn;
	}
}
