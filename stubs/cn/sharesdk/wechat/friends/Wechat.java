/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), a plain stand-in: the name that
 * OnekeyShare.setPlatform takes for sharing to WeChat friends.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
