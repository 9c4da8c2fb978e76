/*
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone), a plain stand-in: the name that
 * OnekeyShare.setPlatform takes for sharing to QQ Zone.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";
}
