/*
 * Cart group for one shop, built on BaseBean: its brand, the list of AppCartItemShop entries, the
 * return policy and a quantity.
 */
package com.solrora.awuyoupinv2.bean;

import java.util.List;

/**
 * 商家
 *
 */
public class AppShopCartBean extends BaseBean {
	private static final long serialVersionUID = -997250236231807067L;
	private AppBrand appBrand;
	/**
	 * Null until set; the setter stores the caller's list.
	 */
	private List<AppCartItemShop> appCartItemShops;
	
	
	/**
	 * 退货政策
	 */
	private AppReturnPolicy appReturnPolicy;
	/**
	 * Stored as its own field; nothing here computes it from the quantities in appCartItemShops,
	 * so the two values can differ.
	 */
	private Integer quantity;

	public AppBrand getAppBrand() {
		return appBrand;
	}

	public void setAppBrand(AppBrand appBrand) {
		this.appBrand = appBrand;
	}

	public List<AppCartItemShop> getAppCartItemShops() {
		return appCartItemShops;
	}

	public void setAppCartItemShops(List<AppCartItemShop> appCartItemShops) {
		this.appCartItemShops = appCartItemShops;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public AppReturnPolicy getAppReturnPolicy() {
		return appReturnPolicy;
	}

	public void setAppReturnPolicy(AppReturnPolicy appReturnPolicy) {
		this.appReturnPolicy = appReturnPolicy;
	}

}
