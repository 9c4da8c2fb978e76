/*
 * Response entity carrying one AppOrderPayment beside BaseEntity's states, success and msg fields.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppOrderPayment;

/**
 * 订单支付
 */
public class OrderPaymentEntity extends BaseEntity {
	private AppOrderPayment appOrderPayment;

	public AppOrderPayment getAppOrderPayment() {
		return appOrderPayment;
	}

	public void setAppOrderPayment(AppOrderPayment appOrderPayment) {
		this.appOrderPayment = appOrderPayment;
	}
}
