/*
 * Response entity carrying one AppOrder plus BaseEntity's states, success and msg.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppOrder;

/**
 * 订单
 */
public class AppOrderEntity extends BaseEntity {
	private AppOrder appOrder;

	public AppOrder getAppOrder() {
		return appOrder;
	}

	public void setAppOrder(AppOrder appOrder) {
		this.appOrder = appOrder;
	}
}
