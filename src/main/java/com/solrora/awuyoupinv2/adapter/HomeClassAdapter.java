/*
 * Shows a grid of home-page categories taken from the list given at construction. Each cell keeps
 * the category it shows in its ViewHolder. One shared click listener reads that category from the
 * tapped cell's tag and opens ShopProductActivity for it.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.ShopProductActivity;
import com.solrora.awuyoupinv2.bean.AppProductCategoryList;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 首页分类表格（一页最多 8 个），点分类进入该分类的商品列表
 */
@SuppressLint("InflateParams")
public class HomeClassAdapter extends MyBaseAdapter {

	public HomeClassAdapter(Context context, List<AppProductCategoryList> list) {
		super(context);
		// The items are taken once, when the adapter is constructed.
		objects.addAll(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_class_icon, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			// The listener is attached only when the cell is inflated; reuse still works because
			// the category is read from the holder, which getView updates.
			convertView.setOnClickListener(clickListener);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The category is stored on the holder so that a later tap opens the category this cell
		// shows now.
		holder.category = (AppProductCategoryList) objects.get(position);
		ImageLoaderUtil.display(holder.category.getImage(), holder.icon);
		holder.name.setText(holder.category.getName());
		return convertView;
	}

	/**
	 * 分类从点中格子的 holder 里取
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AppProductCategoryList category = ((ViewHolder) v.getTag()).category;
			// The id goes in under "categoryId" as a primitive long.
			context.startActivity(new Intent(context, ShopProductActivity.class)
					.putExtra("categoryId", category.getProductCategoryId().longValue()));
		}
	};

	class ViewHolder {
		ImageView icon;
		TextView name;
		AppProductCategoryList category;

		public ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.iv_item_icon);
			name = (TextView) view.findViewById(R.id.tv_item_name);
		}
	}
}
