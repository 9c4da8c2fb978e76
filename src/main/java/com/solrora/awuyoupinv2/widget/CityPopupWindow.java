/*
 * Shows the popup_city layout as a full-screen, focusable popup over a translucent dark backdrop.
 * Only the two-argument constructor inflates the layout and wires the buttons. A touch that
 * reaches the root view without a child handling it dismisses the popup.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.view.CityPicker;

/**
 * Full-screen city picker popup. Cancel only dismisses, and ensure calls the listener passed to
 * the constructor or to setItemListener.
 */
public class CityPopupWindow extends PopupWindow {
	private TextView cancle,ensure;
	private View menu;
	private Context context = null;
	private View.OnClickListener itemListener;
	private CityPicker cityPicker;

	/**
	 * Leaves the popup with no content or listeners, because init runs only from the two-argument
	 * constructor.
	 */
	public CityPopupWindow(Context context) {
		super(context);
	}

	public CityPopupWindow(Context context, View.OnClickListener itemListener) {
		super(context);
		Log.i("test", "test--CityPopupWindow");
		this.context = context;
		this.itemListener = itemListener;
		init();
	}

	private void init() {
		menu = LayoutInflater.from(context).inflate(R.layout.popup_city, null);
		cancle = (TextView) menu.findViewById(R.id.tv_city_cancle);
		ensure = (TextView) menu.findViewById(R.id.tv_city_eusure);
		cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// If itemListener is null here, the ensure button has no click handler until
		// setItemListener supplies one.
		ensure.setOnClickListener(itemListener);

		setContentView(menu);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.anim_menu_bottombar);
		setBackgroundDrawable(new ColorDrawable(0x50000000));

		// Returning true consumes the event, so the first event reaching the root, usually
		// ACTION_DOWN, dismisses the popup at once.
		menu.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
	}

	public void setItemListener(View.OnClickListener itemListener) {
		this.itemListener = itemListener;
		// ensure is still null after the one-argument constructor; in that case the listener is
		// only stored.
		if (ensure != null)
			ensure.setOnClickListener(itemListener);
	}

}
