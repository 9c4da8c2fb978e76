/*
 * Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments), a plain stand-in: the name that
 * OnekeyShare.setPlatform takes for sharing to WeChat Moments.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
