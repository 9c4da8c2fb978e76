/*
 * Shows hot-sale ad pairs: each HomeHotChildBean in the base objects list fills one
 * item_hotmai_child_imag row with a left AppAd image and an optional right one. One click
 * listener, set at inflation, reads the ad from the tapped image's tag, which getView rewrites on
 * each bind. A missing right ad hides the right image with GONE.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppAd;
import com.solrora.awuyoupinv2.bean.HomeHotChildBean;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 热卖 子界面适配器
 */
public class HomeHotChildAdapter extends MyBaseAdapter {
    public HomeHotChildAdapter(Context context) {
        super(context);
    }

    class ViewHodler {
        public ImageView iv_hotmai_left, iv_hotmai_right;

        public ViewHodler(View v) {
            iv_hotmai_left = (ImageView) v.findViewById(R.id.iv_hotmai_left);
            iv_hotmai_right = (ImageView) v.findViewById(R.id.iv_hotmai_right);
        }
    }

    /**
     * Appends to the inherited list and redraws; earlier rows are kept.
     */
    public void setLocalList(List<HomeHotChildBean> hhcb) {
        objects.addAll(hhcb);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler = null;
        // The cast requires each entry to be a HomeHotChildBean.
        HomeHotChildBean childBean = (HomeHotChildBean) objects.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotmai_child_imag, null);
            viewHodler = new ViewHodler(convertView);
            // Attached once per inflated row; the click-time tag lookup keeps them correct after
            // recycling.
            viewHodler.iv_hotmai_left.setOnClickListener(clickListener);
            viewHodler.iv_hotmai_right.setOnClickListener(clickListener);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // 复用的视图也要绑定当前行的广告
        viewHodler.iv_hotmai_left.setTag(childBean.getHotLeft());
        viewHodler.iv_hotmai_right.setTag(childBean.getHotRight());
        // Only a non-null left ad triggers a load; with a null left ad the view's image and
        // visibility are not touched.
        if (childBean.getHotLeft() != null) {
            ImageLoaderUtil.display(childBean.getHotLeft().getPath(), viewHodler.iv_hotmai_left);
        }
        if (childBean.getHotRight() != null) {
            // VISIBLE is set explicitly because a recycled row may have had its right image hidden
            // by a bean without a right ad.
            viewHodler.iv_hotmai_right.setVisibility(View.VISIBLE);
            ImageLoaderUtil.display(childBean.getHotRight().getPath(), viewHodler.iv_hotmai_right);
        } else {
            viewHodler.iv_hotmai_right.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Shared listener; the tag it reads is the AppAd set in getView, which may be null.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppAd appAd = (AppAd) v.getTag();
            AppUtils.openAd(context, appAd);
        }
    };
}
