/*
 * Adds nothing to AppOrderPayment, so a deposit payment carries exactly the same fields.
 */
package com.solrora.awuyoupinv2.bean;

/**
 * 保证金支付单，与订单支付单相同
 */
public class AppDepositPayBean extends AppOrderPayment {
	private static final long serialVersionUID = 1L;
}
