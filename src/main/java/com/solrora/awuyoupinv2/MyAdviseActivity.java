/*
 * Feedback screen that switches between a paged list of entries fetched for
 * MyConstants.accessToken and an edit form, with isList recording which one is shown. The submit
 * button sends the typed text, and both list and submit replies reach the same handler, told apart
 * by msg.what. A successful submit and onRestart both reload from page 1. Tapping a row opens
 * AdviseDeatilActivity with that entry.
 */
package com.solrora.awuyoupinv2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrora.awuyoupinv2.adapter.AdviseAdapter;
import com.solrora.awuyoupinv2.bean.AppConsultationBean;
import com.solrora.awuyoupinv2.entries.AppConsultationEntity;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;

import java.util.ArrayList;

public class MyAdviseActivity extends BaseActivity {

	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;

	@AbIocView(click = "onClick", id = R.id.iv_right)
	private ImageView iv_right_edit;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;

	@AbIocView(click = "onClick", id = R.id.iv_load_again)
	private ImageView iv_load_again;

	@AbIocView(click = "onClick", id = R.id.bt_submit_advise)
	private Button bt_submit_advise;

	@AbIocView(id = R.id.et_edit_advise)
	private EditText et_edit_advise;

	@AbIocView(id = R.id.ll_advise_sumbit)
	private LinearLayout ll_advise_sumbit;

	@AbIocView(id = R.id.null_text)
	private TextView null_text;

	@AbIocView(id = R.id.view_null)
	private LinearLayout view_null;

	@AbIocView(id = R.id.lv_advises)
	private PullToRefreshListView ablv_advises;
	/**
	 * True while the list shows; in edit mode, the back button and system back return to the list
	 * instead of finishing.
	 */
	private boolean isList = true;

	private AdviseAdapter adviseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advise);
		init();
		updateConsulation();
	}

	@Override
	protected void init() {
		null_text.setText("您还没有添加反馈意见~");
		tv_head_name.setText(R.string.str_setting_advise);
		iv_right_edit.setVisibility(View.VISIBLE);
		iv_right_edit.setImageResource(R.drawable.advise_add_icon);
		adviseAdapter = new AdviseAdapter(this);
		ablv_advises.setAdapter(adviseAdapter);
		initListView(ablv_advises);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads from page 1 whenever the activity restarts, such as after the detail screen
		// closes.
		updateConsulation();
	}

	private void initListView(final PullToRefreshListView listview) {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
				// 下拉刷新
				updateConsulation();
				// stopRefresh runs as soon as the request is issued, before any reply reaches the
				// handler.
				listview.stopRefresh(listview);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
				// 上拉加载更多
				pageNumber++;
				// After a refresh sets pageNumber to 1, the first pull-up asks for page 2.
				getMemberConsultation(pageNumber);
				listview.stopRefresh(listview);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position - 1 maps the list row to the adapter index; the entry goes to the
				// detail screen under the "AppConsultationBean" extra.
				startActivity(new Intent(context, AdviseDeatilActivity.class)
						.putExtra("AppConsultationBean",
								(AppConsultationBean) adviseAdapter
										.getItem(position - 1)));
			}
		});
	}

	private void updateConsulation() {
		// Clearing first means a failed or empty reply leaves an empty list and shows the
		// empty-state view.
		adviseAdapter.clear();
		pageNumber = 1;

		getMemberConsultation(pageNumber);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_submit_advise:
			String content = et_edit_advise.getText().toString();
			// Empty input, as judged by StringUtil.isNull, shows a toast and keeps the edit form
			// open.
			if (StringUtil.isNull(content)) {
				AppUtils.showToast(this, "请输入您要反馈的内容");
				return;
			}
			// The list comes back at once. It is reloaded only after a successful submit result
			// (URL_ADD_MEMBER_CONSULATION).
			addMemberConsultation(content);
			showListUi();
			break;
		case R.id.bt_back:
			// Matches onBackPressed: leave the screen from the list, or go back to the list from
			// the form.
			if (isList) {
				finish();
			} else {
				showListUi();
			}
			break;
		case R.id.iv_right:
			showEditUi();
			break;
		case R.id.iv_load_again:
			// The reload icon clears the list and requests page 1 again.
			updateConsulation();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示listUI
	 */
	private void showListUi() {
		isList = true;
		ablv_advises.setVisibility(View.VISIBLE);
		ll_advise_sumbit.setVisibility(View.GONE);
		iv_right_edit.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示编辑UI
	 */
	private void showEditUi() {
		isList = false;
		// Clearing the text means each opening of the form starts blank.
		et_edit_advise.setText("");
		ablv_advises.setVisibility(View.GONE);
		ll_advise_sumbit.setVisibility(View.VISIBLE);
		iv_right_edit.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (isList) {
			finish();
		} else {
			showListUi();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The list reply carries an AppConsultationEntity. If the list is null, the adapter is
			// left unchanged. A failure shows a toast only when states is -104.
			case HttpConstant.URL_GET_MEMBER_CONSULATION:
				AppConsultationEntity entity = (AppConsultationEntity) msg.obj;
				if (entity != null) {
					if (entity.isSuccess()) {
						ArrayList<Object> mList = new ArrayList<Object>();
						if (entity.getAppConsultations() != null) {
							mList.addAll(entity.getAppConsultations());
							adviseAdapter.setList(mList, true);
						}
					} else {
						if (entity.getStates() == -104) {
							showToastShort(entity.getMsg());
						}
					}
					// Runs for any non-null list reply, so the empty-state view follows the
					// adapter size even after a failure.
					BaseUtils.showNoMessage(ablv_advises, view_null,
							adviseAdapter.getSize());
				}
				break;
			// The submit reply carries a BaseEntity. Its message is shown in every case, and the
			// list reloads from page 1 only on success.
			case HttpConstant.URL_ADD_MEMBER_CONSULATION:
				BaseEntity entit = (BaseEntity) msg.obj;
				if (entit != null) {
					if (entit.isSuccess()) {
						showToastShort(entit.getMsg());
						updateConsulation();
					} else {
						showToastShort(entit.getMsg());

					}
				}
				break;
			}
		}
	};

	private void getMemberConsultation(Integer pageNumber) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		// Each request makes a new HttpResult, passing this handler and a loading text.
		httpResult.getMemberConsultatio(MyConstants.accessToken, pageNumber);
	}

	private void addMemberConsultation(String content) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		// Sends the raw text with the access token; the reply comes back as
		// URL_ADD_MEMBER_CONSULATION.
		httpResult.addMemberConsultation(MyConstants.accessToken, content);
	}

}
