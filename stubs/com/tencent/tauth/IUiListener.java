/*
 * Stand-in for the QQ SDK's IUiListener (com.tencent.tauth), a plain stand-in: told the result
 * of a sign-in or a user-info request.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
