/*
 * Serializable holder for one category entry with id, name and image; Home keeps a list of these.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 分类列表项
 */
public class AppProductCategoryList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long, null until set.
	 */
	private Long productCategoryId;
	private String name;
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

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
