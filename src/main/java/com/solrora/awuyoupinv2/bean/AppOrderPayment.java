/*
 * Serializable payment record holding a serial number, a description, an amount, a prepay id and
 * two open maps of extra values.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 支付单
 */
public class AppOrderPayment implements Serializable {
	private static final long serialVersionUID = 1L;
	private String paymentSn;
	private String orderDesc;
	private BigDecimal amount;
	/**
	 * The underscore name is kept as is, so its accessors are getPrepay_id and setPrepay_id.
	 */
	private String prepay_id;
	/**
	 * Untyped maps, so each value must be cast by the reader. The getters return the stored map
	 * itself, so changes made through them alter this object.
	 */
	private Map<String, Object> exts;
	private Map<String, Object> gatewayPrePay;

	public String getPaymentSn() {
		return paymentSn;
	}

	public void setPaymentSn(String paymentSn) {
		this.paymentSn = paymentSn;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getPrepay_id() {
		return prepay_id;
	}

	public void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}

	public Map<String, Object> getExts() {
		return exts;
	}

	public void setExts(Map<String, Object> exts) {
		this.exts = exts;
	}

	public Map<String, Object> getGatewayPrePay() {
		return gatewayPrePay;
	}

	public void setGatewayPrePay(Map<String, Object> gatewayPrePay) {
		this.gatewayPrePay = gatewayPrePay;
	}
}
