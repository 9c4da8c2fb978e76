/*
 * Binds recommended products into grid cells and opens a product's detail screen when its cell is
 * tapped. setLocalList appends items and redraws. getView fills each recycled cell from its item,
 * showing the promotion label only for promotion items and hiding the countdown for every item.
 * The tap handler is built on each bind so it captures that cell's item; it passes the current
 * screen to BaseApplication if one was set, then starts ProductDetailActivity with the product id,
 * static path and name.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrora.awuyoupinv2.BaseActivity;
import com.solrora.awuyoupinv2.BaseApplication;
import com.solrora.awuyoupinv2.ProductDetailActivity;
import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppProductList;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.view.TimeTextView;

import java.util.List;

@SuppressLint("InflateParams")
public class RecommentAdapter extends MyBaseAdapter {

    private LayoutInflater inflater;
    /**
     * Optional screen; when set, tapping a cell passes it to addCacheGoods before the details
     * open.
     */
    private BaseActivity activity = null;
    private RecommentAdapter.MyOnClick myOnClick = null;

    public RecommentAdapter(Context c) {
        super(c);
        inflater = LayoutInflater.from(c);
    }

    /**
     * Adds to the existing items rather than replacing them, then redraws the grid.
     */
    public void setLocalList(List<AppProductList> appProductLists) {
        objects.addAll(appProductLists);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_gridview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
         final AppProductList aList = (AppProductList) objects.get(position);
        // A null item leaves the recycled cell with its earlier content and its earlier click
        // handler.
        if (aList != null) {
            // Both branches hide the countdown; only the promotion label depends on the item.
            if (aList.getIsPromotion()) {
                viewHolder.group.setVisibility(View.VISIBLE);
                viewHolder.time_down.setVisibility(View.GONE);
            } else {
                viewHolder.group.setVisibility(View.GONE);
                viewHolder.time_down.setVisibility(View.GONE);
            }
            // OR keeps the strike-through flag across repeat binds without touching other paint
            // flags.
            viewHolder.original.setPaintFlags(viewHolder.original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // With no image path, null is passed, which clears an image left by a reused cell.
            if (!StringUtil.isNull(aList.getImage())) {

                ImageLoaderUtil.display(aList.getImage(), viewHolder.image);
            } else {
                ImageLoaderUtil.display(null, viewHolder.image);
            }
            viewHolder.intro.setText(aList.getName());
            // floatValue is called directly, so market price and price must be non-null.
            viewHolder.original.setText("￥" + StringUtil.getDoubleTwo(aList.getMarketPrice().floatValue()));
            viewHolder.preferential.setText("￥" + StringUtil.getDoubleTwo(aList.getPrice().floatValue()));

            // The handler goes on rl_flash, not on the whole cell, and is replaced on every bind.
            viewHolder.rl_flash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        BaseApplication.getInstance().addCacheGoods(activity);
                    }
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    // The action is set before the promotion check, so every tap opens the detail
                    // screen with the action "group".
                    intent.setAction("group");
                    intent.putExtra("productId", aList.getProductId());
                    intent.putExtra("URL",aList.getStaticPath());
                    intent.putExtra("TITLE",aList.getName());
                    if (aList.getIsPromotion()) {
                        intent.setAction("group");
                    }
                    context.startActivity(intent);
                }
            });

        }
        return convertView;
    }

    public void setOnRightItemClick(RecommentAdapter.MyOnClick myOnClick) {
        this.myOnClick = myOnClick;
    }

    /**
     * 定义接口，实现onclick点击跳转
     */
    interface MyOnClick {
        void OnRightItemClick(int position);
    }

    public BaseActivity getActivity() {
        return activity;
    }

    /**
     * Must be called before a tap for the screen to be handed to addCacheGoods.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Caches each cell's views by id; time_down is the countdown view that getView hides.
     */
    class ViewHolder {
        public ImageView image;
        public TextView intro;
        public TextView original;
        public TextView preferential;
        public TextView group;
        public TimeTextView time_down;
        public RelativeLayout rl_flash;

        public ViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.iv_recomment_item);
            intro = (TextView) v.findViewById(R.id.tv_recommend_intro);
            original = (TextView) v.findViewById(R.id.tv_old_price);
            preferential = (TextView) v.findViewById(R.id.tv_new_price);
            group = (TextView) v.findViewById(R.id.tv_top_flash);
            time_down = (TimeTextView) v.findViewById(R.id.ttv_time_cut_down);
            rl_flash = (RelativeLayout) v.findViewById(R.id.rl_flash);
        }
    }

}
