/*
 * Shows the user's delivery addresses, one row each with consignee, phone, full address and a
 * default badge. The edit, delete and info views of every row share one click listener, which
 * reads the row index from the tapped view's tag. Edit and delete go as messages to the handler
 * given to setList, and the info area goes to the MyItemClickListen callback. So setList with a
 * handler, and setMyItemClickListen, need to run before any row is tapped.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppReceiver;

import java.util.ArrayList;

/**
 * 收货地址列表。编辑发 what=-258、删除发 what=-257 给页面的 handler，arg1 是行号
 */
@SuppressLint("InflateParams")
public class AddressAdapter extends MyBaseAdapter {

	private Handler handler;
	private MyItemClickListen myItemClickListen;

	public AddressAdapter(Activity activity) {
		super(activity);
	}

	/** 追加地址，并记下接收编辑、删除消息的 handler */
	public void setList(ArrayList<Object> list, Handler handler, boolean notify) {
		// The handler is stored before the list is passed on, so it is in place by the time rows
		// can be clicked.
		this.handler = handler;
		setList(list, notify);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_address, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppReceiver receiver = (AppReceiver) objects.get(position);
		holder.consignee.setText(receiver.getConsignee());
		holder.phone.setText(receiver.getPhone());
		// Area name and address are joined with no separator, e.g. "A" + "B" shows "AB".
		holder.detail.setText(receiver.getAreaName() + receiver.getAddress());
		// Boolean.TRUE.equals treats a null flag as not default, and INVISIBLE keeps the badge's
		// space so the rows line up.
		holder.isDefault.setVisibility(Boolean.TRUE.equals(receiver.getIsDefault())
				? View.VISIBLE : View.INVISIBLE);
		// The index tags are reset on every bind, because a recycled row still carries the tags of
		// the row it showed before.
		holder.info.setTag(position);
		holder.edit.setTag(position);
		holder.delete.setTag(position);
		return convertView;
	}

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the row index stored in getView.
			int position = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.tv_addr_edit:
				// arg1 carries the row index; arg2 is unused and left at 0.
				handler.obtainMessage(-258, position, 0).sendToTarget();
				break;
			case R.id.tv_addr_delete:
				handler.obtainMessage(-257, position, 0).sendToTarget();
				break;
			default:
				// Any other view using this listener lands here, and in this layout that is only
				// the info area.
				myItemClickListen.onMyItemClickListen(position);
				break;
			}
		}
	};

	public void setMyItemClickListen(MyItemClickListen myItemClickListen) {
		this.myItemClickListen = myItemClickListen;
	}

	/** 点击地址本身 */
	public interface MyItemClickListen {
		void onMyItemClickListen(int position);
	}

	class ViewHolder {
		public View info;
		public TextView consignee;
		public TextView phone;
		public TextView detail;
		public TextView isDefault;
		public TextView edit;
		public TextView delete;

		public ViewHolder(View v) {
			info = v.findViewById(R.id.ll_addr_info);
			consignee = (TextView) v.findViewById(R.id.tv_addr_consignee);
			phone = (TextView) v.findViewById(R.id.tv_addr_phone);
			detail = (TextView) v.findViewById(R.id.tv_addr_detail);
			isDefault = (TextView) v.findViewById(R.id.tv_addr_default);
			edit = (TextView) v.findViewById(R.id.tv_addr_edit);
			delete = (TextView) v.findViewById(R.id.tv_addr_delete);
			// Listeners are set once per inflated row and stay correct on reuse, since the row is
			// read from the tag.
			info.setOnClickListener(onClick);
			edit.setOnClickListener(onClick);
			delete.setOnClickListener(onClick);
		}
	}
}
