/*
 * Binds each promotion in the inherited objects list to an item_flash_sale_list row, showing the
 * product name, image, current price and struck-through market price, an ordered-against-minimum
 * progress bar and a countdown. getView inflates a row only when no recycled view is passed in. It
 * caches the row's widget lookups in a ViewHolder stored as the view's tag, then refills each
 * shown field from the promotion at that position. Entries in the base list must be AppPromotion
 * instances for the cast in getView to hold.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppProductList;
import com.solrora.awuyoupinv2.bean.AppPromotion;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.view.TimeTextViewOther;

public class FlashSaleAdapter extends MyBaseAdapter {
    public FlashSaleAdapter(Context context) {
        super(context);
    }

    /**
     * Holds one row's child views, looked up once when the row is inflated so recycled rows skip
     * findViewById; kept on the row through setTag.
     */
    class ViewHolder {
        public LinearLayout group_all;
        public ImageView iv_flash_item, iv_join_group;
        public TextView tv_intro_item, tv_old_item, tv_new_money, tv_flash_count, tv_flash_counts, tv_hint;
        public ProgressBar pb_bar;
        private TimeTextViewOther ttvo_time_down;
        public LinearLayout ll_price;

        public ViewHolder(View convertView) {
            //TextView
            tv_intro_item = (TextView) convertView.findViewById(R.id.tv_intro_item);
            tv_old_item = (TextView) convertView.findViewById(R.id.tv_old_item);
            tv_new_money = (TextView) convertView.findViewById(R.id.tv_new_money);
            tv_flash_count = (TextView) convertView.findViewById(R.id.tv_flash_count);
            tv_flash_counts = (TextView) convertView.findViewById(R.id.tv_flash_counts);

            //Image
            iv_flash_item = (ImageView) convertView.findViewById(R.id.iv_flash_item);
            iv_join_group = (ImageView) convertView.findViewById(R.id.iv_join_group);

            pb_bar = (ProgressBar) convertView.findViewById(R.id.pb_bar);
            ttvo_time_down = (TimeTextViewOther) convertView.findViewById(R.id.ttvo_time_down);

            ll_price = (LinearLayout) convertView.findViewById(R.id.ll_price);
            tv_hint = (TextView) convertView.findViewById(R.id.tv_hint);

        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flash_sale_list, null);
            vHolder = new ViewHolder(convertView);
            // Strike-through is a paint flag kept by the TextView, so setting it once per inflated
            // row is enough; it persists when the row is recycled.
            vHolder.tv_old_item.setPaintFlags(vHolder.tv_old_item.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置TextView 删除线
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }


        // A null entry leaves the row's views as the recycled view had them.
        AppPromotion appPromotion = (AppPromotion) objects.get(position);
        if (appPromotion != null) {
            AppProductList appProductList = appPromotion.getAppProductList();
            if (appProductList != null) {
                vHolder.tv_intro_item.setText(appProductList.getName());
                // When StringUtil.isNull reports no image, display is still called with null so
                // the recycled row's image view is reset for this product.
                if (!StringUtil.isNull(appProductList.getImage())) {
                    ImageLoaderUtil.display(appProductList.getImage(), vHolder.iv_flash_item);
                } else {
                    ImageLoaderUtil.display(null, vHolder.iv_flash_item);
                }
                // Prices go through floatValue and getDoubleTwo before the yuan sign is prepended,
                // so getPrice and getMarketPrice must be non-null here.
                vHolder.tv_new_money.setText("￥" + StringUtil.getDoubleTwo(appProductList.getPrice().floatValue()));
                vHolder.tv_old_item.setText("￥" + StringUtil.getDoubleTwo(appProductList.getMarketPrice().floatValue()));
            }
            String status = appPromotion.getPromotionStatus();

            // Only the exact status "uncomplete" shows group_canjoin; any other value, null
            // included, shows group_all (for example, status null gives "uncomplete".equals(null)
            // false, so group_all).
            if (!"uncomplete".equals(status)) { //是否成团判断
                vHolder.iv_join_group.setImageResource(R.drawable.group_all);
            } else {
                vHolder.iv_join_group.setImageResource(R.drawable.group_canjoin);
            }
            // Max is the minimum quantity and progress is the ordered total, so 3 ordered against
            // a minimum of 10 fills 30% of the bar; ProgressBar clamps progress above max to max.
            vHolder.pb_bar.setMax(appPromotion.getMinimumQuantity());//最大进度
            vHolder.pb_bar.setProgress(appPromotion.getHasOrderTotal().intValue());//已团进度条

            // Appending "" makes each number a String, so the String overload of setText is used
            // rather than the int resource-id overload.
            vHolder.tv_flash_count.setText(appPromotion.getHasOrderTotal() + "");
            vHolder.tv_flash_counts.setText(appPromotion.getMinimumQuantity() + "");

            // Set on every bind, not only at inflation, because the view may be a recycled row
            // that showed another promotion.
            vHolder.ttvo_time_down.setTimes(appPromotion.getCountdownSeconds());
        }

        return convertView;
    }

}
