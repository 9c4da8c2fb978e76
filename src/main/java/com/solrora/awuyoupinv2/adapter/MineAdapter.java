/*
 * Builds the personal-centre menu from a list of integer item codes. getView maps each code to a
 * fixed name and, for some codes, a note on the right: the point text for bills, the new-message
 * count, or the deposit state. update stores the point text and the deposit fields from the
 * centre's data and redraws. The message count is read from MyConstants.sysmess_count each time a
 * row is bound.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;

import java.util.List;

/**
 * 个人中心菜单：1 提现，2 账单明细，3 地址管理，4 我的足迹，5 我的消息，6 缴纳保证金
 */
@SuppressLint("InflateParams")
public class MineAdapter extends MyBaseAdapter {

	private String pointText = "";
	private boolean isPay = false;
	/**
	 * Empty until update runs, so at first the deposit row shows no amount.
	 */
	private String deposit = "";

	public MineAdapter(Activity activity) {
		super(activity);
	}

	/** 替换菜单条目 */
	public void setIds(List<Integer> ids) {
		objects.clear();
		objects.addAll(ids);
		notifyDataSetChanged();
	}

	/** 个人中心数据返回后刷新积分和保证金 */
	public void update(String pointText, Boolean isPay, String deposit) {
		this.pointText = pointText;
		// A null isPay counts as not paid.
		this.isPay = Boolean.TRUE.equals(isPay);
		this.deposit = deposit;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_center_list, null);
			holder = new Holder();
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tv_item_desri = (TextView) convertView.findViewById(R.id.tv_item_desri);
			holder.item_line = convertView.findViewById(R.id.item_line);
			// No menu icons ship with the app, so the icon keeps the icon placeholder colour.
			convertView.findViewById(R.id.iv_item_icon).setBackgroundResource(R.color.bg_icon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The divider is hidden on the last row only, and it is set on each bind because a reused
		// row may change position.
		holder.item_line.setVisibility(position == objects.size() - 1 ? View.GONE : View.VISIBLE);

		String name = "";
		String desri = "";
		// The items must be Integer codes; a code other than 1 to 6 leaves the row's name and note
		// blank.
		switch ((Integer) objects.get(position)) {
		case 1:
			name = "提现";
			break;
		case 2:
			name = "账单明细";
			desri = pointText;
			break;
		case 3:
			name = "地址管理";
			break;
		case 4:
			name = "我的足迹";
			break;
		case 5:
			name = "我的消息";
			// The count is zeroed when the messages screen loads, and the fragment refreshes
			// this list when it returns.
			if (MyConstants.sysmess_count > 0) {
				// E.g. a count of 3 shows "3条新消息"; at zero the note stays blank.
				desri = MyConstants.sysmess_count + "条新消息";
			}
			break;
		case 6:
			name = "缴纳保证金";
			// Paid takes priority over the amount; otherwise an empty deposit shows nothing and
			// "200" shows "￥200".
			desri = isPay ? "已缴纳" : StringUtil.isNull(deposit) ? "" : "￥" + deposit;
			break;
		}
		holder.tv_item_name.setText(name);
		holder.tv_item_desri.setText(desri);
		return convertView;
	}

	class Holder {
		public TextView tv_item_name;// 条目名字
		public TextView tv_item_desri;// 条目右侧说明
		private View item_line;
	}
}
