/*
 * Response entity wrapping a list of AppShopCartBean; the same bean type also appears singly in
 * AppCartShopEntity and CartAddEntity.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppShopCartBean;

import java.util.List;

/**
 * 店铺购物车
 */
public class AppShopCartBeansEntity extends BaseEntity {
	private List<AppShopCartBean> appShopCartBeans;

	public List<AppShopCartBean> getAppShopCartBeans() {
		return appShopCartBeans;
	}

	public void setAppShopCartBeans(List<AppShopCartBean> appShopCartBeans) {
		this.appShopCartBeans = appShopCartBeans;
	}
}
