/*
 * Cart item entry for a shop: an id, a quantity and the AppShopProductList it holds. It extends
 * BaseBean, so it is Serializable and carries BaseBean's Jackson setting that skips unknown JSON
 * properties.
 */
package com.solrora.awuyoupinv2.bean;

/**
 * 购物车项商家
 *
 */
public class AppCartItemShop extends BaseBean {
	private static final long serialVersionUID = 6432491706495821033L;
	private Long cartItemShopId;
	/**
	 * Boxed, so it can be null when unset.
	 */
	private Integer quantity;
	private AppShopProductList appShopProductList;

	public Long getCartItemShopId() {
		return cartItemShopId;
	}

	public void setCartItemShopId(Long cartItemShopId) {
		this.cartItemShopId = cartItemShopId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public AppShopProductList getAppShopProductList() {
		return appShopProductList;
	}

	public void setAppShopProductList(AppShopProductList appShopProductList) {
		this.appShopProductList = appShopProductList;
	}

}
