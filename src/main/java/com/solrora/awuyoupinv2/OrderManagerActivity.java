/*
 * Shows the user's orders in a pull-to-refresh list, filtered by three tabs: all orders, awaiting
 * payment and awaiting delivery. Choosing a tab sets four filter strings and calls update(), which
 * clears the list and asks HttpResult for page 1. Each network result comes back to the same
 * handler as a message keyed by an HttpConstant id, and list pages are appended to appOrderLists.
 * Adapter buttons store the tapped order's sn in orderNo, then open another screen or show a
 * confirm dialog given this handler and a DIALOG_* id. The handler turns that id into the matching
 * order request, and a successful result reloads from page 1, as does an "update_order" broadcast.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.solrora.awuyoupinv2.adapter.OrderAdapter;
import com.solrora.awuyoupinv2.bean.AppOrderList;
import com.solrora.awuyoupinv2.entries.AppOrderListEntity;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理Activity
 */
@SuppressLint({ "ResourceAsColor", "HandlerLeak" })
public class OrderManagerActivity extends BaseActivity {

	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;

	@AbIocView(click = "onClick", id = R.id.tv_orders_all)
	private TextView tv_all;
	@AbIocView(id = R.id.iv_orders_all)
	private ImageView iv_all;
	@AbIocView(click = "onClick", id = R.id.tv_delay_pay)
	private TextView tv_delay_pay;
	@AbIocView(id = R.id.iv_delay_pay)
	private ImageView iv_delay_pay;
	@AbIocView(click = "onClick", id = R.id.tv_delay_delivery)
	private TextView tv_delay_delivery;
	@AbIocView(id = R.id.iv_delay_delivery)
	private ImageView iv_delay_delivery;

	@AbIocView(id = R.id.view_null)
	private LinearLayout view_null;
	@AbIocView(id = R.id.null_text)
	private TextView null_text;
	@AbIocView(id = R.id.iv_null_img)
	private ImageView iv_null_img;
	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;

	@AbIocView(id = R.id.ablv_orders_list)
	private PullToRefreshListView ablv_orders;

	// Starts at -1 until init reads the "orderType" extra; afterwards changPage overwrites it with
	// the chosen tab.
	private int orderType = -1;

	// Every order loaded so far for the current filter, in load order; adapter click positions
	// index into it, so update() must clear it together with the adapter.
	private List<AppOrderList> appOrderLists = new ArrayList<AppOrderList>();

	private OrderAdapter orderAdapter;

	// The sn of the last tapped item; the handler's dialog cases act on this field, so it must be
	// set before the dialog's message arrives.
	private String orderNo = "";

	// Filter values sent with every list request; all four are empty strings for the all-orders
	// tab.
	private String orderStatuSymbol = "";
	private String paymentStatuSymbol = "";
	private String shippingStatuSymbol = "";
	private String hasExpired = "";

	private MyReceiver mMyReceiver;

	/** 状态：全部 */
	public static final int ALL_ORDERS = 1;
	/** 状态：延迟付款 */
	public static final int DELAY_PAY = 2;
	/** 状态：延迟收货 */
	public static final int DELAY_SURE = 3;
	/** 状态：已完成 */
	public static final int ORDER_COMPLETE = 5;

