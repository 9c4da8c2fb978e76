package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 分类列表项
 */
public class AppProductCategoryList implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long productCategoryId;
	private String name;

	public Long getProductCategoryId() {
		return productCategoryId;
	}

	public void setProductCategoryId(Long productCategoryId) {
		this.productCategoryId = productCategoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
