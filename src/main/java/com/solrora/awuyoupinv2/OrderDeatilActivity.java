/*
 * Shows one order, fetched by the number given in the intent, and offers the actions its state
 * allows. Every server call goes through HttpResult and answers to the shared handler. That
 * handler's message codes both start requests (DIALOG_* codes, sent after a confirmation dialog)
 * and receive their results (URL_* codes). A loaded order is drawn by setOrder and kept in
 * appOrder for the pay, shipping and review buttons. After a successful receipt, cancel or refund,
 * update_order is broadcast and the detail is reloaded. After a delete the same broadcast goes out
 * and the screen closes.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.adapter.OrderAdapter;
import com.solrora.awuyoupinv2.bean.AppOrder;
import com.solrora.awuyoupinv2.bean.AppOrderItem;
import com.solrora.awuyoupinv2.bean.AppReceiver;
import com.solrora.awuyoupinv2.entries.AppOrderEntity;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.widget.OrderItemView;

/**
 * 订单详情：商品、收货地址、金额、状态，以及该状态下的操作（同订单列表）
 */
@SuppressLint("HandlerLeak")
public class OrderDeatilActivity extends BaseActivity {

	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;

	@AbIocView(id = R.id.tv_order_sn)
	private TextView tv_order_sn;
	@AbIocView(id = R.id.tv_order_state)
	private TextView tv_order_state;
	@AbIocView(id = R.id.tv_order_date)
	private TextView tv_order_date;
	@AbIocView(id = R.id.tv_username)
	private TextView tv_username;
	@AbIocView(id = R.id.tv_tel)
	private TextView tv_tel;
	@AbIocView(id = R.id.tv_address)
	private TextView tv_address;
	@AbIocView(id = R.id.tv_order_shop)
	private TextView tv_order_shop;
	@AbIocView(id = R.id.ll_order_items)
	private LinearLayout ll_order_items;
	@AbIocView(id = R.id.tv_order_amount)
	private TextView tv_order_amount;

	@AbIocView(click = "onClick", id = R.id.bt_order_cancle)
	private Button bt_order_cancle;
	@AbIocView(click = "onClick", id = R.id.bt_order_pay)
	private Button bt_order_pay;
	@AbIocView(click = "onClick", id = R.id.bt_order_put)
	private Button bt_order_put;
	@AbIocView(click = "onClick", id = R.id.bt_order_sure)
	private Button bt_order_sure;
	@AbIocView(click = "onClick", id = R.id.bt_tuihuo)
	private Button bt_tuihuo;
	@AbIocView(click = "onClick", id = R.id.bt_order_eumlv)
	private Button bt_order_eumlv;
	@AbIocView(click = "onClick", id = R.id.bt_order_delete)
	private Button bt_order_delete;

	/**
	 * Order number from the intent extra. Every request and the pay intent use it, not the sn of
	 * the loaded appOrder.
	 */
	private String orderNo = "";

