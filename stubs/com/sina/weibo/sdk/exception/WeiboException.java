/*
 * Stand-in for the Weibo SDK's WeiboException (com.sina.weibo.sdk.exception), a plain stand-in:
 * the stand-in never fails, so it is never thrown.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
