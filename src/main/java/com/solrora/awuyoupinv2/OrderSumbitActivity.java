/*
 * Confirms a direct purchase of the products in productIds, then creates the order and moves to
 * payment. It first asks the server for a confirm-order preview and shows the address, goods,
 * postage and total. initDate draws the preview and, through setAddr, sets receiverId and
 * identityCard, which submit later reads. A receiver registered in onCreate and removed in
 * onDestroy either updates the address when another screen picks one, or reloads the whole
 * preview. After the order is created it broadcasts create_order, opens SelectPayWayActivity and
 * closes.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.bean.AppConfirmOrder;
import com.solrora.awuyoupinv2.bean.AppOrder;
import com.solrora.awuyoupinv2.bean.AppReceiver;
import com.solrora.awuyoupinv2.entries.AppBuildEntity;
import com.solrora.awuyoupinv2.entries.AppOrderEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.widget.OrderInfoView;

/**
 * 立即购买：确认商品、收货地址、运费，提交订单后去支付
 */
@SuppressLint("HandlerLeak")
public class OrderSumbitActivity extends BaseActivity {

	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	@AbIocView(id = R.id.tv_name)
	private TextView tv_name;

	@AbIocView(click = "onClick", id = R.id.rl_addr_select)
	private RelativeLayout rl_addr_select;
	@AbIocView(id = R.id.tv_hint)
	private TextView tv_hint;
	@AbIocView(id = R.id.rl_addr)
	private RelativeLayout rl_addr;
	@AbIocView(id = R.id.tv_username)
	private TextView tv_username;
	@AbIocView(id = R.id.tv_tel)
	private TextView tv_tel;
	@AbIocView(id = R.id.tv_address)
	private TextView tv_address;

	@AbIocView(id = R.id.ll_order_list)
	private LinearLayout ll_order_list;
	@AbIocView(id = R.id.ll_identity)
	private LinearLayout ll_identity;
	@AbIocView(id = R.id.et_identity)
	private EditText et_identity;
	@AbIocView(id = R.id.tv_order_all_money)
	private TextView tv_order_all_money;
	@AbIocView(click = "onClick", id = R.id.iv_troll_submit)
	private ImageView iv_troll_submit;

