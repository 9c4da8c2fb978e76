/*
 * Shows the popup_creame layout as a full-screen, focusable popup with album, camera and cancel
 * rows. The album and camera rows share one caller-supplied listener, which must tell them apart
 * by view id. Only the two-argument constructor inflates the layout, and a released touch below
 * the rows dismisses the popup.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solrora.awuyoupinv2.R;

public class CreamePopupWindow extends PopupWindow {
	private RelativeLayout btn_album, btn_cancal,btn_creame;
	private View menu;
	private Context context = null;
	private View.OnClickListener itemListener;

	/**
	 * Creates the popup without content; menu and the buttons stay null because init is not
	 * called.
	 */
	public CreamePopupWindow(Context context) {
		super(context);
	}

	public CreamePopupWindow(Context context, View.OnClickListener itemListener) {
		super(context);
		this.context = context;
		this.itemListener = itemListener;
		init();
	}

	private void init() {
		menu = LayoutInflater.from(context).inflate(R.layout.popup_creame, null);
		btn_album =(RelativeLayout)menu.findViewById(R.id.btn_from_album);
		btn_creame = (RelativeLayout)menu.findViewById(R.id.btn_from_creame);
		btn_cancal = (RelativeLayout)menu.findViewById(R.id.btn_cancel);

		btn_cancal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_album.setOnClickListener(itemListener);
		btn_creame.setOnClickListener(itemListener);
 
		setContentView(menu);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.anim_menu_bottombar);
		setBackgroundDrawable(new ColorDrawable(0x50000000));

		menu.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// dismiss when the touch is released outside the three-button area
				int bottom = btn_creame.findViewById(R.id.btn_from_creame).getHeight()*3+20;
				// y is relative to the root view. With rows 150 px high, bottom is 470, so a
				// release at y 500 dismisses and a release at y 300 does not.
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > bottom) {
						dismiss();
					}  
				} 
				// Consuming the down event keeps the later move and up events coming here, so the
				// ACTION_UP check above can run.
				return true;
			}
		});
	}

	public void setItemListener(View.OnClickListener itemListener) {
		this.itemListener = itemListener;
		// menu is set only by init, so after the one-argument constructor the rows are null and
		// the listener is only stored.
		if (menu != null) {
			btn_album.setOnClickListener(itemListener);
			btn_creame.setOnClickListener(itemListener);
		}
	}

}
