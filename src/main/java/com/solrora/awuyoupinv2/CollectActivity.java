/*
 * Shows the user's saved goods in a pull-to-refresh grid and saved posts in a pull-to-refresh
 * list, one at a time, switched by two title tabs. updateProduct and updateMessage set pageNumber
 * to 1, clear their adapter and request the first page; pulling up increments the shared
 * pageNumber and asks for the next page. Replies come back on handler, which fills the matching
 * adapter and toggles the shared empty view. isProduct records which kind was last reloaded so
 * that onResume reloads that one, while listType records the highlighted tab for the retry button.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrora.awuyoupinv2.adapter.CollectAdapter;
import com.solrora.awuyoupinv2.adapter.CommunityAdapter;
import com.solrora.awuyoupinv2.bean.AppArticlesBean;
import com.solrora.awuyoupinv2.bean.AppProductList;
import com.solrora.awuyoupinv2.entries.AppArticlesEntity;
import com.solrora.awuyoupinv2.entries.AppProductListEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;

import java.util.ArrayList;

/**
 * @name 我的收藏
 */
@SuppressLint({ "ResourceAsColor", "HandlerLeak" })
public class CollectActivity extends BaseActivity {

	@AbIocView(id = R.id.gv_goods_list)
	private PullToRefreshGridView gv_goods_list;// 收藏商品

	@AbIocView(id = R.id.lv_community_list)
	private PullToRefreshListView lv_community_list;// 收藏帖子

	@AbIocView(id = R.id.iv_load_again, click = "onClick")
	private ImageView iv_load_again;// 无网点击

	@AbIocView(id = R.id.view_no_net)
	private LinearLayout no_net;

	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;// 标题

	@AbIocView(id = R.id.tv_collect_goods, click = "onClick")
	private TextView tv_collect_goods;// 商品

	@AbIocView(id = R.id.iv_collect_goods)
	private ImageView iv_collect_goods;

	@AbIocView(id = R.id.tv_collect_message, click = "onClick")
	private TextView tv_collect_message;// 消息

	@AbIocView(id = R.id.iv_collect_message)
	private ImageView iv_collect_message;

	@AbIocView(id = R.id.bt_back, click = "onClick")
	private Button bt_back;// 返回

	@AbIocView(id = R.id.view_null)
	private LinearLayout view_null;

	@AbIocView(id = R.id.null_text)
	private TextView null_text;

	@AbIocView(id = R.id.ll_colllect)
	private LinearLayout ll_colllect;

	private CommunityAdapter messageAdapter;
	private CollectAdapter collectAdapter;

	// One page counter serves both tabs. The handler compares it against 1 to decide whether a
	// reply replaces or extends the adapter.
	private Integer pageNumber = 1;

	private int listType = 0;// 0 商品 1 消息

