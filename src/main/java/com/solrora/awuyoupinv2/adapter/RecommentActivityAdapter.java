/*
 * Binds recommended products into grid cells: image, name, struck-through market price, price, and
 * a label shown only for promotion items. getCount reports the full backing list, and cells are
 * recycled through a holder kept in each cell's tag.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppProductList;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.view.TimeTextView;

public class RecommentActivityAdapter extends MyBaseAdapter {

    /**
     * Own inflater, built from the constructor's context and used to inflate each cell.
     */
    private LayoutInflater inflater;

    public RecommentActivityAdapter(Context c) {
        super(c);
        inflater = LayoutInflater.from(c);
    }


    @Override
    public int getCount() {
        // One cell for each item in the backing list; an empty list shows no cells.
        return objects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The ViewHolder constructor looks the views up once when a cell is first inflated;
        // recycled cells get them back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_gridview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Items must be non-null AppProductList objects, since getImage is called on the item
        // without a check.
        AppProductList appProductList = (AppProductList) objects.get(position);
        viewHolder.original.setPaintFlags(viewHolder.original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // An item without an image path passes null to the loader, so a recycled cell does not
        // keep the previous image.
        if (!StringUtil.isNull(appProductList.getImage())) {

            ImageLoaderUtil.display(appProductList.getImage(), viewHolder.image);
        } else {
            ImageLoaderUtil.display(null, viewHolder.image);
        }
        viewHolder.intro.setText(appProductList.getName());
        // The label is set for every item, so a reused row never keeps the last item's label.
        if (!appProductList.getIsPromotion()) {
            viewHolder.group.setVisibility(View.GONE);
        } else {
            viewHolder.group.setVisibility(View.VISIBLE);
        }
        // Prices are appended to the currency sign as they are, with no formatting call.
        viewHolder.original.setText("￥" + appProductList.getMarketPrice());
        viewHolder.preferential.setText("￥" + appProductList.getPrice());
        return convertView;
    }

    /**
     * Looks up the cell's views once, by id, from the inflated layout.
     */
    class ViewHolder {
        ImageView image;
        TextView intro;
        TextView original;
        TextView preferential;
        TextView group;
        RelativeLayout time_down;
        TimeTextView ttv_time_cut_down;

        public ViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.iv_recomment_item);
            intro = (TextView) v.findViewById(R.id.tv_recommend_intro);
            original = (TextView) v.findViewById(R.id.tv_old_price);
            preferential = (TextView) v.findViewById(R.id.tv_new_price);
            group = (TextView) v.findViewById(R.id.tv_top_flash);
            time_down = (RelativeLayout) v.findViewById(R.id.rl_time_down);
            ttv_time_cut_down = (TimeTextView) v.findViewById(R.id.ttv_time_cut_down);
        }
    }
}
