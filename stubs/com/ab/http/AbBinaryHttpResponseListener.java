/*
 * Stand-in for AndBase's AbBinaryHttpResponseListener (com.ab.http): what AbHttpUtil calls, on
 * the main thread, for one request: onStart, then onSuccess (2xx, the body) or onFailure, then
 * onFinish.
 */
package com.ab.http;

public abstract class AbBinaryHttpResponseListener {

	public abstract void onStart();

	public abstract void onSuccess(int statusCode, byte[] data);

	/** statusCode 900: the connection failed or timed out. */
	public abstract void onFailure(int statusCode, String message, Throwable error);

	public abstract void onFinish();
}
