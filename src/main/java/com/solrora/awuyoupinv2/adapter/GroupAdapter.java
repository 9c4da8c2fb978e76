/*
 * Shows promotions in item_home_group_list rows with image, struck-through market price, current
 * price and a countdown, hiding the divider under the last row. The adapter keeps its own
 * appPromotions list instead of the base list. setLocalList appends to it, clear empties it, and
 * getCount, getItem, getItemId and getView all read it. Each change calls notifyDataSetChanged so
 * the attached list redraws, and rows are recycled through a ViewHolder kept in the row's tag.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppProductList;
import com.solrora.awuyoupinv2.bean.AppPromotion;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.view.TimeTextViewOther;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：秒杀列表
 */
public class GroupAdapter extends MyBaseAdapter {
    /**
     * Backs every count and lookup in this adapter; it is appended to and never replaced, so
     * successive setLocalList calls accumulate.
     */
    private List<AppPromotion> appPromotions = new ArrayList<AppPromotion>();
    private LayoutInflater inflater;

    public GroupAdapter(Context c) {
        super(c);
        inflater = LayoutInflater.from(c);
    }

    /**
     * Appends rather than replaces; call clear first to show a fresh list.
     */
    public void setLocalList(List<AppPromotion> appPromotions) {
        this.appPromotions.addAll(appPromotions);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Both branches give the size, so an empty list yields 0 rows.
        return appPromotions.size() == 0 ? 0 : appPromotions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for an empty list; otherwise position must be in range or get throws.
        return appPromotions.size() == 0 ? null : appPromotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow position rather than the promotion.
        return appPromotions.size() == 0 ? 0 : position;
    }

    /**
     * Empties this adapter's own list, which is the one getCount and getView read.
     */
    @Override
    public void clear() {
        appPromotions.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView image;
        TextView original, preferential;
        TimeTextViewOther ttvo;
        View item_line;

        public ViewHolder(View view) {

            image = (ImageView) view.findViewById(R.id.iv_group_item);

            original = (TextView) view.findViewById(R.id.tv_original_price);
            preferential = (TextView) view.findViewById(R.id.tv_preferential_price);
            ttvo = (TimeTextViewOther) view.findViewById(R.id.ttvo_time_down);
            item_line = view.findViewById(R.id.item_line);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_group_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // Set once per inflated row, since the paint flag stays on the TextView through
            // recycling.
            viewHolder.original.setPaintFlags(viewHolder.original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//原价加删除线
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null promotion leaves the recycled row's content unchanged.
        AppPromotion appPromotion = appPromotions.get(position);
        if (appPromotion != null) {
            AppProductList product = appPromotions.get(position).getAppProductList();
            // The countdown is set before the product check, so a promotion without a product
            // still updates its timer.
            viewHolder.ttvo.setTimes(appPromotion.getCountdownSeconds());
            if (product != null) {
                if (!StringUtil.isNull(product.getImage())) {
                    ImageLoaderUtil.display(product.getImage(), viewHolder.image);//图片

                } else {
                    ImageLoaderUtil.display(null, viewHolder.image);
                }
                viewHolder.original.setText("￥" + StringUtil.getDoubleTwo(product.getMarketPrice().floatValue()));
                viewHolder.preferential.setText("￥" + StringUtil.getDoubleTwo(product.getPrice().floatValue()));

                // With 5 items, position 4 hides the divider and positions 0 to 3 show it; the
                // VISIBLE branch matters because a recycled former last row arrives with it
                // hidden.
                if (position == this.getCount() - 1) {
                    viewHolder.item_line.setVisibility(View.GONE);
                } else {
                    viewHolder.item_line.setVisibility(View.VISIBLE);
                }
                if (position == this.getCount() - 1) {
                    viewHolder.item_line.setVisibility(View.GONE);
                } else {
                    viewHolder.item_line.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

}
