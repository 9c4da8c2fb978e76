/*
 * Response entity wrapping a list of AppShippingMethod; AppUtils.showShipDialog takes such a list
 * and copies it before showing it.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppShippingMethod;

import java.util.List;

/**
 * 配送方式
 */
public class ShippingMethodEntity extends BaseEntity {
	private List<AppShippingMethod> appShippingMethods;

	public List<AppShippingMethod> getAppShippingMethods() {
		return appShippingMethods;
	}

	public void setAppShippingMethods(List<AppShippingMethod> appShippingMethods) {
		this.appShippingMethods = appShippingMethods;
	}
}
