/*
 * Shows a full-screen popup with a translucent black background, a take-photo choice, a pick-photo
 * choice and a cancel button. Both choices go to one listener from the caller, and cancel or a
 * touch release on the background closes the popup. Only the two-argument constructor builds the
 * content; with the one-argument constructor the popup stays empty, and setItemListener only
 * stores the listener.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solrora.awuyoupinv2.R;

/**
 * @Description 选择头像弹出框
 *
 */
public class SelectHeadImagPopupWindow extends PopupWindow {
	private View menu;
	private LinearLayout ll_take_camera;// 拍照按钮
	private LinearLayout ll_select_photo;// 选择图片按钮
	private Button cancle;// 取消按钮
	/**
	 * Click listener shared by both choices; it can be swapped later through setItemListener.
	 */
	private View.OnClickListener itemListener;
	private Context context;

	public SelectHeadImagPopupWindow(Context context) {
		super(context);
	}

	public SelectHeadImagPopupWindow(Context context,
			View.OnClickListener itemListener) {
		super(context);
		this.context = context;
		this.itemListener = itemListener;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		menu = inflater.inflate(R.layout.head_set_dialog, null);
		ll_take_camera = (LinearLayout) menu.findViewById(R.id.ll_camera_take);
		ll_select_photo = (LinearLayout) menu.findViewById(R.id.ll_select_photo);
		cancle = (Button) menu.findViewById(R.id.bt_select_cancel);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Both choices share one listener, which has to tell them apart by the clicked view.
		ll_take_camera.setOnClickListener(itemListener);
		ll_select_photo.setOnClickListener(itemListener);
		setContentView(menu);
		// 设置弹出窗体的宽高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 半透明黑色背景
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 触摸抬起时自动退出
		menu.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only touches that no clickable child takes reach the root. Returning true from
				// the down event is what lets this listener receive the matching up event.
				if(event.getAction() == MotionEvent.ACTION_UP)
					dismiss();
				return true;
			}
		});
	}
	/**
	 * 设置监听事件
	 * 
	 * @param itemListener
	 */
	public void setItemListener(View.OnClickListener itemListener) {
		this.itemListener = itemListener;
		// menu is null when the content was never built, and then the listener is only stored.
		if (menu != null) {
			ll_take_camera.setOnClickListener(itemListener);
			ll_select_photo.setOnClickListener(itemListener);
		}
	}
}
