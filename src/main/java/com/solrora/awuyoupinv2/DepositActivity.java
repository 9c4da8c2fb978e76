/*
 * Pays a shop deposit whose amount arrives as the "deposit" intent extra. The user picks one of
 * four routes. setSelected turns the choice into the method id kept in payWay (1, 2, 7 or 8), and
 * bt_pay sends that id through HttpResult.toPayDeposit only when the parsed price is above zero.
 * The reply comes back on handler, which branches on payWay: Alipay goes through AliPayUtil,
 * WeChat opens PayActivity with a prepay id, Shengfutong opens ShengPayActivity or
 * PayStateActivity, and the H5 route loads a cashier page. The routes set shared MyConstants
 * fields such as isDeposit, wxPaySn and session_token before handing off.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.bean.AppDepositPayBean;
import com.solrora.awuyoupinv2.entries.AppDepositPayEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AliPayUtil;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.NoDoubleClickUtils;
import com.solrora.awuyoupinv2.utils.StringUtil;

import java.util.Map;

/**
 * 保证金支付
 * 
 */
public class DepositActivity extends BaseActivity {
	// 1支付宝 2微信 3生富通 4生富通H5
	private static final int ALIPAY = 1;
	/**
	 * These selector codes equal the method id only for Alipay and WeChat; setSelected maps 3 to 7
	 * and 4 to 8.
	 */
	private static final int WEIXINPAY = 2;
	private static final int SHENGFUTONG = 3;
	private static final int SHENGFUTONG_H5 = 4;
	// Views
	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;
	@AbIocView(id = R.id.iv_right, click = "onClick")
	private ImageView iv_right_delete;
	@AbIocView(id = R.id.fl_select_alipay, click = "onClick")
	private FrameLayout fl_alipay;
	@AbIocView(id = R.id.fl_select_shengfutong, click = "onClick")
	private FrameLayout fl_select_shengfutong;
	@AbIocView(id = R.id.fl_shengfupay_h5, click = "onClick")
	private FrameLayout fl_shengfupay_h5;
	@AbIocView(id = R.id.fl_select_weixin, click = "onClick")
	private FrameLayout fl_select_weixin;
	@AbIocView(id = R.id.bt_pay, click = "onClick")
	private Button bt_pay;
	@AbIocView(id = R.id.iv_select_alipay)
	private ImageView iv_select_alipay;
	@AbIocView(id = R.id.iv_select_shengfutong)
	private ImageView iv_select_shengfutong;
	@AbIocView(id = R.id.iv_shengfupay_h5)
	private ImageView iv_shengfupay_h5;
	@AbIocView(id = R.id.iv_select_weixin)
	private ImageView iv_select_weixin;
	@AbIocView(id = R.id.iv_load_again, click = "onClick")
	private ImageView iv_load_again;
	@AbIocView(id = R.id.tv_deposit)
	private TextView tv_deposit;
	@AbIocView(id = R.id.bt_back, click = "onClick")
	private Button bt_back;

