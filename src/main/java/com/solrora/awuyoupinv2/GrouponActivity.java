/*
 * Shows paged product search results for the "search_word" extra. It supports pull-down refresh,
 * which restarts at page 1, and pull-up load more. A failed request shows the no-network view with
 * a retry button, and an empty result shows the empty view. The adapter gets this screen's handler
 * and posts ADD_SUCCESS with the new cart count after adding to the cart; the handler stores that
 * count and broadcasts bottom_count_show.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.solrora.awuyoupinv2.adapter.ProductAdapterNew;
import com.solrora.awuyoupinv2.entries.AppScreeningProductEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;

/**
 * 商品搜索结果
 */
@SuppressLint("HandlerLeak")
public class GrouponActivity extends BaseActivity {
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	@AbIocView(id = R.id.tv_name)
	private TextView tv_name;
	@AbIocView(id = R.id.ablv_groupon_all)
	private AbPullListView ablv_groupon_all;
	@AbIocView(id = R.id.view_null)
	private LinearLayout view_null;
	@AbIocView(id = R.id.null_text)
	private TextView null_text;
	@AbIocView(id = R.id.view_no_net)
	private LinearLayout no_net;
	@AbIocView(click = "onClick", id = R.id.iv_load_again)
	private ImageView iv_load_again;

	private ProductAdapterNew adapter;
	/**
	 * Replaced by the intent extra in init; it becomes null if the extra is missing.
	 */
	private String search_word = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupon);
		init();
		update();
	}

	@Override
	protected void init() {
		tv_name.setText("搜索结果");
		null_text.setText("暂无搜索结果");
		search_word = getIntent().getStringExtra("search_word");
		// The handler lets the adapter report add-to-cart results back here.
		adapter = new ProductAdapterNew(context, handler);
		adapter.setActivity(this);
		ablv_groupon_all.setAdapter(adapter);
		ablv_groupon_all.setPullRefreshEnable(true);
		ablv_groupon_all.setPullLoadEnable(true);
		ablv_groupon_all.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				// Stops the indicator before reloading, so it does not wait for the reply.
				ablv_groupon_all.stopRefresh();
				update();
			}

			@Override
			public void onLoadMore() {
				ablv_groupon_all.stopLoadMore();
				// The page is advanced first and then requested.
				pageNumber++;
				searchGoods(pageNumber);
			}
		});
	}

	private void update() {
		// Resets the page, clears the rows, then requests page 1.
		pageNumber = 1;
		adapter.clear();
		searchGoods(pageNumber);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.HTTP_FAIL:// 网络不给力
				// Stays visible until a successful search reply hides it.
				no_net.setVisibility(View.VISIBLE);
				break;
			case HttpConstant.URL_QUERY_GOODS:// 搜索结果
				AppScreeningProductEntity entity = (AppScreeningProductEntity) msg.obj;
				if (entity != null) {
					if (entity.isSuccess()) {
						// A success with no product block leaves the rows unchanged but still
						// hides the no-network view and updates the empty view.
						if (entity.getAppScreeningProduct() != null) {
							adapter.setLocalList(entity.getAppScreeningProduct().getAppProductLists());
						}
						no_net.setVisibility(View.GONE);
						BaseUtils.showNoMessage(ablv_groupon_all, view_null, adapter.getSize());
					} else {
						showToastShort(entity.getMsg());
					}
				}
				break;
			case ProductAdapterNew.ADD_SUCCESS:// 加入购物车后的购物车数量
				// msg.obj must be an Integer; it becomes the cart count shared through
				// MyConstants.
				MyConstants.carShopCount = (Integer) msg.obj;
				sendBroadcast(new Intent("bottom_count_show"));
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_load_again:// 重试
			// Retry is a full reload from page 1.
			update();
			break;
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void searchGoods(int pageNumber) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		// Besides the keyword and page, the call always passes 0, 0 and the sort key "topDesc".
		httpResult.searchGoods(MyConstants.accessToken, search_word, 0, 0, "topDesc", pageNumber);
	}
}
