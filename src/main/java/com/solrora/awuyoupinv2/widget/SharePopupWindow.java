/*
 * Shows a full-screen share popup with four share icons, a cancel label and a translucent black
 * background. All four icons go to one listener from the caller, which must tell them apart by the
 * clicked view. Cancel closes the popup, and so does a touch release lower on the root than the
 * share panel is tall. Only the two-argument constructor builds the content; with the one-argument
 * constructor setItemListener only stores the listener.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;

public class SharePopupWindow extends PopupWindow{
	/**
	 * Root of the inflated layout; stays null unless init ran, and setItemListener checks it for
	 * that.
	 */
	private View menu;
	private LinearLayout ll_share;
	private TextView cancle;      //取消按钮
	private Context context = null;
	private View.OnClickListener itemListener;
	private ImageView share_friend, share_qq,share_qq_show, share_weichat;
	public SharePopupWindow(Context context) {
		super(context);
	}
	
	public SharePopupWindow(Context context, View.OnClickListener itemListener) {
		super(context);
		this.context = context;
		this.itemListener = itemListener;
		init();
	}
	
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		menu = inflater.inflate(R.layout.lay_share, null);
		ll_share = (LinearLayout) menu.findViewById(R.id.ll_share_detail);
		cancle = (TextView) menu.findViewById(R.id.tv_detail_delete);
		share_friend = (ImageView) menu.findViewById(R.id.iv_share_friend);
		share_qq = (ImageView) menu.findViewById(R.id.iv_share_qq);
		share_qq_show = (ImageView) menu.findViewById(R.id.iv_share_qq_show);
		share_weichat = (ImageView) menu.findViewById(R.id.iv_share_weichat);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// A single listener for all four icons; it is replaced as a whole by setItemListener.
		share_friend.setOnClickListener(itemListener);
		share_qq.setOnClickListener(itemListener);
		share_qq_show.setOnClickListener(itemListener);
		share_weichat.setOnClickListener(itemListener);
		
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
		// 触碰到弹出框之外，自动退出
		menu.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// findViewById first checks the view it is called on, so this is ll_share's own
				// height, measured again on each touch.
				int height = ll_share.findViewById(R.id.ll_share_detail).getHeight();  
				  
                // The y value is relative to the root. A release is compared with the panel height
                // as if the panel began at the top: with a 300 px panel, releasing at y=500 closes
                // the popup and at y=200 does not.
                int y=(int) event.getY();
				if(event.getAction() == MotionEvent.ACTION_UP){  
					
                    if(y>height){  
                        dismiss();  
                    }  
                } 
				// Taking the down event is what lets the up event reach this listener.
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
			share_friend.setOnClickListener(itemListener);
			share_qq.setOnClickListener(itemListener);
			share_qq_show.setOnClickListener(itemListener);
			share_weichat.setOnClickListener(itemListener);
		}
	}
}