	// Data
	private int payWay = 1;
	private String deposit = "";
	/**
	 * Stays 0 when the extra is missing or empty, which makes bt_pay refuse payment.
	 */
	private double price = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit);
		init();
	}

	@Override
	protected void init() {
		tv_head_name.setText("保证金");
		setSelected(ALIPAY);
		deposit = getIntent().getStringExtra("deposit");
		tv_deposit.setText("￥" + deposit);

		if (deposit != null && !TextUtils.isEmpty(deposit)) {
			// Non-numeric text in the extra makes Double.valueOf throw.
			price = Double.valueOf(deposit);
		}
	}

	// 设置支付方式显示
	private void setSelected(int type) {

		// Every indicator is reset first, so after a known type exactly one shows pressed. An
		// unknown type leaves all four normal and payWay unchanged.
		iv_select_alipay.setImageResource(R.drawable.radio_btn_normal);
		iv_select_weixin.setImageResource(R.drawable.radio_btn_normal);
		iv_select_shengfutong.setImageResource(R.drawable.radio_btn_normal);
		iv_shengfupay_h5.setImageResource(R.drawable.radio_btn_normal);

		switch (type) {
		case ALIPAY:// 支付宝
			payWay = 1;
			iv_select_alipay.setImageResource(R.drawable.radio_btn_pressed);
			break;
		case WEIXINPAY:// 微信
			payWay = 2;
			iv_select_weixin.setImageResource(R.drawable.radio_btn_pressed);
			break;
		case SHENGFUTONG:// 生富通
			payWay = 7;
			iv_select_shengfutong.setImageResource(R.drawable.radio_btn_pressed);
			break;
		case SHENGFUTONG_H5:
			payWay = 8;
			iv_shengfupay_h5.setImageResource(R.drawable.radio_btn_pressed);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// When NoDoubleClickUtils reports a repeat tap, the click is dropped for every button,
		// back included.
		if (NoDoubleClickUtils.isDoubleClick()) {
			return;
		}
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
		case R.id.fl_shengfupay_h5:
			setSelected(SHENGFUTONG_H5);
			break;
		// 支付
		case R.id.bt_pay: {
			if (payWay == -1) {
				showToastShort("请选择支付方式");
			} else {
				// A zero or negative deposit blocks the request and shows a toast instead.
				if (price > 0) {
					toPayDeposit(payWay);
				} else {
					AppUtils.showToast(this, "您当前不能支付保证金");
				}
			}
		}
			break;
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	// 支付保证金
	private void toPayDeposit(long paymentMethodId) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.toPayDeposit(MyConstants.accessToken, paymentMethodId);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 保证金支付
			case HttpConstant.URL_DESPOSIT_PAY: {
				AppDepositPayEntity dpEntity = (AppDepositPayEntity) msg.obj;
				if (dpEntity != null) {
					if (dpEntity.isSuccess()) {
						AppDepositPayBean depositPay = dpEntity
								.getAppShopDepositPayment();
						// Alipay gets the payment serial, orderDesc in two arguments, and the
						// amount formatted by StringUtil.numericToStr.
						if (payWay == 1) {
							MyConstants.isDeposit = true;
							AliPayUtil alipayUtil = new AliPayUtil(context);
							alipayUtil.pay(depositPay.getPaymentSn(),
									depositPay.getOrderDesc(),
									depositPay.getOrderDesc(),
									StringUtil.numericToStr(depositPay
											.getAmount().doubleValue()), true);
						} else if (payWay == 2) {
							MyConstants.isDeposit = true;
							MyConstants.isCaigou = true;
							// wxPayMoney is assigned after startActivity, but still before
							// PayActivity is created, because the launch is processed after this
							// handler returns.
							MyConstants.wxPaySn = depositPay.getPaymentSn();
							startActivity(
									PayActivity.class,
									new String[] { "prepay_id" },
									new String[] { depositPay.getPrepay_id() });
							MyConstants.wxPayMoney = StringUtil
									.numericToStr(depositPay.getAmount().doubleValue());
						} else if (payWay == 7) {
							MyConstants.isDeposit = true;
							Map<String, Object> exts = depositPay.getExts();
							// Any returnCode other than "SUCCESS" opens PayStateActivity with
							// payState 1 instead of the bank list.
							String returnCode = (String) exts.get("returnCode");
							if (returnCode.equals("SUCCESS")) {
								MyConstants.session_token = (String) exts
										.get("sessionToken");
								Intent intent = new Intent(
										DepositActivity.this,
										ShengPayActivity.class);
								intent.putExtra("paymentSn",
										depositPay.getPaymentSn());
								intent.putExtra("price", StringUtil
										.numericToStr(depositPay.getAmount().doubleValue()));
								intent.putExtra("httpUrl",
										(String) exts.get("bank_list_url"));
								startActivity(intent);
							} else {
								Intent intent = new Intent(
										DepositActivity.this,
										PayStateActivity.class);
								intent.putExtra("payState", 1);
								startActivity(intent);

							}
						} else if (payWay == 8) {
							// The H5 route opens ShengfupayH5 only when gateway parameters exist
							// and netThr, run off the main thread, returns data. Otherwise the tap
							// has no visible effect.
							Map<String, Object> params = depositPay.getGatewayPrePay();
							if (params != null) {
								String cashier_url = (String) params.get("cashier_url");
								HttpResult httpResult = new HttpResult(context, handler, "加载中...");
								// netThr runs on a worker thread so the request does not block the
								// UI thread, and the activity launch is posted back with
								// runOnUiThread.
								new Thread() {
									public void run() {
										String data = httpResult.netThr(params, cashier_url);
										if(data != null) {
											runOnUiThread(new Runnable() {
												public void run() {
													startActivity(new Intent(DepositActivity.this, ShengfupayH5.class).putExtra("data", data));
												}
											});
										}
									}
								}.start();
							} 
						}

					} else {
						// A failed reply only shows the server message; payWay and the selection
						// are kept for another try.
						AppUtils.showToast(DepositActivity.this,
								dpEntity.getMsg());
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};
}
