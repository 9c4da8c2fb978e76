/*
 * Shows one system message that the list screen passes as a serializable "mess_bean" extra,
 * filling in its title, content and creation date. The back button sets RESULT_OK before
 * finishing, which the list screen answers by reloading.
 */
package com.solrora.awuyoupinv2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.bean.MessageBean;

public class MessDeatilActivity extends BaseActivity {
	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button iv_back;

	@AbIocView(id = R.id.tv_item_title)
	private TextView tv_item_title;
	@AbIocView(id = R.id.tv_item_des)
	private TextView tv_item_des;
	@AbIocView(id = R.id.tv_item_time)
	private TextView tv_item_time;
	private MessageBean messBean;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mess_deatil);
		init();
	}

	protected void init() {
		tv_head_name.setText("系统消息");
		messBean = (MessageBean) getIntent().getSerializableExtra("mess_bean");
		// Without a "mess_bean" extra, the three text fields keep what the layout gives them.
		if (messBean != null) {
			tv_item_title.setText(messBean.getTitle());
			tv_item_des.setText(messBean.getContent());
			tv_item_time.setText(messBean.getCreateDate());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_back:
			// When opened from MessageActivity, RESULT_OK makes it reload its list from page 1.
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

}
