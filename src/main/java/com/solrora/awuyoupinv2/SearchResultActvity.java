/*
 * Fetches posts matching the "search_word" extra one page at a time and shows them in a
 * pull-to-refresh list. SearchResult sends a request through HttpResult, and replies arrive at the
 * handler, which was created on the main thread. A URL_QUERY_POST_KEYWORD reply hands the articles
 * to CommunityAdapter; HTTP_FAIL and NET_CONN_ERROR show the failure view. Pull-down clears the
 * adapter and asks for page 1, pull-up asks for the next page, and tapping a row opens
 * CommunityDetailActivity with that post's id.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrora.awuyoupinv2.adapter.CommunityAdapter;
import com.solrora.awuyoupinv2.bean.AppArticlesBean;
import com.solrora.awuyoupinv2.entries.AppArticlesEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.BaseUtils;

public class SearchResultActvity extends BaseActivity {

	@AbIocView(id = R.id.tv_name)
	private TextView title; // 标题
	@AbIocView(id = R.id.bt_back, click = "onClick")
	private Button back; // 返回键
	@AbIocView(id = R.id.lv_searchresult_act)
	private PullToRefreshListView listview; // 搜索结果列表
	@AbIocView(id = R.id.ll_no_result)
	private LinearLayout noresult; // 无搜索结果
	@AbIocView(id = R.id.ll_network)
	private LinearLayout network; // 网络链接失败
	@AbIocView(id = R.id.ll_fail_result)
	private LinearLayout fail; // 数据链接失败

	private String keyword; // 查询关键字
	private CommunityAdapter adapter;
	/**
	 * Page last requested. It starts at 1, pull-down sets it back to 1, and pull-up raises it
	 * before sending, so successive pull-ups ask for pages 2, 3 and so on.
	 */
	private int pageNumber = 1;
	@AbIocView(id = R.id.view_null)
	private LinearLayout view_null;
	@AbIocView(id = R.id.null_text)
	private TextView null_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		init();
	}

	protected void init() {
		title.setText("搜索结果");
		null_text.setText("暂时没有帖子");
		// Kept in a field because both refresh gestures send the search again with the same
		// keyword.
		keyword = getIntent().getStringExtra("search_word");

		SearchResult(keyword, pageNumber);
		adapter = new CommunityAdapter(this);
		listview.setAdapter(adapter);
		initListView(listview);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_QUERY_POST_KEYWORD:
				AppArticlesEntity entity = (AppArticlesEntity) msg.obj;
				// A null entity is ignored entirely. On success a non-null article list goes to
				// setLocalList. On failure a toast appears only for state -104. For any non-null
				// entity, BaseUtils.showNoMessage is then given the list, the empty view and the
				// adapter's size.
				if (entity != null) {
					if (entity.isSuccess()) {
						if (entity.getAppArticles() != null) {
							adapter.setLocalList(entity.getAppArticles());
						}
					} else {
						if (entity.getStates() == -104) {
							showToastShort(entity.getMsg());
						}
					}
					BaseUtils.showNoMessage(listview, view_null, adapter.getSize());
				}
				break;
			case HttpConstant.HTTP_FAIL:
			case HttpConstant.NET_CONN_ERROR:
				BaseUtils.showFailMessage(fail, adapter.getSize());
				break;
			case 20:
				showNoMessage();
				break;
			}
		}
	};

	private void showNoMessage() {

	}

	private void SearchResult(String key_word, int pageNumber) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.QueryPost(key_word, pageNumber);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void initListView(final PullToRefreshListView listview) {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The adapter is emptied before the page-1 request is sent.
				adapter.clear();
				pageNumber = 1;
				SearchResult(keyword, pageNumber);
				listview.stopRefresh(listview);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The counter is raised before the request, so the first pull-up after the initial
				// load asks for page 2.
				pageNumber++;
				SearchResult(keyword, pageNumber);
				listview.stopRefresh(listview);

			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position runs one ahead of the adapter index, so position - 1 is used:
				// list position 1 reads adapter item 0.
				AppArticlesBean appArticlesBean = (AppArticlesBean) adapter
						.getItem(position - 1);
				Intent intent = new Intent();
				intent.putExtra("articleId", appArticlesBean.getArticleId());
				intent.setClass(SearchResultActvity.this,
						CommunityDetailActivity.class);
				startActivity(intent);
			}

		});
	}

}
