/*
 * Lists the member's own posts in a pull-to-refresh list. Pulling down, opening and coming back
 * all run update(), which clears the adapter and reloads from page 1. Pulling up asks for the next
 * page. Each reply is handed to the adapter, and the empty placeholder is shown or hidden by the
 * adapter's size. Tapping a post opens CommunityDetailActivity with its id and path.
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
import com.solrora.awuyoupinv2.utils.MyConstants;

/**
 * 社区消息：会员自己发布的帖子（推送 toArticle 打开），点击进入帖子详情
 */
public class CommunityMessActivity extends BaseActivity {
	/** 服务器的 operate：1 为评论过的帖子，其他为自己发布的帖子 */
	private static final int OPERATE_MINE = 0;

	@AbIocView(id = R.id.tv_name)
	private TextView tv_title;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	// 发帖
	@AbIocView(click = "onClick", id = R.id.tv_right)
	private TextView tv_right;
	@AbIocView(id = R.id.lv_community_mess)
	private PullToRefreshListView lv_community_mess;
	@AbIocView(id = R.id.view_null)
	private LinearLayout view_null;

	private CommunityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_mess);
		init();
		update();
	}

	@Override
	protected void init() {
		tv_title.setText("我的帖子");
		adapter = new CommunityAdapter(context);
		lv_community_mess.setAdapter(adapter);
		lv_community_mess.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// stopRefresh runs right after the request is sent, so the indicator stops before
				// the data arrives.
				update();
				lv_community_mess.stopRefresh(lv_community_mess);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request. Its reply goes through the same
				// setLocalList call as page 1; only update() clears the adapter first.
				pageNumber++;
				getMemberPostList();
				lv_community_mess.stopRefresh(lv_community_mess);
			}
		});
		lv_community_mess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表前有一行刷新头
				AppArticlesBean bean = (AppArticlesBean) adapter.getItem(position - 1);
				startActivity(new Intent(context, CommunityDetailActivity.class)
						.putExtra("articleId", bean.getArticleId())
						.putExtra("URL", bean.getPath()));
			}
		});
	}

	/** 从帖子详情（可能已删除）或发帖回来时重新加载 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Also resets paging to page 1, so pages loaded earlier are fetched again only by pulling
		// up.
		update();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			startActivity(CommunityPostActivity.class);
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}

	/**
	 * Order matters: clear the old rows, reset the page, then request page 1.
	 */
	private void update() {
		adapter.clear();
		pageNumber = 1;
		getMemberPostList();
	}

	private void getMemberPostList() {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.getMemberPostList(MyConstants.accessToken, OPERATE_MINE, pageNumber);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_GET_MEMBER_POST:
				AppArticlesEntity entity = (AppArticlesEntity) msg.obj;
				if (entity.isSuccess()) {
					adapter.setLocalList(entity.getAppArticles());
				} else if (entity.getStates() == -104) {
					showToastShort(entity.getMsg());
				}
				// Runs after every reply, success or not, to toggle the empty placeholder by item
				// count.
				BaseUtils.showNoMessage(lv_community_mess, view_null, adapter.getSize());
				break;
			}
		}
	};
}
