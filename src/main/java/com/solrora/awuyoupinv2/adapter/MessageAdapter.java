/*
 * Lists system messages with title, date and an unread dot. setLocalList appends each page. On
 * every bind the row asks MessageDaoImpl whether the message's id is stored as read.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.MessageBean;
import com.solrora.awuyoupinv2.db.dao.MessageDaoImpl;

import java.util.List;

/**
 * 系统消息列表，未读的消息前有红点
 */
@SuppressLint("InflateParams")
public class MessageAdapter extends MyBaseAdapter {

	public MessageAdapter(Context context) {
		super(context);
	}

	/** 追加一页消息 */
	public void setLocalList(List<MessageBean> list) {
		// Appends, so earlier pages stay in the list.
		objects.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The read check runs on each bind, so a row picks up a changed read state whenever the
		// list redraws; the id is turned into a string, e.g. 42 becomes "42".
		MessageBean bean = (MessageBean) objects.get(position);
		holder.title.setText(bean.getTitle());
		holder.date.setText(bean.getCreateDate());
		// A message counts as read once MessageActivity has stored its id before opening it.
		holder.unread.setVisibility(MessageDaoImpl.isRead(context, bean.getId() + "")
				? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public TextView date;
		public View unread;

		public ViewHolder(View v) {
			title = (TextView) v.findViewById(R.id.tv_mess_title);
			date = (TextView) v.findViewById(R.id.tv_mess_date);
			// A plain View whose visibility is the only thing that changes.
			unread = v.findViewById(R.id.v_mess_unread);
		}
	}
}
