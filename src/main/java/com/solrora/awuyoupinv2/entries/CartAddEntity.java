/*
 * Response entity holding one AppShopCartBean in the field appCart, on top of the inherited status
 * fields.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppShopCartBean;

/**
 * 加入购物车
 */
public class CartAddEntity extends BaseEntity {
	private AppShopCartBean appCart;

	public AppShopCartBean getAppCart() {
		return appCart;
	}

	public void setAppCart(AppShopCartBean appCart) {
		this.appCart = appCart;
	}
}
