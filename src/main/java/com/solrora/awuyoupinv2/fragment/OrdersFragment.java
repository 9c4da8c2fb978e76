/*
 * Shows one kind of order list in a pull-to-refresh list. orderType comes from the constructor or
 * setOrderType, is saved in onSaveInstanceState and restored in onCreateView, then passed to
 * OrderAdapter. The adapter gets this fragment's handler and sends it numbered messages; the
 * handler opens detail, payment, item or web screens, shows confirm dialogs, or tells the adapter
 * to update. Pulling either way only ends the refresh state.
 */
package com.solrora.awuyoupinv2.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrora.awuyoupinv2.OrderDeatilActivity;
import com.solrora.awuyoupinv2.OrderEumlvActivity;
import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.SelectPayWayActivity;
import com.solrora.awuyoupinv2.WebViewActivity;
import com.solrora.awuyoupinv2.adapter.OrderAdapter;
import com.solrora.awuyoupinv2.bean.AppOrderList;
import com.solrora.awuyoupinv2.utils.BaseUtils;

/**
 * 订单
 */
@SuppressLint("ValidFragment")
public class OrdersFragment extends BaseFragment {
	@ViewInject(R.id.ablv_orders_list)
	private PullToRefreshListView ablv_orders;

	private OrderAdapter orderAdapter;
	/**
	 * Passed to OrderAdapter once in ordersInit; setOrderType after onCreateView does not reach
	 * the adapter.
	 */
	private int orderType;
	/** Used when the system recreates the fragment; orderType comes back from its saved state. */
	public OrdersFragment() {
	}

	/**
	 * Value kept only in the field; onSaveInstanceState carries it across recreation.
	 */
	public OrdersFragment(int orderType) {
		this.orderType = orderType;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// A saved value wins; if absent, the current field value is kept.
			orderType = savedInstanceState.getInt("orderType", orderType);
		}
		View view = inflater.inflate(R.layout.fragment_orders, null);
		ViewUtils.inject(this, view);
		ordersInit();
		return view;
	}

	/**
	 * 初始化订单
	 */
	private void ordersInit() {
		orderAdapter = new OrderAdapter(getActivity(), orderType);
		// Row actions in the adapter reach this fragment only through this handler.
		orderAdapter.setHandler(handler);
		ablv_orders.setAdapter(orderAdapter);
		initListView(ablv_orders);
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("orderType", orderType);
	}

	private void initListView(
			final PullToRefreshListView listview) {
		// 刷新时直接结束刷新状态
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stops the refresh at once; no data is reloaded in either direction.
				listview.stopRefresh(listview);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				listview.stopRefresh(listview);
			}
		
		});

		// Row taps do nothing here; detail and other actions come through handler messages
		// instead.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				startActivity(new Intent(getActivity(),
						OrderDeatilActivity.class));// 订单详情
				break;
			case 2:
				// The dialog is given the same handler, so its answer returns as a message here.
				BaseUtils.showMessageDialog(getActivity(), handler,
						"你确定收到货了吗？", "", "是", "否");
				break;
			case 3:
				BaseUtils.showMessageDialog(getActivity(), handler,
						"你确定删除此订单吗？", "删除订单后将无法还原", "是", "否");
				break;
			case 4:
				// Sent to make the adapter reload its rows.
				orderAdapter.update();
				break;
			case 5:
				startActivity(new Intent(getActivity(),SelectPayWayActivity.class));
				break;
			case 6:
				// msg.arg1 is the row position, used to fetch that order from the adapter.
				startActivity(new Intent(getActivity(),OrderEumlvActivity.class)
						.putExtra("appOrderList", (AppOrderList) orderAdapter.getItem(msg.arg1)));
				break;
			case 7:
				// Opens the web screen on a fixed address, the same for every order.
				startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("TITLE", "配送信息")
						.putExtra("URL", "http://blog.example/article/details/38279317"));
				break;
			}
		};
	};
}
