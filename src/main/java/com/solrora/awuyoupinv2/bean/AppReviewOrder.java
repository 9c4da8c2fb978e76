/*
 * Groups the items to be reviewed under one order serial number, in a serializable value.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppReviewOrder implements Serializable {
	private static final long serialVersionUID = 8140327176100548850L;
	private String orderSn;
	/**
	 * Initialized to an empty ArrayList, so callers can add items at once; the setter replaces it
	 * and can leave it null.
	 */
	private List<AppReviewOrderItem> appReviewOrderItems = new ArrayList<AppReviewOrderItem>();

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public List<AppReviewOrderItem> getAppReviewOrderItems() {
		return appReviewOrderItems;
	}

	public void setAppReviewOrderItems(List<AppReviewOrderItem> appReviewOrderItems) {
		this.appReviewOrderItems = appReviewOrderItems;
	}

}
