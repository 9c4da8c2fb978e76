/*
 * Shows a full-screen, transparent popup of actions on a post: collect or uncollect, share and
 * delete. Constructor flags choose the collect label and whether the delete row and its separator
 * are visible. All three rows report to one caller listener, which tells them apart by view id.
 * The flags are read only inside init, so they must be given to the constructor. A released touch
 * below the ll_pop panel dismisses the popup.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;

public class InvitationPopupWindow extends PopupWindow {
    private View menu;
    private Context context = null;
    private View.OnClickListener itemListener;
    private LinearLayout ll_collect,ll_share,ll_delete,ll_pop;
    private TextView collect_or_cancle;
    /**
     * Unboxed in init, so the four-argument constructor must not receive null for either flag.
     */
    private Boolean isFavorite = false;
    private Boolean isMe = false;
    public InvitationPopupWindow(Context context) {
        super(context);
    }

    public InvitationPopupWindow(Context context, View.OnClickListener itemListener) {
        super(context);
        this.context = context;
        this.itemListener = itemListener;
        init();
    }
    /**
     * isFavorite picks the collect or uncollect label; isMe shows the delete row and its
     * separator.
     */
    public InvitationPopupWindow(Context context, View.OnClickListener itemListener,Boolean isFavorite, Boolean isMe) {
        super(context);
        this.context = context;
        this.isFavorite = isFavorite;
        this.isMe = isMe;
        this.itemListener = itemListener;
        init();
    }
    private View vline2;
    private View vline1;
    private void init() {
        menu = LayoutInflater.from(context).inflate(R.layout.popupwindow_invitation, null);
        ll_pop = (LinearLayout)menu.findViewById(R.id.ll_pop_invitation);
        ll_collect =(LinearLayout)menu.findViewById(R.id.ll_collect_invitation);
        ll_share = (LinearLayout)menu.findViewById(R.id.ll_share_invitation);
        ll_delete = (LinearLayout)menu.findViewById(R.id.ll_delete_invitation);
        vline2 = menu.findViewById(R.id.vline2);
        vline1 = menu.findViewById(R.id.vline1);
        collect_or_cancle = (TextView)menu.findViewById(R.id.tv_invitation_collect);
        if(isFavorite){
        	collect_or_cancle.setText("取消收藏");
        }else{
        	collect_or_cancle.setText("收藏帖子");
        }
        if(isMe){
        ll_delete.setVisibility(View.VISIBLE);
        vline2.setVisibility(View.VISIBLE);
        }else{
        	ll_delete.setVisibility(View.GONE);
        	vline2.setVisibility(View.GONE);
        	// A GONE row receives no touches, yet it still gets the item listener below.
        	ll_delete.setClickable(false);
        }
        ll_collect.setOnClickListener(itemListener);
        ll_share.setOnClickListener(itemListener);
        ll_delete.setOnClickListener(itemListener);

        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        menu.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // ll_pop finds itself by its own id, so bottom is the panel's height. With a 300
                // px panel, a release at y 420 dismisses the popup.
                int bottom = ll_pop.findViewById(R.id.ll_pop_invitation).getHeight();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void setItemListener(View.OnClickListener itemListener) {
        this.itemListener = itemListener;
        // After the one-argument constructor menu is null, so the rows are not wired and the
        // listener is only stored.
        if (menu != null) {
            ll_collect.setOnClickListener(itemListener);
            ll_share.setOnClickListener(itemListener);
            ll_delete.setOnClickListener(itemListener);
        }
    }

}
