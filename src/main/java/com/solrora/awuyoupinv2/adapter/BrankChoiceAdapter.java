/*
 * Backs the brand filter list. It holds the brands and the id of the chosen brand, and getView
 * colours each row by comparing the row's brand id with that id. setId may be called from any
 * thread and posts the redraw to the main looper. setLocalList redraws at once, so it belongs on
 * the main thread.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppBrand;

import java.util.List;

/**
 * 商品列表页的品牌筛选，id 等于选中品牌的一行粉字灰底，其余黑字白底
 */
@SuppressLint("InflateParams")
public class BrankChoiceAdapter extends MyBaseAdapter {
	/**
	 * Stays 0 until setId is called, so at first no row is highlighted unless some brand has id 0.
	 */
	private long id = 0;
	private Handler handler = new Handler(Looper.getMainLooper());

	public BrankChoiceAdapter(Context context) {
		super(context);
	}

	/**
	 * 替换全部品牌
	 */
	public void setLocalList(List<AppBrand> list) {
		objects.clear();
		// The old brands are cleared first, so this replaces the list instead of adding to it.
		objects.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 后台线程也会调用，所以刷新交给主线程
	 */
	public void setId(long id) {
		this.id = id;
		// The adapter's observers must be notified on the UI thread; the new id is already stored
		// by the time the posted redraw runs.
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_class_choice, null);
			name = (TextView) convertView.findViewById(R.id.tv_item_cla_choice);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		AppBrand brand = (AppBrand) objects.get(position);
		name.setText(brand.getName());
		// Each branch sets both colours, since a recycled row may still show the previous
		// selection.
		if (id == brand.getBrandId()) {
			name.setTextColor(context.getResources().getColor(R.color.pink));
			name.setBackgroundColor(context.getResources().getColor(R.color.app_bg));
		} else {
			name.setTextColor(context.getResources().getColor(R.color.shallow_black));
			name.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}
}
