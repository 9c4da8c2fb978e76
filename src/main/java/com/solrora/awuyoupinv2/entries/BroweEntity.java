/*
 * Response entity wrapping a list of AppBrowseItem beans; the list stays null until the setter
 * runs.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppBrowseItem;

import java.util.List;

/**
 * 浏览记录
 */
public class BroweEntity extends BaseEntity {
	private List<AppBrowseItem> appBrowseItems;

	public List<AppBrowseItem> getAppBrowseItems() {
		return appBrowseItems;
	}

	public void setAppBrowseItems(List<AppBrowseItem> appBrowseItems) {
		this.appBrowseItems = appBrowseItems;
	}
}