	/** 状态：确定收货 */
	public static final int DIALOG_ORDER_SURE = -65534;
	/** 状态：取消订单 */
	public static final int DIALOG_ORDER_CANCLE = -65533;
	/** 状态：请求退货 */
	public static final int DIALOG_TUIHUO = -65532;
	/** 状态：删除订单 */
	public static final int DIALOG_ORDER_DELETE = -65535;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders_manager);
		// Registered here and unregistered in onDestroy, so reload broadcasts are heard for the
		// whole life of the screen.
		registerMyReceiver();
		init();
	}

	@Override
	protected void init() {
		tv_head_name.setText(R.string.title_my_order);
		null_text.setText("暂时没有订单信息");
		orderType = getIntent().getIntExtra("orderType", -1);
		ordersInit();
		// A value of 5 (ORDER_COMPLETE) passes this test, but changPage has no case for it: no tab
		// is highlighted, the filters keep their previous values, and the list is still reloaded.
		if (orderType >= ALL_ORDERS) {
			changPage(orderType);
		} else {
			changPage(ALL_ORDERS);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DIALOG_ORDER_DELETE:
				deleteOrder(orderNo);
				break;
			case DIALOG_ORDER_SURE:
				receiptOrder(orderNo);
				break;
			case DIALOG_ORDER_CANCLE:
				cancleOrder(orderNo);
				break;
			case DIALOG_TUIHUO:
				tuihuo(orderNo);
				break;
			// A null entity changes nothing; a failed one still refreshes the empty view, using
			// the running total rather than the new page's size.
			case HttpConstant.URL_GET_ORDER_LIST:// 订单列表
				AppOrderListEntity appOrderListEntity = (AppOrderListEntity) msg.obj;
				if (appOrderListEntity != null) {
					if (appOrderListEntity.isSuccess()) {
						if (appOrderListEntity.getAppOrderLists() != null) {
							// Appends to the full list, while the adapter is handed only the page
							// that just arrived.
							appOrderLists.addAll(appOrderListEntity
									.getAppOrderLists());
							orderAdapter.setOrderList(appOrderListEntity
									.getAppOrderLists());
							System.out.println("size--->"
									+ appOrderListEntity.getAppOrderLists().size());
						}
					}
					BaseUtils.showNoMessage(ablv_orders, view_null,
							appOrderLists.size());
				}
				break;
			case HttpConstant.URL_RECEIPT_ORDER:
			case HttpConstant.URL_CANCLE_ORDER:
			case HttpConstant.URL_TUIHUO:
			// Receipt, cancel, return and delete results are all handled alike: the server's
			// message is shown as a toast, and a success reloads the list from page 1.
			case HttpConstant.URL_DELETE_ORDER: {// 收货、删除、取消、退货的结果
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				if (baseEntity != null) {
					showToastShort(baseEntity.getMsg());
					if (baseEntity.isSuccess()) {
						update();
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	private void ordersInit() {
		orderAdapter = new OrderAdapter(context, orderType);
		orderAdapter.setHandler(handler);
		orderAdapter.setActivity(this);
		ablv_orders.setAdapter(orderAdapter);
		initListView(ablv_orders);
		orderAdapter
				.setOrderItemListsen(new OrderAdapter.OrderItemListsen() {
					@Override
					public void onOrderItemListsen(View view, int position) {
						// Assumes the adapter's position matches appOrderLists, which holds
						// because both are cleared and filled together.
						AppOrderList appOrderList = appOrderLists.get(position);
						if (appOrderList != null) {
							// If the item is null, orderNo keeps the previous order's sn.
							orderNo = appOrderList.getSn();
						}
						switch (view.getId()) {
						case R.id.rl_order_no:
							startActivity(new Intent(context,
									OrderDeatilActivity.class).putExtra(
									"orderNo", orderNo));
							break;
						// The amount is passed as the string of its float value, so an amount of
						// 12.5 is sent as "12.5".
						case R.id.bt_order_pay:
							// 去付款
							startActivity(new Intent(context,
									SelectPayWayActivity.class)
									.putExtra("money", new StringBuilder()
											.append(appOrderList.getAmount()
													.floatValue()).toString())
									.putExtra("orderNo", orderNo));
							break;
						// The confirm, cancel, return and delete buttons only open a dialog; the
						// request is sent later, when the handler receives the DIALOG_* id.
						case R.id.bt_order_sure:
							BaseUtils.showMessageOrderDialog(
									context,
									handler,
									"你确定收到货了吗？",
									"",
									"是",
									"否",
									DIALOG_ORDER_SURE);
							break;
						case R.id.bt_order_cancle:
							BaseUtils.showMessageOrderDialog(context, handler,
									"您已经支付，确定要取消订单吗？", "取消后客服会联系您退款", "取消",
									"不取消",
									DIALOG_ORDER_CANCLE);
							break;
						case R.id.bt_tuihuo:
							BaseUtils.showMessageOrderDialog(context, handler,
									"您确定要退款吗？", "稍后客服会联系您退款事项", "退款", "不退款",
									DIALOG_TUIHUO);
							break;
						case R.id.bt_order_delete:
							BaseUtils.showMessageOrderDialog(
									context,
									handler,
									"你确定删除此订单吗？",
									"删除订单后将无法还原",
									"残忍删除",
									"不删除",
									DIALOG_ORDER_DELETE);
							break;
						case R.id.bt_order_put:
							startActivity(new Intent(context,
									WebViewActivity.class)
									.putExtra("TITLE", "配送信息").putExtra(
											"URL",
											appOrderList.getShippingURL()));
							break;
						}
					}
				});
	}

	/** 初始化ListView相关属性 */
	private void initListView(final PullToRefreshListView listview) {
		// Pulling down reloads from page 1, and pulling up asks for the next page. In both cases
		// stopRefresh runs as soon as the request is started, not when its result arrives.
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				update();
				listview.stopRefresh(listview);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMore();
				listview.stopRefresh(listview);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/** 切换页面 */
	private void changPage(int type) {
		// Every tab is first reset to its unselected look and then only the chosen one is
		// highlighted, so exactly one tab marker stays visible. For DELAY_PAY the filters become
		// unconfirmed, unpaid, unshipped and "false"; these are the same four values that
		// OrderState maps to its DELAY_PAY code.
		orderType = type;
		setTitleUp();
		switch (orderType) {
		case ALL_ORDERS:
			tv_all.setTextColor(getResources().getColor(
					R.color.color_order_title_down));
			iv_all.setVisibility(View.VISIBLE);
			orderStatuSymbol = "";
			paymentStatuSymbol = "";
			shippingStatuSymbol = "";
			hasExpired = "";
			break;
		case DELAY_PAY:
			tv_delay_pay.setTextColor(getResources().getColor(
					R.color.color_order_title_down));
			iv_delay_pay.setVisibility(View.VISIBLE);
			orderStatuSymbol = "unconfirmed";
			paymentStatuSymbol = "unpaid";
			shippingStatuSymbol = "unshipped";
			hasExpired = "false";
			break;
		case DELAY_SURE:
			tv_delay_delivery.setTextColor(getResources().getColor(
					R.color.color_order_title_down));
			iv_delay_delivery.setVisibility(View.VISIBLE);
			orderStatuSymbol = "confirmed";
			paymentStatuSymbol = "paid";
			shippingStatuSymbol = "shipped";
			hasExpired = "false";
			break;
		}
		update();
	}

	/** 更新 */
	private void update() {
		// Clearing both lists before the request keeps rows from the previous filter out of the
		// new result.
		orderAdapter.clear();
		appOrderLists.clear();
		pageNumber = 1;
		getOrdersList(orderStatuSymbol, paymentStatuSymbol, shippingStatuSymbol,
				pageNumber, hasExpired);
	}

	/** 加载更多 */
	private void loadMore() {
		// The page number goes up before the request, so the next call asks for page 2, then page
		// 3, and so on, with the current filters.
		pageNumber++;
		getOrdersList(orderStatuSymbol, paymentStatuSymbol, shippingStatuSymbol,
				pageNumber, hasExpired);
	}

	/** 设置标题外观 */
	private void setTitleUp() {
		tv_all.setTextColor(getResources().getColor(R.color.color_order_title_up));
		iv_all.setVisibility(View.GONE);
		tv_delay_pay.setTextColor(getResources().getColor(R.color.color_order_title_up));
		iv_delay_pay.setVisibility(View.GONE);
		tv_delay_delivery.setTextColor(getResources().getColor(R.color.color_order_title_up));
		iv_delay_delivery.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_orders_all:
			changPage(ALL_ORDERS);
			break;
		case R.id.tv_delay_pay:
			changPage(DELAY_PAY);
			break;
		case R.id.tv_delay_delivery:
			changPage(DELAY_SURE);
			break;
		case R.id.bt_back:
			// Tells listeners of "to_mine" that this screen is closing, then finishes it.
			sendBroadcast(new Intent("to_mine"));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Sends the same "to_mine" broadcast as the back button; finish() follows the default back
		// handling.
		super.onBackPressed();
		sendBroadcast(new Intent("to_mine"));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK causes a reload; other codes and other results are
		// ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				update();
				break;
			}
		}

	}

	public void registerMyReceiver() {
		mMyReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		// The filter uses the highest system priority for "update_order", and onReceive reloads
		// the list from page 1.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("update_order");
		registerReceiver(mMyReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mMyReceiver);
		super.onDestroy();
	}

	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("update_order".equals(intent.getAction())) {
				update();
			}
		}
	}

	// ---------------------------------HttpResult begin--------------------------------------------
	private void getOrdersList(String orderStatuSymbol,
			String paymentStatuSymbol, String shippingStatuSymbol,
			long pageNumber, String hasExpired) {
		// The result arrives as a handler message: URL_GET_ORDER_LIST for the list, the receipt,
		// cancel, return and delete ids for order actions.
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.getOrderList(MyConstants.accessToken, orderStatuSymbol,
				paymentStatuSymbol, shippingStatuSymbol, pageNumber, hasExpired);
	}

	// Each action creates its own HttpResult tied to the same handler, so its result comes back to
	// the shared receipt, cancel, return and delete case.
	private void receiptOrder(String orderNo) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.receiptOrder(MyConstants.accessToken, orderNo);
	}

	private void deleteOrder(String orderNo) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.deleteOrder(MyConstants.accessToken, orderNo);
	}

	private void cancleOrder(String orderNo) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.cancleOrder(MyConstants.accessToken, orderNo);
	}

	private void tuihuo(String orderNo) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.tuihuo(MyConstants.accessToken, orderNo);
	}
	// ---------------------------------HttpResult end--------------------------------------------
}
