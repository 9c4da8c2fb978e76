/*
 * Response entity carrying one AppConfirmOrder alongside BaseEntity's states, success and msg; the
 * field is null until set.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppConfirmOrder;

/**
 * 积分订单预处理
 */
public class AppBuildEntity extends BaseEntity {
	private AppConfirmOrder appConfirmOrder;

	public AppConfirmOrder getAppConfirmOrder() {
		return appConfirmOrder;
	}

	public void setAppConfirmOrder(AppConfirmOrder appConfirmOrder) {
		this.appConfirmOrder = appConfirmOrder;
	}
}
