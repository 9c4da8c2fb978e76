/*
 * Response entity whose AppDepositPayBean sits in a field named appShopDepositPayment, so the
 * accessor names differ from the bean type name.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppDepositPayBean;

/**
 * 保证金支付
 */
public class AppDepositPayEntity extends BaseEntity {
	private AppDepositPayBean appShopDepositPayment;

	public AppDepositPayBean getAppShopDepositPayment() {
		return appShopDepositPayment;
	}

	public void setAppShopDepositPayment(AppDepositPayBean appShopDepositPayment) {
		this.appShopDepositPayment = appShopDepositPayment;
	}
}
