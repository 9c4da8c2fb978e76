/*
 * Lays out home page ad tiles four to a row: each HomeAdingsBean in the base objects list fills
 * one item_adings_imag row with up to four AppAd images. One click listener, attached once per
 * inflated row, reads the AppAd stored in the tapped image's tag and passes it to AppUtils.openAd.
 * getView must therefore rewrite those tags on every bind. setLocalList appends beans and redraws.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppAd;
import com.solrora.awuyoupinv2.bean.HomeAdingsBean;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;

import java.util.List;

public class HomeAdingsAdapter extends MyBaseAdapter {
    public HomeAdingsAdapter(Context context) {
        super(context);
    }


    /**
     * Caches the four image views of one row and is kept as the row's tag.
     */
    class ViewHodler {
        public ImageView iv_ading1, iv_ading2, iv_ading3, iv_ading4;

        public ViewHodler(View v) {
            iv_ading1 = (ImageView) v.findViewById(R.id.iv_ading1);
            iv_ading2 = (ImageView) v.findViewById(R.id.iv_ading2);
            iv_ading3 = (ImageView) v.findViewById(R.id.iv_ading3);
            iv_ading4 = (ImageView) v.findViewById(R.id.iv_ading4);
        }
    }
    /**
     * Appends to the inherited list, so repeated calls add rows after the existing ones.
     */
    public void setLocalList(List<HomeAdingsBean> hab) {
        objects.addAll(hab);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires each entry in the base list to be a HomeAdingsBean.
        HomeAdingsBean had = (HomeAdingsBean) objects.get(position);
        ViewHodler viewHodler = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_adings_imag, null);
            viewHodler = new ViewHodler(convertView);
            // Listeners are attached only at inflation; they stay correct for recycled rows
            // because they read the ad from the view's tag at click time instead of capturing one.
            viewHodler.iv_ading1.setOnClickListener(clickListener);
            viewHodler.iv_ading2.setOnClickListener(clickListener);
            viewHodler.iv_ading3.setOnClickListener(clickListener);
            viewHodler.iv_ading4.setOnClickListener(clickListener);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // 复用的视图也要绑定当前行的广告
        viewHodler.iv_ading1.setTag(had.getAding1());
        viewHodler.iv_ading2.setTag(had.getAding2());
        viewHodler.iv_ading3.setTag(had.getAding3());
        viewHodler.iv_ading4.setTag(had.getAding4());

        // A null ad clears its image view (and cancels a load still running for it), so a reused
        // row shows no image from its last ad.
        if (had.getAding1() != null) {
            ImageLoaderUtil.display(had.getAding1().getPath(), viewHodler.iv_ading1);
        } else {
            ImageLoaderUtil.display(null, viewHodler.iv_ading1);
        }

        if (had.getAding2() != null) {
            ImageLoaderUtil.display(had.getAding2().getPath(), viewHodler.iv_ading2);
        } else {
            ImageLoaderUtil.display(null, viewHodler.iv_ading2);
        }

        if (had.getAding3() != null) {
            ImageLoaderUtil.display(had.getAding3().getPath(), viewHodler.iv_ading3);
        } else {
            ImageLoaderUtil.display(null, viewHodler.iv_ading3);
        }

        if (had.getAding4() != null) {
            ImageLoaderUtil.display(had.getAding4().getPath(), viewHodler.iv_ading4);
        } else {
            ImageLoaderUtil.display(null, viewHodler.iv_ading4);
        }

        return convertView;
    }


    /**
     * Shared by every tile in every row; a tile tagged with a null ad passes null to
     * AppUtils.openAd.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppAd appAd = (AppAd) v.getTag();
            AppUtils.openAd(context, appAd);
        }
    };
}
