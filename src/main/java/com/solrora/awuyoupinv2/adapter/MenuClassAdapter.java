/*
 * Drives one column of a two-level area picker. Each row shows an OptionsBean's text, and the row
 * at selectPosition is drawn as selected. The selection is set either by index or by matching an
 * area id against each option's value.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.OptionsBean;

/**
 * 地区二级菜单：type 1 为左边的城市列表（灰底，选中行白底），type 2 为右边的区县列表（白底，选中行灰底），选中的一行粉字
 */
@SuppressLint("InflateParams")
public class MenuClassAdapter extends MyBaseAdapter {
	/**
	 * Only the value 1 is checked; any other value gets the right-hand colours.
	 */
	private int type;
	/** -1 表示没有选中的行 */
	private int selectPosition = 0;

	public MenuClassAdapter(Context context, int type) {
		super(context);
		this.type = type;
	}

	public void setSelectPosition(int position) {
		selectPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * 选中 value 等于 areaId 的一行，没有时不选中
	 */
	public void setSelectPosition(String areaId) {
		// The selection is reset first, so that no match leaves nothing selected.
		selectPosition = -1;
		for (int i = 0; i < objects.size(); i++) {
			// The first match wins, and a null areaId never matches because equals(null) is false;
			// e.g. values "11","12" with areaId "12" select row 1.
			if (((OptionsBean) objects.get(i)).getValue().equals(areaId)) {
				selectPosition = i;
				break;
			}
		}
		notifyDataSetChanged();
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
		name.setText(((OptionsBean) objects.get(position)).getText());
		int selectBg = type == 1 ? R.color.white : R.color.app_bg;
		int normalBg = type == 1 ? R.color.app_bg : R.color.white;
		// Both colours are set every time, because rows are recycled.
		if (position == selectPosition) {
			name.setTextColor(context.getResources().getColor(R.color.pink));
			name.setBackgroundColor(context.getResources().getColor(selectBg));
		} else {
			name.setTextColor(context.getResources().getColor(R.color.shallow_black));
			name.setBackgroundColor(context.getResources().getColor(normalBg));
		}
		return convertView;
	}
}
