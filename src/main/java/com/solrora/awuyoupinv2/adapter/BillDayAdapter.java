/*
 * Shows bill records in a list, one row per AppDayBill with memo, date, signed amount and signed
 * points. setLocalList adds each new batch after the rows already shown, so paging keeps the
 * earlier records.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppDayBill;
import com.solrora.awuyoupinv2.utils.StringUtil;

import java.util.List;

/**
 * 账单明细，每行一笔收支
 */
@SuppressLint("InflateParams")
public class BillDayAdapter extends MyBaseAdapter {

	public BillDayAdapter(Context context) {
		super(context);
	}

	/** 追加账单 */
	public void setLocalList(List<AppDayBill> list) {
		// Adds to what is already there; nothing in this method removes old rows.
		objects.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bill_day, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppDayBill bill = (AppDayBill) objects.get(position);
		holder.memo.setText(bill.getMemo());
		holder.date.setText(bill.getCreateDate());
		// Spending comes negative and shows its minus sign; income gets a plus.
		holder.amount.setText((bill.getAmount().signum() > 0 ? "+" : "")
				+ StringUtil.numericToStr(bill.getAmount().doubleValue()));
		// Points follow the same rule as plain text: 20 gives "+20积分", -5 gives "-5积分" and 0 gives
		// "0积分".
		holder.point.setText((bill.getPoint() > 0 ? "+" : "") + bill.getPoint() + "积分");
		return convertView;
	}

	class ViewHolder {
		public TextView memo;
		public TextView date;
		public TextView amount;
		public TextView point;

		public ViewHolder(View v) {
			memo = (TextView) v.findViewById(R.id.tv_bill_memo);
			date = (TextView) v.findViewById(R.id.tv_bill_date);
			amount = (TextView) v.findViewById(R.id.tv_bill_amount);
			point = (TextView) v.findViewById(R.id.tv_bill_point);
		}
	}
}
