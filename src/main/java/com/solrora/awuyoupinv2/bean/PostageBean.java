/*
 * Serializable holder for a shipping charge as a BigDecimal, which keeps exact decimal amounts; it
 * is null until set.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 运费
 */
public class PostageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private BigDecimal postage;

	public BigDecimal getPostage() {
		return postage;
	}

	public void setPostage(BigDecimal postage) {
		this.postage = postage;
	}
}
