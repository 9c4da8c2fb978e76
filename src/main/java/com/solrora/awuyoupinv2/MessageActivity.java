/*
 * Lists system messages page by page: each request builds an HttpResult bound to the handler, and
 * the reply arrives as a SystemMessageEntity under HttpConstant.URL_SYSTEM_MESSAGE. update resets
 * to page 1, empties the adapter and zeroes MyConstants.sysmess_count before fetching, while
 * pull-up fetches the next page. Tapping a row stores its id through MessageDaoImpl and opens the
 * detail screen for a result, and an OK result reloads the list.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrora.awuyoupinv2.adapter.MessageAdapter;
import com.solrora.awuyoupinv2.bean.MessageBean;
import com.solrora.awuyoupinv2.db.dao.MessageDaoImpl;
import com.solrora.awuyoupinv2.entries.SystemMessageEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;

public class MessageActivity extends BaseActivity {
	@AbIocView(click = "mOnClick", id = R.id.bt_back)
	private Button bt_back;
	@AbIocView(id = R.id.tv_name)
	private TextView tv_title;

	@AbIocView(id = R.id.iv_null_img)
	private ImageView iv_null_img;
	@AbIocView(id = R.id.view_null)
	private LinearLayout view_null;
	@AbIocView(id = R.id.null_text)
	private TextView null_text;
	@AbIocView(id = R.id.lv_hotnews)
	private PullToRefreshListView lv_hotnews;
	private MessageAdapter mAdapter;
	/**
	 * Pages start at 1; update resets to 1 and each pull-up adds one, so the first pull-up after a
	 * refresh asks for page 2.
	 */
	private int pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotnews);
		init();
		update();
	}

	@Override
	protected void init() {
		tv_title.setText("系统消息");
		null_text.setText("没有系统消息~~");
		mAdapter = new MessageAdapter(this);
		lv_hotnews.setAdapter(mAdapter);
		initListView(lv_hotnews);
		lv_hotnews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long arg3) {
				// The list position is one past the adapter index, so the row at position 1 is
				// item 0.
				MessageBean bean = (MessageBean) mAdapter
						.getItem(position - 1);
				MessageDaoImpl.insertMessage(context, bean.getId() + "");
				startActivityForResult(new Intent(context,
						MessDeatilActivity.class).putExtra("mess_bean", bean),
						1);
			}
		});
	}

	private void initListView(final PullToRefreshListView listview) {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
				// 下拉刷新
				update();
				// stopRefresh runs right after the request is issued, not when the reply reaches
				// the handler.
				listview.stopRefresh(listview);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
				// 上拉加载更多
				pageNumber++;
				// The page counter is raised before the request, so this fetch asks for the next
				// page.
				getMessageList(pageNumber);
				listview.stopRefresh(listview);
			}
		});
	}

	private void update() {
		pageNumber = 1;
		mAdapter.clear();
		// Zeroes the shared system-message count that MainActivity saves under "sys_count" when
		// back exits the app.
		MyConstants.sysmess_count = 0;
		getMessageList(pageNumber);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request code 1, the detail screen, triggers a reload; the detail's
		// back button sets it.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 1:
			update();
			break;
		}
	}

	public void mOnClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
		finish();
	}

	// 网络请求
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_SYSTEM_MESSAGE:
				SystemMessageEntity messageEntity = (SystemMessageEntity) msg.obj;
				if (messageEntity != null) {
					if (messageEntity.isSuccess()) {
						// A null or empty list leaves the adapter as it is; a failed reply shows
						// its message only when states is -104.
						if (messageEntity.getAppSystemMessages() != null
								&& messageEntity.getAppSystemMessages().size() > 0) {
							mAdapter.setLocalList(messageEntity
									.getAppSystemMessages());
						}
					} else {
						if (messageEntity.getStates() == -104) {
							showToast(messageEntity.getMsg());
						}
					}
					// The empty-state view is toggled from the adapter size after any non-null
					// reply, success or failure.
					BaseUtils.showNoMessage(lv_hotnews,view_null, mAdapter.getSize());
				}
				break;
			}
		}
	};

	private void getMessageList(int pageNumber) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.getMessageList(pageNumber);
	}

}