	/**
	 * Product id string from the intent, sent unchanged to both the preview request and the create
	 * request.
	 */
	private String productIds = "";
	/**
	 * null means no address is chosen. Submit then refuses, and the address row opens the
	 * add-address page instead of the list.
	 */
	private Long receiverId = null; // 选择的收货地址
	private String identityCard = ""; // 收货地址里保存的身份证号
	/**
	 * Taken from the preview. Only when it is true does submit check the identity number.
	 */
	private boolean needIdent = false;
	private OrderInfoView orderInfoView; // 商品、运费和买家留言
	private MyReceiver mMyReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_sumbit);
		init();
		registerMyReceiver();
	}

	@Override
	protected void init() {
		tv_name.setText("确认订单");
		productIds = getIntent().getStringExtra("productIds");
		builCommBuy();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_BUILD_COMMBUY:// 购买预处理
				AppBuildEntity buildEntity = (AppBuildEntity) msg.obj;
				if (buildEntity != null) {
					// A failed or empty preview only shows the server message, and the page keeps
					// its previous content.
					if (buildEntity.isSuccess() && buildEntity.getAppConfirmOrder() != null) {
						initDate(buildEntity.getAppConfirmOrder());
					} else {
						showToastShort(buildEntity.getMsg());
					}
				}
				break;
			case HttpConstant.URL_CREATE_COMMBUY:// 订单提交
				AppOrderEntity orderEntity = (AppOrderEntity) msg.obj;
				if (orderEntity != null) {
					showToastShort(orderEntity.getMsg());
					if (orderEntity.isSuccess()) {
						// The new order's sn, not productIds, identifies it on the payment screen.
						sendBroadcast(new Intent("create_order"));
						// 订单已生成（未支付），像订单列表的“去付款”一样去选择支付方式
						AppOrder appOrder = orderEntity.getAppOrder();
						startActivity(new Intent(context, SelectPayWayActivity.class)
								.putExtra("money", String.valueOf(appOrder.getAmount().floatValue()))
								.putExtra("orderNo", appOrder.getSn()));
						finish();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private void initDate(AppConfirmOrder appConfirmOrder) {
		// Boolean.TRUE.equals treats a null flag as false.
		needIdent = Boolean.TRUE.equals(appConfirmOrder.getNeedIdent());
		ll_identity.setVisibility(needIdent ? View.VISIBLE : View.GONE);
		setAddr(appConfirmOrder.getAppReceiver());
		AppOrder appOrder = appConfirmOrder.getAppOrder();
		ll_order_list.removeAllViews();
		// A new OrderInfoView replaces the old one on each preview, and submit reads the buyer
		// note from the current one.
		orderInfoView = new OrderInfoView(context, handler, appOrder);
		ll_order_list.addView(orderInfoView.getView());
		orderInfoView.setPostage(StringUtil.numericToStr(appOrder.getPostage().doubleValue()));
		tv_order_all_money.setText(StringUtil.numericToStr(appOrder.getAmount().doubleValue()));
	}

	/** 设置收货地址；已保存的身份证号只显示打码后的样子且不能修改 */
	private void setAddr(AppReceiver appReceiver) {
		// The saved identity number is kept raw in identityCard, while the field shows the masked
		// form from getCardIdXing. Disabling the field makes submit use the raw value.
		if (appReceiver != null) {
			receiverId = appReceiver.getReceiverId();
			identityCard = appReceiver.getIdentityCard();
			tv_hint.setVisibility(View.GONE);
			rl_addr.setVisibility(View.VISIBLE);
			tv_username.setText(appReceiver.getConsignee());
			tv_tel.setText(appReceiver.getPhone());
			tv_address.setText(appReceiver.getAreaName() + appReceiver.getAddress());
			if (!StringUtil.isEmpty(identityCard)) {
				et_identity.setText(StringUtil.getCardIdXing(identityCard));
				et_identity.setEnabled(false);
			} else {
				// Cleared and enabled, so neither a number typed for an earlier address nor an
				// earlier mask is carried over.
				et_identity.setText("");
				et_identity.setEnabled(true);
			}
		} else {
			// Without an address the hint shows, while identityCard and the identity field keep
			// their old values.
			receiverId = null;
			tv_hint.setVisibility(View.VISIBLE);
			rl_addr.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_troll_submit:// 提交订单
			// Typed text is used when the field is editable; otherwise the saved unmasked number
			// is used, so the mask itself is never sent.
			String identity = et_identity.isEnabled() ? et_identity.getText().toString() : identityCard;
			if (receiverId == null) {
				showToast("请先选择收货地址");
				break;
			}
			if (needIdent) {
				if (StringUtil.isEmpty(identity)) {
					showToast("请输入身份证");
					break;
				}
				if (!StringUtil.isIdentityCard(identity)) {
					showToast("身份证格式错误");
					break;
				}
			}
			// memo is the buyer note from OrderInfoView. identity is sent even when needIdent is
			// false, and may then be empty.
			createCommbuy(receiverId, orderInfoView.getContent(), identity);
			break;
		case R.id.rl_addr_select:// 选择收货地址
			if (receiverId != null) {
				// With an address chosen, the list opens with its id as a string, e.g. 42L becomes
				// "42". Both pages get the action "order".
				startActivity(new Intent(context, AddrManagerActivity.class).setAction("order")
						.putExtra("receiverId", receiverId + ""));
			} else {
				startActivity(new Intent(context, AddrEditActivityty.class).setAction("order"));
			}
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}

	/**
	 * Only the two actions below are delivered. On API 33 and later the receiver is registered as
	 * not exported, so only broadcasts from this app reach it.
	 */
	public void registerMyReceiver() {
		mMyReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("select_address");
		filter.addAction("update_sumbit_order");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mMyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mMyReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(mMyReceiver);
		super.onDestroy();
	}

	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// select_address carries a Serializable AppReceiver under receAddr and is applied
			// without a server round trip. A null extra resets the page to the no-address hint.
			if ("select_address".equals(intent.getAction())) {
				// 地址管理或新增地址页选中的收货地址
				setAddr((AppReceiver) intent.getSerializableExtra("receAddr"));
			} else if ("update_sumbit_order".equals(intent.getAction())) {
				// 从地址管理返回（地址可能被修改或删除），重新获取确认信息
				builCommBuy();
			}
		}
	}

	// ---------------------------------HttpResult begin--------------------------------------------
	private void builCommBuy() {
		// The reply arrives as URL_BUILD_COMMBUY and is drawn by initDate. This runs again on
		// update_sumbit_order.
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.builCommBuy(MyConstants.accessToken, productIds, false);
	}

	/**
	 * receiverId is unboxed on this call, and onClick only calls it after checking that the field
	 * is not null.
	 */
	private void createCommbuy(long receiverId, String memo, String identityCard) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		// 支付方式在随后的选择支付方式页确定，这里按默认的支付宝（1）提交
		httpResult.createCommbuy(MyConstants.accessToken, productIds, receiverId, 1, false, memo, identityCard);
	}
	// ---------------------------------HttpResult end--------------------------------------------
}
