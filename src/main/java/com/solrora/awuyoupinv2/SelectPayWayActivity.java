/*
 * Lets the user pick a payment channel for an order and starts payment on that channel. onCreate
 * reads the "orderNo" and "money" extras. The pay button sends a payment request through
 * HttpResult, and the handler's URL_PAYMENT case routes the reply: the result screen when the
 * amount is zero or less, the Alipay helper, PayActivity for WeChat, ShengPayActivity, or an H5
 * cashier page. isPay and isClickSumbit are shared by onClick and the handler. They are set before
 * the request is sent because a reply is only acted on while isPay is true.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.bean.AppOrderPayment;
import com.solrora.awuyoupinv2.entries.OrderPaymentEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AliPayUtil;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;

import java.util.Map;

public class SelectPayWayActivity extends BaseActivity {
	@AbIocView(click = "onClick", id = R.id.fl_select_alipay)
	private FrameLayout fl_alipay;
	@AbIocView(click = "onClick", id = R.id.fl_select_weixin)
	private FrameLayout fl_select_weixin;
	@AbIocView(click = "onClick", id = R.id.fl_select_shengfutong)
	private FrameLayout fl_select_shengfutong;
	@AbIocView(click = "onClick", id = R.id.fl_select_shengfuyay_h5)
	private FrameLayout fl_select_shengfuyay_h5;
	
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	@AbIocView(click = "onClick", id = R.id.bt_pay)
	private Button bt_pay;
	@AbIocView(click = "onClick", id = R.id.iv_load_again)
	private ImageView iv_load_again;
	@AbIocView(id = R.id.iv_select_alipay)
	private ImageView iv_select_alipay;
	@AbIocView(id = R.id.iv_select_weixin)
	private ImageView iv_select_weixin;
	@AbIocView(id = R.id.iv_select_shengfutong)
	private ImageView iv_select_shengfutong;
	@AbIocView(id = R.id.iv_shengpayh5)
	private ImageView iv_shengpayh5;
	@AbIocView(id = R.id.view_no_net)
	private LinearLayout no_net;
	@AbIocView(id = R.id.tv_name)
	private TextView tv_name;
	@AbIocView(id = R.id.tv_pay_money)
	private TextView tv_pay_money;
	@AbIocView(id = R.id.tv_point_money)
	private TextView tv_point_money;
	@AbIocView(id = R.id.tv_shen_points)
	private TextView tv_shen_points;
	@AbIocView(id = R.id.tv_use_points)
	private TextView tv_use_points;

	/**
	 * Holds one of the channel codes below and is sent as the payment method id; setSelected is
	 * the only method that changes it.
	 */
	private int payWay = ALIPAY;// 默认支付宝支付
	private static final int ALIPAY = 1;
	private static final int WEIXINPAY = 2;
	private static final int SHENGFUTONG = 7;
	private static final int SHENGFUTONG_H5 = 8;
	/**
	 * Has no selector on this screen. In the handler this code opens the result screen with state
	 * 2 and then finishes.
	 */
	private static final int COMEPAY = 4;
	/**
	 * Never reassigned, so every toPayment call asks to use points.
	 */
	private boolean pointSelect = true;
	private String money = "0.0"; // 支付金额
	private String orderNo = "";// 支付订单号
	/**
	 * Set by the pay button and cleared only after a successful reply is acted on. It stays true
	 * after a failed or null reply, so a reply triggered by the reload button still drives
	 * payment. After a success, such a reply is ignored.
	 */
	private boolean isPay = false; // 是否完成支付
	private boolean isClickSumbit = false; // 是否可以提交支付

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pay);
		init();
		orderNo = getIntent().getStringExtra("orderNo");
		money = getIntent().getStringExtra("money");
		tv_pay_money.setText("￥" + money);
		BaseApplication.isOrderPay = true;
	}

	protected void init() {
		tv_name.setText(R.string.title_pay_way);
		setSelected(payWay);
		
	}

	/**
	 * All four radio images are reset first, so exactly one shows pressed for a known code. An
	 * unknown code leaves none pressed and payWay unchanged.
	 */
	private void setSelected(int type) {
		iv_select_alipay.setImageResource(R.drawable.radio_btn_normal);
		iv_select_weixin.setImageResource(R.drawable.radio_btn_normal);
		iv_select_shengfutong.setImageResource(R.drawable.radio_btn_normal);
		iv_shengpayh5.setImageResource(R.drawable.radio_btn_normal);
		switch (type) {
		case ALIPAY:
			this.payWay = ALIPAY;
			iv_select_alipay.setImageResource(R.drawable.radio_btn_pressed);
			break;
		case WEIXINPAY:
			this.payWay = WEIXINPAY;
			iv_select_weixin.setImageResource(R.drawable.radio_btn_pressed);
			break;
		case SHENGFUTONG:
			this.payWay = SHENGFUTONG;
			iv_select_shengfutong.setImageResource(R.drawable.radio_btn_pressed);
			break;
		case SHENGFUTONG_H5:
			this.payWay = SHENGFUTONG_H5;
			iv_shengpayh5.setImageResource(R.drawable.radio_btn_pressed);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fl_select_alipay:
			setSelected(ALIPAY);
			break;
		case R.id.fl_select_weixin:
			setSelected(WEIXINPAY);
			break;
		case R.id.fl_select_shengfutong:
			setSelected(SHENGFUTONG);
			break;
		case R.id.bt_pay: // 点击支付
			// Blocks repeat submissions. It is cleared only when a URL_PAYMENT reply is handled.
			if (isClickSumbit)
				return;

			if (payWay == -1) {
				showToastShort("请选择支付方式");
				return;
			}

			isPay = true;
			isClickSumbit = true;
			// 避免点击多次提交
			toPayment(orderNo, payWay, pointSelect);
			break;
		// Sends the request again on the current channel without touching isPay or isClickSumbit.
		case R.id.iv_load_again: // 点击加载
			toPayment(orderNo, payWay, pointSelect);
			break;
		case R.id.fl_select_shengfuyay_h5: // 选择盛付通H5
			setSelected(SHENGFUTONG_H5);
			break;
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到支付结果页
	 * 
	 * @param payMoney
	 * @param payState
	 *            0支付成功 1支付失败 2 线下支付
	 */
	private void toPayResult(String payMoney, int payState) {
		// Starts PayStateActivity with the amount text, the state code and "come" set to "order".
		// It does not finish this screen; only the COMEPAY branch does that.
		startActivity(new Intent(context, PayStateActivity.class).putExtra(
				"payMoney", payMoney).putExtra("payState", payState).putExtra(
				"come", "order"));
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shows the no-network view. The next URL_PAYMENT reply hides it again.
			case HttpConstant.HTTP_FAIL:
				no_net.setVisibility(View.VISIBLE);
				break;
			case HttpConstant.URL_PAYMENT:
				if (no_net.getVisibility() == View.VISIBLE)
					no_net.setVisibility(View.GONE);

				OrderPaymentEntity payEntity = (OrderPaymentEntity) msg.obj;

				isClickSumbit = false;// 结束可点击支付
				if (payEntity != null) {
					if (payEntity.isSuccess()) {
						AppOrderPayment appOrderPayment = payEntity
								.getAppOrderPayment();// 支付信息
						if (isPay) {
							if (payWay == COMEPAY) {
								toPayResult("", 2);
								finish();
							} else {// 使用余额或者积分付款
								// money is the string from the intent. A value such as "0" parses
								// to 0, so the order is reported as paid (state 0) with the text
								// "0元" and no channel is opened.
								if (Float.parseFloat(money) <= 0) {
									toPayResult(money + "元", 0);
								} else {
									// Alipay takes the amount from the intent string. WeChat and
									// ShengPay take it from appOrderPayment.getAmount().
									if (payWay == ALIPAY) {
										MyConstants.isDeposit = false;
										toPay(appOrderPayment.getPaymentSn(), payWay, StringUtil.getDoubleTwo(money));
									} else if (payWay == WEIXINPAY) {
										MyConstants.isDeposit = false;
										// Before PayActivity starts, the order is cached on the
										// application and the payment serial number goes into
										// MyConstants.wxPaySn. wxPayMoney is written right after
										// startActivity, which only queues the launch.
										BaseApplication
												.getInstance()
												.addCacheOrder(SelectPayWayActivity.this.context);

										String prepay_id = appOrderPayment
												.getPrepay_id();
										MyConstants.wxPaySn = appOrderPayment
												.getPaymentSn();
										MyConstants.isCaigou = false;
										startActivity(new Intent(
												context,
												PayActivity.class)
												.putExtra(
														"prepay_id",
														prepay_id));

										MyConstants.wxPayMoney = StringUtil
												.numericToStr(appOrderPayment
														.getAmount()
														.doubleValue());
									} 
									else if(payWay == SHENGFUTONG)
									{
										MyConstants.isDeposit = false;
										Map<String,Object>exts = appOrderPayment.getExts();
										// The reply's exts map must hold returnCode "SUCCESS" to
										// open ShengPayActivity. The session token goes into
										// MyConstants.session_token, and the serial number, amount
										// and bank list URL go in the extras. Any other code opens
										// the result screen with state 1, failure.
										if(exts.get("returnCode").equals("SUCCESS"))
										{
											MyConstants.session_token = (String)exts.get("sessionToken");
											Intent intent = new Intent(SelectPayWayActivity.this,ShengPayActivity.class);
											intent.putExtra("paymentSn", appOrderPayment.getPaymentSn());
											intent.putExtra("price", StringUtil.numericToStr(appOrderPayment.getAmount().doubleValue()));
											intent.putExtra("httpUrl", (String)exts.get("bank_list_url"));
											startActivity(intent);
										}
										else
										{
											Intent intent = new Intent(SelectPayWayActivity.this,PayStateActivity.class);
											intent.putExtra("payState", 1);
											startActivity(intent);
										}
									} 
									else if(payWay == SHENGFUTONG_H5)
									{
										Map<String,Object>gatewayPrePay  =  appOrderPayment.getGatewayPrePay(); //预支付
										// If there is no pre-pay map, or netThr returns null, no
										// screen opens. netThr runs off the main thread.
										if(gatewayPrePay !=null)
										{ 
											String cashier_url = (String)gatewayPrePay.get("cashier_url"); 
											//请求收银台地址并解析返回数据
											HttpResult httpResult = new HttpResult(context,handler,"加载中...");
											// The thread captures gatewayPrePay, cashier_url and
											// httpResult. The URL that netThr returns is passed to
											// ShengfupayH5 as the "data" extra.
											new Thread() {
												public void run() {
													String url = httpResult.netThr(gatewayPrePay,cashier_url);
													if(url !=null){
														runOnUiThread(new Runnable() {
															public void run() {
																startActivity(new Intent(SelectPayWayActivity.this,ShengfupayH5.class).putExtra("data", url));
															}
														});
													}
												}
											}.start();
										}
									}
								}
							}

							// Reached only after a successful reply, so later replies are ignored
							// until the pay button sets isPay again.
							isPay = false;
						}
					}
				}
				break;
			}
		}
	};

	/**
	 * 支付订单
	 * 
	 * @param orderNo
	 * @param paymentMethodId
	 * @param isUsePoint
	 */
	private void toPayment(String orderNo, long paymentMethodId,
			boolean isUsePoint) {
		// Every request posts its reply to the same handler. payWay is widened to long as the
		// payment method id, and the access token comes from MyConstants.
		HttpResult httpResult = new HttpResult(context, handler,
				"加载中...");
		httpResult.toPayment(MyConstants.accessToken, orderNo,
				paymentMethodId, isUsePoint);
	}

	/**
	 * 调用支付宝支付
	 * 
	 * @param sn
	 * @param payWay
	 */
	private void toPay(String sn, int payWay, String money) {
		// Only ALIPAY has a case; any other code does nothing. AliPayUtil receives the serial
		// number, one order label passed twice, the amount string and true.
		switch (payWay) {
		case ALIPAY:
			AliPayUtil aliPayUtil = new AliPayUtil(context);
			aliPayUtil.pay(sn, "阿唔优品的订单", "阿唔优品的订单", money, true);
			break;
		}
	}

}
