/*
 * Shows collected products in a grid, each cell with a picture, the name, the current price and a
 * struck-through market price. Cells are recycled through a ViewHolder kept in the view's tag.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppProductList;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.StringUtil;

/**
 * 收藏的商品网格。点击由 CollectActivity 的网格监听处理，格子本身不拦截
 */
@SuppressLint("InflateParams")
public class CollectAdapter extends MyBaseAdapter {

	public CollectAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recommend_gridview, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The items must be AppProductList, or this cast throws.
		AppProductList product = (AppProductList) objects.get(position);
		// The loader is called in both cases, with null when the product has no picture, so every
		// bind sends a request for this cell's image view.
		if (!StringUtil.isNull(product.getImage())) {
			ImageLoaderUtil.display(product.getImage(), holder.image);
		} else {
			ImageLoaderUtil.display(null, holder.image);
		}
		holder.intro.setText(product.getName());
		// Prices are converted to double and formatted by numericToStr after a yuan sign; e.g.
		// 19.9 shows "￥" in front of numericToStr(19.9).
		holder.preferential.setText("￥" + StringUtil.numericToStr(product.getPrice().doubleValue()));
		holder.original.setText("￥" + StringUtil.numericToStr(product.getMarketPrice().doubleValue()));
		return convertView;
	}

	class ViewHolder {
		public ImageView image;
		public TextView intro;
		public TextView original;
		public TextView preferential;

		public ViewHolder(View v) {
			image = (ImageView) v.findViewById(R.id.iv_recomment_item);
			intro = (TextView) v.findViewById(R.id.tv_recommend_intro);
			original = (TextView) v.findViewById(R.id.tv_old_price);
			preferential = (TextView) v.findViewById(R.id.tv_new_price);
			// The strike-through flag is set once on inflation; paint flags stay on the view when
			// it is reused, so getView does not need to repeat it.
			original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}
}
