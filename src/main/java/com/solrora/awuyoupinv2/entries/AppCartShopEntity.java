/*
 * Response entity holding a single AppShopCartBean in field appCartShop, next to the inherited
 * status fields.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppShopCartBean;

/**
 * 店铺购物车的商品数量
 */
public class AppCartShopEntity extends BaseEntity {
	private AppShopCartBean appCartShop;

	public AppShopCartBean getAppCartShop() {
		return appCartShop;
	}

	public void setAppCartShop(AppShopCartBean appCartShop) {
		this.appCartShop = appCartShop;
	}
}
