/*
 * Response entity holding a list of AppProductList items next to the inherited states, success and
 * msg fields.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppProductList;

import java.util.List;

/**
 * 商品收藏列表
 */
public class AppProductListEntity extends BaseEntity {
	private List<AppProductList> appProductLists;

	public List<AppProductList> getAppProductLists() {
		return appProductLists;
	}

	public void setAppProductLists(List<AppProductList> appProductLists) {
		this.appProductLists = appProductLists;
	}
}
