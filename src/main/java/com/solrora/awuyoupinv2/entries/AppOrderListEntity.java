/*
 * Response entity wrapping a list of AppOrderList items; until set the list is null, not empty.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppOrderList;

import java.util.List;

/**
 * 订单列表
 */
public class AppOrderListEntity extends BaseEntity {
	private List<AppOrderList> appOrderLists;

	public List<AppOrderList> getAppOrderLists() {
		return appOrderLists;
	}

	public void setAppOrderLists(List<AppOrderList> appOrderLists) {
		this.appOrderLists = appOrderLists;
	}
}
