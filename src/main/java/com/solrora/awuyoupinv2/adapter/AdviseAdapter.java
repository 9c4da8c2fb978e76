/*
 * Lists the user's feedback entries. Each row shows the text, the creation date, and a reply
 * status whose wording and colour depend on whether a reply is present.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppConsultationBean;
import com.solrora.awuyoupinv2.utils.StringUtil;

/**
 * 我的反馈列表，每行显示反馈内容、时间和是否已回复
 */
@SuppressLint("InflateParams")
public class AdviseAdapter extends MyBaseAdapter {

	public AdviseAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The row is inflated with a null parent, so the layout root's own layout params are
			// dropped; the SuppressLint on the class silences that warning.
			convertView = inflater.inflate(R.layout.item_advise, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The items in objects must be AppConsultationBean, or this cast throws.
		AppConsultationBean bean = (AppConsultationBean) objects.get(position);
		holder.content.setText(bean.getContent());
		holder.date.setText(bean.getCreateDate());
		// The server sends an empty reply until customer service answers.
		if (StringUtil.isNull(bean.getReplyContent())) {
			// Both branches set the text and the colour, since a recycled row may still show the
			// other state.
			holder.state.setText("未回复");
			// getColor turns the colour resource into a packed colour value for setTextColor.
			holder.state.setTextColor(context.getResources().getColor(R.color.text_gray));
		} else {
			holder.state.setText("已回复");
			holder.state.setTextColor(context.getResources().getColor(R.color.pink));
		}
		return convertView;
	}

	class ViewHolder {
		public TextView content;
		public TextView date;
		public TextView state;

		public ViewHolder(View v) {
			content = (TextView) v.findViewById(R.id.tv_advise_content);
			date = (TextView) v.findViewById(R.id.tv_advise_date);
			state = (TextView) v.findViewById(R.id.tv_advise_state);
		}
	}
}
