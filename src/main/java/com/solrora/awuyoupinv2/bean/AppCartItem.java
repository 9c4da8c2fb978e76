/*
 * Serializable holder linking one cart entry id to a quantity and the product it refers to.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 购物车商品
 */
public class AppCartItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long cartItemId;
	/**
	 * Boxed Integer; unboxing a null quantity in arithmetic throws NullPointerException.
	 */
	private Integer quantity;
	/**
	 * The product is held by reference, so changes to it show through every cart item sharing it.
	 */
	private AppProductList appProductList;

	public Long getCartItemId() {
		return cartItemId;
	}

	public void setCartItemId(Long cartItemId) {
		this.cartItemId = cartItemId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public AppProductList getAppProductList() {
		return appProductList;
	}

	public void setAppProductList(AppProductList appProductList) {
		this.appProductList = appProductList;
	}
}
