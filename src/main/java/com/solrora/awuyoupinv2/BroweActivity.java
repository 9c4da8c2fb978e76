/*
 * Lists the user's browsing history in a paged pull-to-refresh grid and lets the user clear it.
 * update resets to page 1 and empties the adapter before fetching; pull-up fetches the next page.
 * The shared handler hides the no-network view on every message and shows it again on HTTP_FAIL.
 * It also fills the grid from history replies. It turns the confirm of the clear dialog into a
 * clear request, and a successful clear switches to the empty view. A static field keeps the last
 * created instance so close() can finish it.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solrora.awuyoupinv2.adapter.RecommentAdapter;
import com.solrora.awuyoupinv2.bean.AppBrowseItem;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.entries.BroweEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;

import java.util.ArrayList;

/**
 * 功能描述:我的浏览
 */
@SuppressLint("HandlerLeak")
public class BroweActivity extends BaseActivity{
	@AbIocView(id=R.id.gv_groupon_all)
	private PullToRefreshGridView gridView;
	@AbIocView(id=R.id.iv_load_again,click = "onClick")
	private ImageView iv_load_again;
	@AbIocView(id=R.id.view_no_net)//无网络界面
	private LinearLayout no_net;
	@AbIocView(id = R.id.null_text)
	private TextView null_text;
	@AbIocView(id=R.id.bt_back,click = "onClick")
	private Button back;
	@AbIocView(id=R.id.tv_right,click = "onClick")
	private TextView tv_clear;
	@AbIocView(id = R.id.view_null)
	private LinearLayout view_null;
	@AbIocView(id=R.id.tv_name)
	private TextView title;
	/**
	 * Set at the end of onCreate and never cleared, so it holds the most recently created
	 * instance.
	 */
	private static Activity activity;
	private RecommentAdapter adapter;
	/**
	 * Page number of the last request, starting at 1. update resets it and pull-up raises it.
	 */
	private int pageNumber = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browe);
		init();
		update();
		// Until this line runs, activity is null and calling close() throws NullPointerException.
		activity = this;
	}

	@Override
	protected void init() {
		title.setText("浏览记录");
		null_text.setText(R.string.null_browe);
		tv_clear.setText("清空");//清除浏览记录
		adapter = new RecommentAdapter(context);
		gridView.setAdapter(adapter);
		adapter.setActivity(this);
		initGridview(gridView);
	}
	private void initGridview(final PullToRefreshGridView abgv_list) {
		abgv_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				update();
				abgv_list.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// The page is raised before the request, so pull-ups after the first page ask for
				// 2, 3 and so on, even when a reply brings nothing.
				pageNumber++;
				getBroweList(pageNumber);
				abgv_list.onRefreshComplete();
			}
		});
	}
	/**更新状态*/
	private void update(){
		pageNumber = 1;
		// Clearing before the request makes the grid start over from page 1 instead of appending
		// to the old items.
		adapter.clear();
		getBroweList(pageNumber);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Every message first hides the no-network view; only HTTP_FAIL shows it again.
			if(no_net.getVisibility() == View.VISIBLE){
				no_net.setVisibility(View.GONE);
			}
			switch(msg.what){
			case HttpConstant.HTTP_FAIL://网络出错
				no_net.setVisibility(View.VISIBLE);
				break;
			case HttpConstant.URL_GET_BROWE://浏览记录数据
				BroweEntity broweEntity = (BroweEntity) msg.obj;
				if(broweEntity.isSuccess()){
					ArrayList<Object> myList = new ArrayList<Object>();
					for(AppBrowseItem item:broweEntity.getAppBrowseItems()){
						// Each history entry adds its whole product list as a single element, so
						// the adapter gets one object per entry.
						myList.add(item.getAppProductList());
					}
					adapter.setList(myList,true);
				}else{
					// Of the failures, only states -104 shows the server message; any other
					// failure shows nothing.
					if(broweEntity.getStates() ==-104){
						BroweActivity.this.showToastShort(broweEntity.getMsg());
					}	
				}
				// The clear button shows only while the adapter holds items. A reply that leaves
				// it empty hides the button.
				if(adapter.getSize() >0){
					tv_clear.setVisibility(View.VISIBLE);
				}else{
					tv_clear.setVisibility(View.GONE);
				}
				BaseUtils.showNoMessage(gridView, view_null, adapter.getSize());
				break;
			case HttpConstant.URL_CLEAR_BROWE://清除浏览记录
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				if(baseEntity.isSuccess()){
					// A successful clear only switches the views to the empty state. The adapter
					// keeps its items until the next update clears it.
					gridView.setVisibility(View.GONE);
					view_null.setVisibility(View.VISIBLE);
					tv_clear.setVisibility(View.GONE);
				}
				break;
			case BaseUtils.DIALOG_OK://弹出框确定
				// DIALOG_OK comes from the dialog opened by the clear button, so the clear request
				// is sent only after the user confirms.
				clearBroweList();//清除浏览记录
				break;
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.iv_load_again:
			update();
			break;
		case R.id.tv_right:
			BaseUtils.showMessageDialog(context, handler, "您确定清空历史记录？","确定","取消");//清除浏览记录
			break;
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * @功能描述: 关闭Activity
	 */
	public static void close() {
		activity.finish();
	}
	
	//加载浏览记录
	private void getBroweList(long number){
		// The int page number is widened to long here. The reply arrives in the handler's
		// URL_GET_BROWE case.
		HttpResult httpResult = new HttpResult(this,handler,"加载中...");
		httpResult.getBroweList(MyConstants.accessToken,number);
	}
	
	//清除浏览记录
	private void clearBroweList(){
		HttpResult httpResult = new HttpResult(this,handler,"加载中...");
		httpResult.clearBroweList(MyConstants.accessToken);
	}
}
