/*
 * Serializable order entry as shown in the order list, holding status strings, a brand and its
 * line items. For each card OrderAdapter reads the brand name, serial number, amount and item
 * list, so those must be non-null there.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 订单（每个店铺一单）
 */
public class AppOrderList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sn;
	private BigDecimal amount;
	/**
	 * The statuses are raw strings, and nothing here parses them or checks them against one
	 * another.
	 */
	private String orderStatus;
	private String paymentStatus;
	private String shippingStatus;
	private String evaluateStatus;
	/**
	 * A string rather than a Boolean, so callers compare text instead of testing a flag.
	 */
	private String isExpired;
	private String shippingURL;
	private AppBrand appBrand;
	/**
	 * OrderAdapter iterates this list directly, so a null list throws there, while an empty one
	 * just shows no item rows.
	 */
	private List<AppOrderItem> appOrderItems;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getShippingStatus() {
		return shippingStatus;
	}

	public void setShippingStatus(String shippingStatus) {
		this.shippingStatus = shippingStatus;
	}

	public String getEvaluateStatus() {
		return evaluateStatus;
	}

	public void setEvaluateStatus(String evaluateStatus) {
		this.evaluateStatus = evaluateStatus;
	}

	public String getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
	}

	public String getShippingURL() {
		return shippingURL;
	}

	public void setShippingURL(String shippingURL) {
		this.shippingURL = shippingURL;
	}

	public AppBrand getAppBrand() {
		return appBrand;
	}

	public void setAppBrand(AppBrand appBrand) {
		this.appBrand = appBrand;
	}

	public List<AppOrderItem> getAppOrderItems() {
		return appOrderItems;
	}

	public void setAppOrderItems(List<AppOrderItem> appOrderItems) {
		this.appOrderItems = appOrderItems;
	}
}