	/** 最近一次加载到的订单，按钮操作都作用于它 */
	private AppOrder appOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_deatil);
		init();
	}

	@Override
	protected void init() {
		tv_head_name.setText("订单详情");
		orderNo = getIntent().getStringExtra("orderNo");
		// The request is asynchronous, so the views stay as laid out until the URL_ORDER_DEATIL
		// message arrives.
		getOrderDeatil(orderNo);
	}

	/**
	 * Handles two kinds of message on the main thread. DIALOG_* codes are sent by
	 * showMessageOrderDialog through this handler when the user confirms. URL_* codes carry the
	 * parsed response of a request started in this class. The two sets come from different
	 * constant classes and must stay distinct, or the switch has duplicate labels and won't
	 * compile.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each confirmed action works on orderNo, the order this screen was opened for.
			case OrderManagerActivity.DIALOG_ORDER_DELETE:
				deleteOrder(orderNo);
				break;
			case OrderManagerActivity.DIALOG_ORDER_SURE:
				receiptOrder(orderNo);
				break;
			case OrderManagerActivity.DIALOG_ORDER_CANCLE:
				cancleOrder(orderNo);
				break;
			case OrderManagerActivity.DIALOG_TUIHUO:
				tuihuo(orderNo);
				break;
			case HttpConstant.URL_ORDER_DEATIL: {// 订单详情
				AppOrderEntity entity = (AppOrderEntity) msg.obj;
				// A null entity is ignored and the previous display stays. A failed or order-less
				// answer only shows the server message.
				if (entity != null) {
					if (entity.isSuccess() && entity.getAppOrder() != null) {
						setOrder(entity.getAppOrder());
					} else {
						showToastShort(entity.getMsg());
					}
				}
				break;
			}
			case HttpConstant.URL_RECEIPT_ORDER:
			case HttpConstant.URL_CANCLE_ORDER:
			case HttpConstant.URL_TUIHUO:
			case HttpConstant.URL_DELETE_ORDER: {// 收货、取消、退货、删除的结果
				// All four actions answer with a plain BaseEntity, so one branch handles them. The
				// message is shown whether or not the action succeeded.
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				if (baseEntity != null) {
					showToastShort(baseEntity.getMsg());
					if (baseEntity.isSuccess()) {
						// 订单列表收到后从第一页重新加载
						sendBroadcast(new Intent("update_order"));
						// A deleted order can't be loaded again, so the screen closes. For the
						// other actions the detail is fetched again, so the state and buttons
						// follow the server.
						if (msg.what == HttpConstant.URL_DELETE_ORDER) {
							finish();
						} else {
							getOrderDeatil(orderNo);
						}
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Fills every view from order and remembers it for the click handlers. The state code from
	 * OrderState.orderState also feeds OrderAdapter, so the text and buttons match the order list.
	 */
	private void setOrder(AppOrder order) {
		appOrder = order;
		int state = OrderState.orderState(order);
		tv_order_sn.setText("订单号：" + order.getSn());
		tv_order_state.setText(OrderAdapter.getStateText(state));
		tv_order_date.setText("下单时间：" + order.getCreateDate());
		AppReceiver receiver = order.getAppReceiver();
		// Without a receiver, the three address views keep whatever they showed before.
		if (receiver != null) {
			tv_username.setText(receiver.getConsignee());
			tv_tel.setText(receiver.getPhone());
			tv_address.setText(receiver.getAreaName() + receiver.getAddress());
		}
		tv_order_shop.setText(order.getAppBrand().getName());
		// Cleared before adding, because the detail is redrawn after each action and the items
		// would otherwise pile up.
		ll_order_items.removeAllViews();
		for (AppOrderItem item : order.getAppOrderItems()) {
			ll_order_items.addView(new OrderItemView(context, item).getView());
		}
		tv_order_amount.setText("合计：￥" + StringUtil.numericToStr(order.getAmount().doubleValue()));

		// 按钮与订单列表中该状态的按钮相同；已完成且未评价的订单还可以评价
		Button[] buttons = { bt_order_cancle, bt_order_pay, bt_order_put, bt_order_sure, bt_tuihuo,
				bt_order_eumlv, bt_order_delete };
		// All seven are hidden first, so a button shown for the previous state doesn't stay
		// visible after a reload changes the state.
		for (Button button : buttons) {
			button.setVisibility(View.GONE);
		}
		// getButtonIds returns view ids that are looked up in this layout, so each id it can
		// return has to exist in activity_order_deatil.
		for (int id : OrderAdapter.getButtonIds(state)) {
			findViewById(id).setVisibility(View.VISIBLE);
		}
		// Example: a COMPLETED order whose evaluateStatus is "unevaluated" shows the review button
		// on top of the list's buttons. Any other status, or any other state, leaves it hidden.
		if (state == OrderState.COMPLETED && "unevaluated".equals(order.getEvaluateStatus())) {
			bt_order_eumlv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_back:
			finish();
			break;
		// The amount is passed as the String of its float value, e.g. 128.5 becomes "128.5".
		// orderNo identifies the order to pay.
		case R.id.bt_order_pay:
			// 去付款
			startActivity(new Intent(context, SelectPayWayActivity.class)
					.putExtra("money", String.valueOf(appOrder.getAmount().floatValue()))
					.putExtra("orderNo", orderNo));
			break;
		case R.id.bt_order_sure:
			// The dialogs don't act by themselves. On the positive choice, the DIALOG_* code given
			// here comes back through handler, which then sends the request.
			BaseUtils.showMessageOrderDialog(context, handler, "你确定收到货了吗？", "", "是", "否",
					OrderManagerActivity.DIALOG_ORDER_SURE);
			break;
		case R.id.bt_order_cancle:
			BaseUtils.showMessageOrderDialog(context, handler, "您已经支付，确定要取消订单吗？", "取消后客服会联系您退款",
					"取消", "不取消", OrderManagerActivity.DIALOG_ORDER_CANCLE);
			break;
		case R.id.bt_tuihuo:
			BaseUtils.showMessageOrderDialog(context, handler, "您确定要退款吗？", "稍后客服会联系您退款事项", "退款", "不退款",
					OrderManagerActivity.DIALOG_TUIHUO);
			break;
		case R.id.bt_order_delete:
			BaseUtils.showMessageOrderDialog(context, handler, "你确定删除此订单吗？", "删除订单后将无法还原", "残忍删除", "不删除",
					OrderManagerActivity.DIALOG_ORDER_DELETE);
			break;
		case R.id.bt_order_put:
			// The shipping page opens in WebViewActivity, which reads the TITLE and URL extras.
			startActivity(new Intent(context, WebViewActivity.class).putExtra("TITLE", "配送信息")
					.putExtra("URL", appOrder.getShippingURL()));
			break;
		// Request code 1 ties the review result to onActivityResult. The order is passed as a
		// Serializable under the key "appOrderList".
		case R.id.bt_order_eumlv:
			// 评价成功后返回 RESULT_OK，重新加载详情
			startActivityForResult(new Intent(context, OrderEumlvActivity.class).putExtra("appOrderList", appOrder), 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a review that was backed out of, leaves the screen as it is.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			getOrderDeatil(orderNo);
		}
	}

	// ---------------------------------HttpResult begin--------------------------------------------
	private void getOrderDeatil(String orderNo) {
		// Each request builds a new HttpResult bound to this handler with a loading text. The
		// result arrives as a message whose what is the matching HttpConstant URL code.
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.getOrderDeatil(MyConstants.accessToken, orderNo);
	}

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
