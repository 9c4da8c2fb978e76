/*
 * Pairs one AppProductCategory with a list of AppProductCategoryList entries in a serializable
 * value; both parts are held by reference and set independently.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类
 */
public class AppCategory implements Serializable {
	private static final long serialVersionUID = 2837069275749401465L;
	private AppProductCategory productCategory;
	/**
	 * Null until setProductCategoryLists is called; the setter stores the caller's list without
	 * copying it.
	 */
	private List<AppProductCategoryList> productCategoryLists;

	public AppProductCategory getProductCategory() {
		return productCategory;
	}

	public void setProductCategory(AppProductCategory productCategory) {
		this.productCategory = productCategory;
	}

	public List<AppProductCategoryList> getProductCategoryLists() {
		return productCategoryLists;
	}

	public void setProductCategoryLists(
			List<AppProductCategoryList> productCategoryLists) {
		this.productCategoryLists = productCategoryLists;
	}
}
