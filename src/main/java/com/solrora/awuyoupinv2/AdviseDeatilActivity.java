/*
 * Shows one feedback message with its date and the service reply, and lets the member delete it.
 * Only the consultation id from the "AppConsultationBean" extra is used; the full detail is
 * fetched from the server. Deleting first shows a confirm dialog, which posts DIALOG_OK into the
 * same handler that receives the HTTP replies. That triggers the delete request, and a successful
 * reply closes the page.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.bean.AppConsultationBean;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.entries.ConsultationDetailEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;

/**
 * 反馈详情：我的反馈和客服回复，可删除。我的反馈页回到前台时自己重新加载列表
 */
@SuppressLint("HandlerLeak")
public class AdviseDeatilActivity extends BaseActivity {
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	@AbIocView(id = R.id.tv_name)
	private TextView tv_name;
	@AbIocView(click = "onClick", id = R.id.tv_right)
	private TextView tv_right;
	@AbIocView(id = R.id.tv_advise_content)
	private TextView tv_advise_content;
	@AbIocView(id = R.id.tv_advise_date)
	private TextView tv_advise_date;
	@AbIocView(id = R.id.tv_reply_content)
	private TextView tv_reply_content;
	@AbIocView(id = R.id.tv_reply_date)
	private TextView tv_reply_date;

	/**
	 * Read from the intent in init and dereferenced at once, so the extra must be present. Only
	 * its id is used, both to load and to delete.
	 */
	private AppConsultationBean consultation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advise_deatil);
		init();
	}

	@Override
	protected void init() {
		tv_name.setText("反馈详情");
		consultation = (AppConsultationBean) getIntent().getSerializableExtra("AppConsultationBean");
		getAdviseDeatils(consultation.getConsultationId());
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_ADVISE_DEATIL:// 反馈详情
				ConsultationDetailEntity entity = (ConsultationDetailEntity) msg.obj;
				// A null reply is ignored without any message.
				if (entity != null) {
					if (entity.isSuccess() && entity.getAppConsultation() != null) {
						AppConsultationBean bean = entity.getAppConsultation();
						tv_advise_content.setText(bean.getContent());
						tv_advise_date.setText(bean.getCreateDate());
						// The reply date is set only when a reply exists. With no reply, the date
						// view keeps whatever the layout gives it.
						if (StringUtil.isEmpty(bean.getReplyContent())) {
							tv_reply_content.setText("暂无回复");
						} else {
							tv_reply_content.setText(bean.getReplyContent());
							tv_reply_date.setText(bean.getReplyDate());
						}
					} else {
						showToastShort(entity.getMsg());
					}
				}
				break;
			// Comes from the dialog opened in onClick, not from the network. It shares this switch
			// with the HTTP codes, so its value has to differ from them.
			case BaseUtils.DIALOG_OK:// 确认删除
				deleteConsultation(consultation.getConsultationId());
				break;
			case HttpConstant.URL_DELETE_MEMBER_CONSULATION:// 删除结果
				// A successful delete closes the page; a failure only shows the server message.
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				if (baseEntity != null) {
					showToastShort(baseEntity.getMsg());
					if (baseEntity.isSuccess()) {
						finish();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_right:
			BaseUtils.showMessageDialog(context, handler, "你确定删除此反馈？", "删除后将无法恢复", "是", "否");
			break;
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void getAdviseDeatils(Long consultationId) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		// The id is sent as a string built with + "", so a null Long would become "null".
		httpResult.getAdviseDeatils(MyConstants.accessToken, consultationId + "");
	}

	private void deleteConsultation(Long consultationId) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		// Unlike the detail request, the delete request takes the Long id directly.
		httpResult.getDeleteConsultation(MyConstants.accessToken, consultationId);
	}
}
