/*
 * Response entity carrying one AppReceiverMax object rather than a list, beside the inherited
 * status fields.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppReceiverMax;

/**
 * 收货地址列表
 */
public class AppReceiverMaxEntity extends BaseEntity {
	private AppReceiverMax appReceiverMax;

	public AppReceiverMax getAppReceiverMax() {
		return appReceiverMax;
	}

	public void setAppReceiverMax(AppReceiverMax appReceiverMax) {
		this.appReceiverMax = appReceiverMax;
	}
}
