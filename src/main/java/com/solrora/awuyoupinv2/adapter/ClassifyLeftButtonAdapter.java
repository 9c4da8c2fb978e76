/*
 * Left column of the category screen, with one row per category name. The row whose index equals
 * location is drawn as selected. setLocation moves the selection and redraws; the list contents
 * come through MyBaseAdapter.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppProductCategoryList;

/**
 * 分类页左边的品类列表，选中的一行白底粉字
 */
@SuppressLint("InflateParams")
public class ClassifyLeftButtonAdapter extends MyBaseAdapter {
	/**
	 * Index of the selected row; a value outside 0 to count-1 leaves every row unselected.
	 */
	private int location;

	public ClassifyLeftButtonAdapter(Context context, int location) {
		super(context);
		this.location = location;
	}

	/**
	 * 选中第 location 行并刷新列表
	 */
	public void setLocation(int location) {
		this.location = location;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_class_choice, null);
			name = (TextView) convertView.findViewById(R.id.tv_item_cla_choice);
			// The row's only bound view is cached as the tag.
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		AppProductCategoryList category = (AppProductCategoryList) objects.get(position);
		name.setText(category.getName());
		// 复用的行也要重设颜色
		if (position == location) {
			// The selected row is pink on white and the others are dark on the app background, so
			// the chosen row stands out from the rest of the column.
			name.setTextColor(context.getResources().getColor(R.color.pink));
			name.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			name.setTextColor(context.getResources().getColor(R.color.shallow_black));
			name.setBackgroundColor(context.getResources().getColor(R.color.app_bg));
		}
		return convertView;
	}
}
