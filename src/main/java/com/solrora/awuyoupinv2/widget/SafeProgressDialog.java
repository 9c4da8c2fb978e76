/*
 * Shows a ProgressDialog with a custom loading layout and a message in a fixed 150 by 150 dp
 * window, and skips dismissal once its owning Activity is finishing. Both constructors cast the
 * context, so the context passed in must be an Activity.
 */
package com.solrora.awuyoupinv2.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.utils.DensityUtil;

/**
 * 这是一个原有的进度dialog封装成得dialog
 */

public class SafeProgressDialog extends ProgressDialog {
	/**
	 * Read only in onCreate, so a new message set after the dialog has first been shown does not
	 * change the text.
	 */
	private String dialogMessage;
	Activity mParentActivity;

	public SafeProgressDialog(Context context) {
		super(context);
		mParentActivity = (Activity) context;
	}

	public SafeProgressDialog(Context context, String dialogMessage) {
		super(context);
		mParentActivity = (Activity) context;
		this.dialogMessage = dialogMessage;
	}

	public void setDialogMessage(String dialogMessage) {
		this.dialogMessage = dialogMessage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		TextView tv = (TextView) findViewById(R.id.tv_loading);
		tv.setText(dialogMessage);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Both sizes go through DensityUtil.dip2px and are applied after setContentView.
		lp.height = DensityUtil.dip2px(mParentActivity, 150);
		lp.width = DensityUtil.dip2px(mParentActivity, 150);
		window.setAttributes(lp);
	}

	@Override
	public void dismiss() {
		// When the Activity is finishing, the call does nothing and the dialog stays as it is.
		if (mParentActivity != null && !mParentActivity.isFinishing()) {
			super.dismiss();
		}
	}
}
