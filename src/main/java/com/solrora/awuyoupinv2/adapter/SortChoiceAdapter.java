/*
 * Lists sort options and highlights the selected one. sortWay holds the selected option's value;
 * setLocalList resets it to the first option and setSortWay changes it, and both redraw. getView
 * then colors the matching row pink on the app background and every other row dark on white.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.Option;

import java.util.List;

public class SortChoiceAdapter extends MyBaseAdapter{
	/**
	 * Compared with each option's value by equals, so it must not become null.
	 */
	private String sortWay="";
	public SortChoiceAdapter(Context context) {
		super(context);
	}
	
	public void setLocalList(List<Option> list) {
		// Replaces the items and selects the first option; the list must hold at least one item,
		// or get(0) throws.
		objects.clear();	
		objects.addAll(list);
		sortWay=list.get(0).getValue();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);
		ViewHold vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_class_choice, null);
			vh = new ViewHold(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHold) convertView.getTag();
		}
		final Option option=(Option) objects.get(position);
		if(option!=null){
			vh.category.setText(option.getText());
			// Both branches set text color and background, so a reused row never keeps an old
			// highlight.
			if(sortWay.equals(option.getValue())){
				vh.category.setTextColor(context.getResources().getColor(R.color.pink));
				vh.category.setBackgroundColor(context.getResources().getColor(R.color.app_bg));
			}else{
				vh.category.setTextColor(context.getResources().getColor(R.color.shallow_black));
				vh.category.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		}
		return convertView;
	}

	public String getSortWay() {
		return sortWay;
	}

	public void setSortWay(String sortWay) {
		this.sortWay = sortWay;
		notifyDataSetChanged();
	}

	class ViewHold {
		TextView category;

		public ViewHold(View view) {
			category = (TextView) view.findViewById(R.id.tv_item_cla_choice);
		}
	}

}
