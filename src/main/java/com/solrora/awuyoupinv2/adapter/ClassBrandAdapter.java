/*
 * Builds the brand side of the category screen. The outer list has one row per AppTag, showing the
 * tag name and a grid. Each row's holder owns its own nested BrandAdapter, and getView hands the
 * row's tag to it, which replaces the brands in the grid. Tapping a brand cell reads the brand
 * from the cell's holder and the tag from the nested adapter, then starts ShopProductActivity with
 * MyConstants.productCategoryId, the tag id and the brand id.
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
import com.solrora.awuyoupinv2.bean.AppBrand;
import com.solrora.awuyoupinv2.bean.AppTag;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.widget.MyGridView;

import java.util.List;

/**
 * 分类页右边的品牌列表，每个标签一行，下面是它的品牌；点品牌进入该分类、标签、品牌的商品列表
 */
@SuppressLint("InflateParams")
public class ClassBrandAdapter extends MyBaseAdapter {

	/**
	 * type 为 "product" 或 "Shop"；两种都进入平台商品列表 ShopProductActivity
	 */
	public ClassBrandAdapter(Context context, String type) {
		super(context);
	}

	/**
	 * 替换为当前分类的标签
	 */
	public void setLocalList(List<AppTag> list) {
		objects.clear();
		// The list is cleared first, so each call shows only the tags it is given.
		objects.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_class_brand, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppTag appTag = (AppTag) objects.get(position);
		holder.name.setText(appTag.getName());
		// The nested adapter is rebound on every call, so a recycled row never keeps the previous
		// tag's brands.
		holder.brandAdapter.setAppTag(appTag);
		return convertView;
	}

	class ViewHolder {
		TextView name;
		BrandAdapter brandAdapter;

		public ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.tv_tag_name);
			// Each inflated row gets one grid adapter, created with the holder and reused as the
			// row is recycled.
			brandAdapter = new BrandAdapter(context);
			((MyGridView) view.findViewById(R.id.gv_brand)).setAdapter(brandAdapter);
		}
	}

	/**
	 * 一个标签下的品牌表格
	 */
	class BrandAdapter extends MyBaseAdapter {
		/**
		 * This is the tag last bound to this grid; the click handler takes the tag id from here,
		 * so it matches the brands currently on screen.
		 */
		private AppTag appTag;

		public BrandAdapter(Context context) {
			super(context);
		}

		public void setAppTag(AppTag appTag) {
			this.appTag = appTag;
			objects.clear();
			// The whole of getAppBrands() is added, so it must not return null.
			objects.addAll(appTag.getAppBrands());
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BrandHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_class_icon, null);
				holder = new BrandHolder(convertView);
				convertView.setTag(holder);
				// The listener is attached only on inflation; all cells share it, and it finds the
				// brand through the tag, which getView keeps up to date.
				convertView.setOnClickListener(clickListener);
			} else {
				holder = (BrandHolder) convertView.getTag();
			}
			// The brand is kept in the holder so that a click on this cell knows which brand the
			// cell shows now.
			holder.appBrand = (AppBrand) objects.get(position);
			ImageLoaderUtil.display(holder.appBrand.getLogo(), holder.logo);
			holder.name.setText(holder.appBrand.getName());
			return convertView;
		}

		/**
		 * 品牌从点中格子的 tag 里取，分类是左边选中的品类
		 */
		private View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppBrand appBrand = ((BrandHolder) v.getTag()).appBrand;
				Intent intent = new Intent(context, ShopProductActivity.class);
				intent.putExtra("categoryId", MyConstants.productCategoryId);
				// longValue() unboxes the ids, so the extras are stored as primitive longs and
				// must be read back with getLongExtra.
				intent.putExtra("tagId", appTag.getTagId().longValue());
				intent.putExtra("brandId", appBrand.getBrandId().longValue());
				context.startActivity(intent);
			}
		};
	}

	/**
	 * Holds the cell's view references plus the brand currently bound to that cell.
	 */
	class BrandHolder {
		ImageView logo;
		TextView name;
		AppBrand appBrand;

		public BrandHolder(View view) {
			logo = (ImageView) view.findViewById(R.id.iv_item_icon);
			name = (TextView) view.findViewById(R.id.tv_item_name);
		}
	}
}
