/*
 * Response entity carrying one AppReceiver in the field appReceiver, next to the status fields.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppReceiver;

/**
 * 保存地址
 */
public class SaveAddressEntity extends BaseEntity {
	private AppReceiver appReceiver;

	public AppReceiver getAppReceiver() {
		return appReceiver;
	}

	public void setAppReceiver(AppReceiver appReceiver) {
		this.appReceiver = appReceiver;
	}
}
