/*
 * Serializable holder for a shipping method's id and display name, with no logic of its own.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 配送方式
 */
public class AppShippingMethod implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long, null when unset.
	 */
	private Long shippingMethodId;
	private String name;

	public Long getShippingMethodId() {
		return shippingMethodId;
	}

	public void setShippingMethodId(Long shippingMethodId) {
		this.shippingMethodId = shippingMethodId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
