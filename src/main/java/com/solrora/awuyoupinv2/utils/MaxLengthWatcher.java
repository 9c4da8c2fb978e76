/*
 * Cuts text typed or pasted into an EditText back to maxLen characters and shows the toast text
 * when it cuts. After every edit it posts the current length to the handler under the given what
 * code. Only afterTextChanged does any work.
 */
package com.solrora.awuyoupinv2.utils;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入的字数，超出时提示，并把当前字数发给 handler
 */
public class MaxLengthWatcher implements TextWatcher {
	private Context context;
	private int maxLen;
	private EditText editText;
	private String toast;
	private Handler handler;
	private int what;

	public MaxLengthWatcher(Context context, int maxLen, EditText editText, String toast,
			Handler handler, int what) {
		this.context = context;
		this.maxLen = maxLen;
		this.editText = editText;
		this.toast = toast;
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLen) {
			// Deleting inside afterTextChanged fires this watcher again with the trimmed text, so
			// a cut sends the length twice: pasting 13 characters with maxLen 10 sends 10, then
			// 10.
			s.delete(maxLen, s.length());
			AppUtils.showToast(context, toast);
		}
		// The length goes in msg.obj as a boxed Integer, not in arg1.
		handler.obtainMessage(what, s.length()).sendToTarget();
	}
}
