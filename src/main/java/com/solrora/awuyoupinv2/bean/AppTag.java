/*
 * Serializable tag under a product category, holding an id, a name and the brands grouped under
 * it.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类标签
 */
public class AppTag implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long tagId;
	private String name;
	/**
	 * Stored as given, so it may be null or empty; nothing here substitutes one for the other.
	 */
	private List<AppBrand> appBrands;

	public Long getTagId() {
		return tagId;
	}

	public void setTagId(Long tagId) {
		this.tagId = tagId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<AppBrand> getAppBrands() {
		return appBrands;
	}

	public void setAppBrands(List<AppBrand> appBrands) {
		this.appBrands = appBrands;
	}
}
