/*
 * Response entity that pairs one AppCategory with BaseEntity's states, success and msg fields.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppCategory;

/**
 * 分类
 */
public class AppCategoryEntity extends BaseEntity {
	private AppCategory appCategory;

	public AppCategory getAppCategory() {
		return appCategory;
	}

	public void setAppCategory(AppCategory appCategory) {
		this.appCategory = appCategory;
	}
}
