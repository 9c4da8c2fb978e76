/*
 * Shows the outcome of a payment from its intent extras, and lets the user go to the order list or
 * to MainActivity.
 */
package com.solrora.awuyoupinv2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.utils.StringUtil;

/**
 * 支付结果：payState 0 成功，1 失败，2 线下支付；come 为 "order" 时从订单列表来
 */
public class PayStateActivity extends BaseActivity {
	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	@AbIocView(id = R.id.tv_pay_state)
	private TextView tv_pay_state;
	@AbIocView(id = R.id.tv_pay_money)
	private TextView tv_pay_money;
	@AbIocView(click = "onClick", id = R.id.bt_look_order)
	private Button bt_look_order;
	@AbIocView(click = "onClick", id = R.id.bt_to_home)
	private Button bt_to_home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_state);
		init();
	}

	@Override
	protected void init() {
		tv_head_name.setText("支付结果");
		// A missing payState defaults to 1 and reads as failure. So does any value other than 0 or
		// 2.
		switch (getIntent().getIntExtra("payState", 1)) {
		case 0:
			tv_pay_state.setText("支付成功");
			break;
		case 2:
			tv_pay_state.setText("订单提交成功，请线下支付");
			break;
		default:
			tv_pay_state.setText("支付失败");
			break;
		}
		String payMoney = getIntent().getStringExtra("payMoney");
		// The amount line is set only when payMoney passes StringUtil.isNull; otherwise the
		// layout's own text stays.
		if (!StringUtil.isNull(payMoney)) {
			tv_pay_money.setText("支付金额：" + payMoney);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_look_order:
			// 从订单列表来时回到订单列表
			if (!"order".equals(getIntent().getStringExtra("come"))) {
				startActivity(OrderManagerActivity.class);
			}
			finish();
			break;
		case R.id.bt_to_home:
			// Passes index 0 to MainActivity and closes this result screen.
			startActivity(new Intent(this, MainActivity.class).putExtra("index", 0));
			finish();
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}
}
