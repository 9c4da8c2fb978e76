/*
 * Binds the base list's promotions into item_homepage_flashsale rows: product image, countdown,
 * and current and struck-through market price. When the product's showPrice flag is false, a hint
 * replaces both prices. Views are fetched through BaseViewHolder.get on each bind, and each
 * clickable view is tagged with the row's AppPromotion so one shared listener can build the detail
 * Intent for whichever row was tapped. The v_line divider is hidden only at position 0.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrora.awuyoupinv2.GoodsDetailActivity;
import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.base.BaseViewHolder;
import com.solrora.awuyoupinv2.bean.AppPromotion;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.view.TimeTextViewOther;

/**
 * Home page flash-sale rows; a tap on any of the five content views opens GoodsDetailActivity for
 * that row's promotion, when it has a product.
 */
public class HomePageFlashSaleAdapter extends MyBaseAdapter {
    /**
     * Used by the click listener to build the Intent and start the activity.
     */
    private Context context;

    public HomePageFlashSaleAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homepage_flashsale, null);
        }

        ImageView iv_goodname = BaseViewHolder.get(convertView, R.id.iv_goodname);

        TimeTextViewOther ttvo_time_down = BaseViewHolder.get(convertView, R.id.ttvo_time_down);

        TextView tv_newprice = BaseViewHolder.get(convertView, R.id.tv_newprice);

        TextView tv_oldprice = BaseViewHolder.get(convertView, R.id.tv_oldprice);
        TextView tv_hint = BaseViewHolder.get(convertView, R.id.tv_hint);

        // The listener is shared by all rows; the tags assigned below tell it which promotion was
        // tapped.
        iv_goodname.setOnClickListener(clickListener);
        ttvo_time_down.setOnClickListener(clickListener);
        tv_newprice.setOnClickListener(clickListener);
        tv_oldprice.setOnClickListener(clickListener);
        tv_hint.setOnClickListener(clickListener);



        View v_line = BaseViewHolder.get(convertView, R.id.v_line);


        // Reapplied on each bind; OR-ing the flag in leaves it set when already present.
        tv_oldprice.setPaintFlags(tv_oldprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        AppPromotion appPromotion = (AppPromotion) objects.get(position);
        // Tags are rewritten on every bind so a recycled row's views point at the promotion it now
        // shows.
        iv_goodname.setTag(appPromotion);
        ttvo_time_down.setTag(appPromotion);
        tv_newprice.setTag(appPromotion);
        tv_oldprice.setTag(appPromotion);
        tv_hint.setTag(appPromotion);


        // With rows at positions 0, 1 and 2, only row 0 hides v_line; the VISIBLE branch restores
        // it on a view recycled from position 0.
        if (position == 0) {
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }

        // Only promotions with a product update the image, countdown, prices and hint.
        if (appPromotion.getAppProductList() != null) {

            if (!StringUtil.isNull(appPromotion.getAppProductList().getImage())) {
                ImageLoaderUtil.display(appPromotion.getAppProductList().getImage(),iv_goodname);
            }


            ttvo_time_down.refreshDrawableState();
            ttvo_time_down.setTimes(appPromotion.getCountdownSeconds());
            // numericToStr formats both prices as doubles, so getPrice and getMarketPrice must be
            // non-null here.
            String price = StringUtil.numericToStr(appPromotion.getAppProductList().getPrice().doubleValue());
            String marketPrice = StringUtil.numericToStr(appPromotion.getAppProductList().getMarketPrice().doubleValue());
            tv_newprice.setText("￥" + price);
            tv_oldprice.setText("￥" + marketPrice);
            // true shows both prices and hides the hint, false does the reverse; each of the three
            // visibilities is set in both branches so recycled rows are fully reset.
            if (appPromotion.getAppProductList().getShowPrice()) {
                tv_hint.setVisibility(View.GONE);
                tv_newprice.setVisibility(View.VISIBLE);
                tv_oldprice.setVisibility(View.VISIBLE);
            } else {
                tv_hint.setVisibility(View.VISIBLE);
                tv_newprice.setVisibility(View.GONE);
                tv_oldprice.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppPromotion appPromotion = (AppPromotion) v.getTag();
            // A promotion without a product has nothing to open.
            if (appPromotion.getAppProductList() == null) {
                return;
            }
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            // Extras carry the product id, the promotion's path as "url", the price as a String
            // and the showPrice boolean.
            intent.putExtra("productId", appPromotion.getAppProductList().getProductId());
            intent.putExtra("url", appPromotion.getPath());
            // Concatenation with "" turns the price into text; a null price would become the
            // string "null".
            intent.putExtra("price", "" + appPromotion.getAppProductList().getPrice());
            intent.putExtra("isShowPrice", appPromotion.getAppProductList().getShowPrice());
            // The Intent already names GoodsDetailActivity, so the "group" action does not affect
            // which activity starts; it only travels with the Intent.
            intent.setAction("group");
            context.startActivity(intent);
        }
    };

}
