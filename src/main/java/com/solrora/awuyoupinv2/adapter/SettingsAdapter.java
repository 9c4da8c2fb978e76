/*
 * Shows a fixed settings menu of four rows, each with an icon and a name chosen by position. The
 * password row appears only while BaseApplication.isLogin is true; otherwise setUiData hides that
 * whole row. Every row hides its description text, and the last row also hides its divider line.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrora.awuyoupinv2.BaseApplication;
import com.solrora.awuyoupinv2.R;

public class SettingsAdapter extends MyBaseAdapter{



    public SettingsAdapter(Context context) {
        super(context);
    }


    @Override
    public int getCount() {
    	// Always four rows, positions 0 to 3, matching the switch in getView.
    	return 4;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_center_list,null);
			// The holder is kept both in a field and in the view's tag; the field refers only to
			// the row being bound right now.
			holder = new Holder();

			holder.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			holder.tv_look_item = (TextView) convertView
					.findViewById(R.id.tv_item_desri);
			holder.iv_item_icon = (ImageView) convertView
					.findViewById(R.id.iv_item_icon);
			holder.rl_all_item=(RelativeLayout) convertView.findViewById(R.id.rl_all_item);
			holder.item_line = convertView.findViewById(R.id.item_line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The description view is not filled here, so it is hidden on each bind.
		holder.tv_look_item.setVisibility(View.GONE);

		// With getCount at 4, only position 3 hides its divider.
		if (position == getCount() - 1) {
			holder.item_line.setVisibility(View.GONE);
		} else {
			holder.item_line.setVisibility(View.VISIBLE);
		}

		switch (position) {
		case 0:
			setUiData(holder, R.drawable.setting_about_icon,
					R.string.str_setting_about);
			break;

		case 1:
			setUiData(holder, R.drawable.setting_advise_icon,
					R.string.str_setting_advise);
			break;

		case 2:
			// Read on every bind, so a change in login state shows once the list redraws.
			if (BaseApplication.isLogin) {
				setUiData(holder, R.drawable.setting_alterpass_icon,
						R.string.str_setting_repasswd);
			} else {
				// -1 for both ids tells setUiData to hide the row instead of setting resources.
				setUiData(holder, -1, -1);
			}
			break;

		case 3:
			setUiData(holder, R.drawable.jiancegengxin,
					R.string.str_jiancegengxin);
			break;
		}

		return convertView;
	}

	/**
	 * Either id at -1 hides the whole row; otherwise the row is made visible again, which matters
	 * when a hidden row's view is reused. A null holder does nothing.
	 */
	private void setUiData(Holder holder, int icon, int name) {
		if (holder != null) {
			if (icon == -1 || name == -1) {
				holder.rl_all_item.setVisibility(View.GONE);
			} else {
				holder.rl_all_item.setVisibility(View.VISIBLE);
				holder.iv_item_icon.setImageResource(icon);
				holder.tv_item_name.setText(name);
			}
		}
	}
	
	class Holder {
		public TextView tv_item_name;//条目名字
		public TextView tv_look_item; // 条目相关提示
		private ImageView iv_item_icon;
		private View item_line;
		private RelativeLayout rl_all_item;
	}

	private Holder holder;

}
