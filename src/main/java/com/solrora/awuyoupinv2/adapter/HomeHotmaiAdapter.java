/*
 * Shows one AppAd image per row from the AdBaseAdapter's objects list, loading its path into the
 * iv_ading1 view and opening the ad through AppUtils.openAd when the row is tapped. Child views
 * come from BaseViewHolder.get rather than a local holder class.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.base.BaseViewHolder;
import com.solrora.awuyoupinv2.bean.AppAd;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;

public class HomeHotmaiAdapter extends AdBaseAdapter {
    public HomeHotmaiAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the anonymous click listener below can capture this row's ad.
        final AppAd ad = objects.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotmai_imag, null);
        }
        ImageView roundImageView = BaseViewHolder.get(convertView, R.id.iv_ading1);
        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled row opens the ad it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openAd(context, ad);
            }
        });
        ImageLoaderUtil.display(ad.getPath(), roundImageView);
        return convertView;
    }
}
