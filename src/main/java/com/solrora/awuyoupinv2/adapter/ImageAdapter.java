/*
 * Shows product images in item_imag rows from the base objects list. Entries may be AppImage
 * beans, added by the list constructor, or plain path strings, added by setImageList. getView
 * picks the path by the entry's runtime class and loads it into a RoundImageView, which is cached
 * as the row's tag.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppImage;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.widget.RoundImageView;

import java.util.List;

/**
 * 商品图片适配器
 */
public class ImageAdapter extends MyBaseAdapter {

    /**
     * Replaces any base-list contents with the given images; the list must be non-null for addAll.
     */
    public ImageAdapter(Context context, List<AppImage> list) {
        super(context);
        objects.clear();
        objects.addAll(list);
    }

    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    /**
     * Appends strings after any existing entries, so the base list may mix strings and AppImage
     * objects.
     */
    public void setImageList(List<String> list) {
        objects.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoundImageView riv_item_img = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imag, null);
            riv_item_img = (RoundImageView) convertView.findViewById(R.id.iv_item_img);
            convertView.setTag(riv_item_img);
        }else {
            riv_item_img = (RoundImageView) convertView.getTag();
        }
        String path;
        // Compares simple class names: a String entry is itself the path, and any other entry is
        // cast to AppImage, so entries of other types throw ClassCastException.
        if ("String".equals(objects.get(position).getClass().getSimpleName())) {
            path = (String) objects.get(position);
        } else {
            AppImage appImage = (AppImage) objects.get(position);
            path = appImage.getSource();
        }

        // When StringUtil.isNull reports the path as missing, no load is made.
        if (!StringUtil.isNull(path)) {
            ImageLoaderUtil.display(path, riv_item_img);
        }
        return convertView;
    }
}
