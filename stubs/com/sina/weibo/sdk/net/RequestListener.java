/*
 * Stand-in for the Weibo SDK's RequestListener (com.sina.weibo.sdk.net), a plain stand-in: the
 * type of a Weibo request's listener (the app declares one and never gives it to a request).
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