	// Set by updateProduct and updateMessage rather than by the tab click, and read only in
	// onResume.
	private boolean isProduct = false;// 是否商品

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		init();
		updateProduct();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isProduct) {
			updateProduct();
		} else {
			updateMessage();
		}
	}

	@Override
	protected void init() {
		tv_head_name.setText("我的收藏");

		messageAdapter = new CommunityAdapter(context);
		lv_community_list.setAdapter(messageAdapter);
		initListView(lv_community_list);

		collectAdapter = new CollectAdapter(context);
		gv_goods_list.setAdapter(collectAdapter);
		initGridview(gv_goods_list);

		setTitleState(listType);

		lv_community_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list's click position is taken as one past the adapter index, because the
				// pull-to-refresh list puts its header row first; the grid's position is used as
				// is.
				AppArticlesBean appArticlesBean = (AppArticlesBean) messageAdapter.getItem(position-1);
				if (appArticlesBean != null) {
					startActivity(new Intent(context,CommunityDetailActivity.class)
											.putExtra("articleId",appArticlesBean.getArticleId())
											.putExtra("URL",appArticlesBean.getPath()));
				}
				
			}
		});
		gv_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AppProductList list = (AppProductList) collectAdapter
						.getItem(position);
				if (list != null) {
					startActivity(new Intent(context, GoodsDetailActivity.class)
								.putExtra("productId", list.getProductId())
								.putExtra("url", list.getStaticPath()));
				}
			}

		});
	}

	private void initListView(final PullToRefreshListView listview) {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads from page 1. The refresh indicator is ended in the same
				// callback that sends the request, not when the reply arrives.
				updateMessage();
				listview.stopRefresh(listview);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up moves to the next page. For example, after page 1 the counter becomes 2,
				// so the handler does not clear the adapter for that reply.
				pageNumber++;
				getPostCollectList(pageNumber);
				listview.stopRefresh(listview);
			}
		});
	}

	private void updateMessage() {
		// Switching kind always restarts at page 1, because both tabs share pageNumber.
		isProduct = false;
		messageAdapter.clear();
		pageNumber = 1;
		getPostCollectList(pageNumber);
	}

	private void updateProduct() {
		isProduct = true;
		collectAdapter.clear();
		pageNumber = 1;
		getGoodsCollectList(pageNumber);
	}

	@SuppressWarnings("deprecation")
	private void initGridview(final PullToRefreshGridView abgv_list) {
		abgv_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Same pattern as the list: pull-down restarts at page 1 through updateProduct,
				// pull-up requests the next page, and onRefreshComplete is called straight after
				// each request.
				updateProduct();
				abgv_list.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				pageNumber++;
				getGoodsCollectList(pageNumber);
				abgv_list.onRefreshComplete();
			}
		});
	}

	// Both tabs are first reset to the plain color with their indicators hidden. Position 0 then
	// highlights goods and shows the grid, and position 1 highlights posts and shows the list. Any
	// other value leaves both tabs plain and the list visibility unchanged.
	private void setTitleState(int position) {
		/** 清除title文字颜色 **/
		tv_collect_goods.setTextColor(getResources().getColor(R.color.color_order_title_up));
		iv_collect_goods.setVisibility(View.GONE);
		tv_collect_message.setTextColor(getResources().getColor(R.color.color_order_title_up));
		iv_collect_message.setVisibility(View.GONE);

		if (position == 0) {
			tv_collect_goods.setTextColor(getResources().getColor(R.color.bg_head));
			iv_collect_goods.setVisibility(View.VISIBLE);
			gv_goods_list.setVisibility(View.VISIBLE);
			lv_community_list.setVisibility(View.GONE);

		} else if (position == 1) {
			tv_collect_message.setTextColor(getResources().getColor(R.color.bg_head));
			iv_collect_message.setVisibility(View.VISIBLE);
			gv_goods_list.setVisibility(View.GONE);
			lv_community_list.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_collect_goods:
			// A tab click sets listType, redraws the tabs and reloads that tab from page 1.
			listType = 0;
			setTitleState(listType);
			updateProduct();
			break;
		case R.id.tv_collect_message:
			listType = 1;
			setTitleState(listType);
			updateMessage();
			break;
		case R.id.iv_load_again:
			// Retry reloads the highlighted tab, chosen by listType.
			if (listType == 0) {
				updateProduct();
			} else if (listType == 1) {
				updateMessage();
			}
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}

	// Requests go out with the stored access token. Results arrive on handler as
	// URL_GET_GOODS_COLLECT for goods and URL_GET_POST_COLLECT for posts.
	private void getGoodsCollectList(Integer pageNumber) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.getGoodsCollectList(MyConstants.accessToken, pageNumber);
	}

	private void getPostCollectList(Integer pageNumber) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.getPostCollectList(MyConstants.accessToken, pageNumber);
	}

	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_GET_GOODS_COLLECT:
				AppProductListEntity aEntity = (AppProductListEntity) msg.obj;
				if (aEntity != null) {
					if (aEntity.isSuccess()) {
						// Only a non-null product list changes the adapter. When it is null, the
						// server message is shown, for the -104 state and any other state alike.
						ArrayList<Object> mlList = new ArrayList<Object>();
						if (aEntity.getAppProductLists() != null) {
							mlList.clear();
							mlList.addAll(aEntity.getAppProductLists());
							// Page 1 replaces the adapter contents; a later page is added below them.
							if (pageNumber == 1) {
								collectAdapter.clear();
							}
							collectAdapter.setList(mlList, true);
						}else {
							if (aEntity.getStates()==-104) {
								showToastShort(aEntity.getMsg());
							} else {
								showToastShort(aEntity.getMsg());
							}
						}
					}
					// After every non-null reply, the empty view is shown or hidden from the
					// adapter's size and its text is set for goods. The post branch sets its own
					// text on the same shared view.
					BaseUtils.showNoMessage(gv_goods_list, view_null,collectAdapter.getSize());
					null_text.setText("您还没有收藏商品~");
					
				}
				break;
			case HttpConstant.URL_GET_POST_COLLECT:
				AppArticlesEntity entity = (AppArticlesEntity) msg.obj;
				if (entity!=null) {
					if (entity.isSuccess()) {
						ArrayList<Object> myList=new ArrayList<Object>();
						if (entity.getAppArticles()!=null) {
						    myList.clear();
						    // Posts follow the same rule as goods: page 1 clears the adapter
						    // before the new articles are added.
						    if (pageNumber == 1) {
						    	messageAdapter.clear();
						    }
						    myList.addAll(entity.getAppArticles());
						    messageAdapter.setList(myList, true);
					     }else {
							
					    	 if (entity.getStates()==-104) {
					    		 	showToastShort(entity.getMsg());
					    		 } else {
					    		 	showToastShort(entity.getMsg());
					    		 }
					     }
					 }
					 // As in the goods branch, the shared empty view follows the post adapter's
					 // size and takes the post text.
					 BaseUtils.showNoMessage(lv_community_list, view_null, messageAdapter.getSize());
					 null_text.setText("暂时没有收藏任何帖子~");
				}
				break;
			}
		}
	};
}
