/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq), a plain stand-in: the name that
 * OnekeyShare.setPlatform takes for sharing to QQ.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
