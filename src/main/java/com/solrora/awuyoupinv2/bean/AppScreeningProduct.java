/*
 * Product screening data: filter choices as category lists, brands and options, plus the resulting
 * product list with its state code and message, the cart count, and the selected order type, brand
 * id and category id. Each field is set and read on its own, and nothing ties the selected ids to
 * the lists.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.util.List;

public class AppScreeningProduct implements Serializable {
	private static final long serialVersionUID = -906102266333635259L;
	// 帅选分类
	// 品牌
	// 参数

	private List<AppProductCategoryList> appProductCategoryLists;
	/**
	 * These lists start as null and no default list is created, so check for null before
	 * iterating.
	 */
	private List<AppBrand> appBrands;
	private List<Option> options;
	/**
	 * The state code and message go with appProductLists, the full product list result.
	 */
	private Integer productListStates;// 全部商品列表状态
	private String productListMsg;// 全部商品列表消息
	private Integer cartQuantity;// 购物车数量
	private List<AppProductList> appProductLists;
	/**
	 * The order type is a free String; this class does not fix which values are valid.
	 */
	private String orderType;
	/**
	 * Boxed Longs, so they may be null when no value was set.
	 */
	private Long brandId;
	private Long productCategoryId;
	
	
	public Long getProductCategoryId() {
		return productCategoryId;
	}

	public void setProductCategoryId(Long productCategoryId) {
		this.productCategoryId = productCategoryId;
	}

	public Long getBrandId() {
		return brandId;
	}

	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public List<AppProductCategoryList> getAppProductCategoryLists() {
		return appProductCategoryLists;
	}

	public void setAppProductCategoryLists(List<AppProductCategoryList> appProductCategoryLists) {
		this.appProductCategoryLists = appProductCategoryLists;
	}

	public List<AppBrand> getAppBrands() {
		return appBrands;
	}

	public void setAppBrands(List<AppBrand> appBrands) {
		this.appBrands = appBrands;
	}

	public List<Option> getOptions() {
		return options;
	}

	public void setOptions(List<Option> options) {
		this.options = options;
	}

	public Integer getProductListStates() {
		return productListStates;
	}

	public void setProductListStates(Integer productListStates) {
		this.productListStates = productListStates;
	}

	public String getProductListMsg() {
		return productListMsg;
	}

	public void setProductListMsg(String productListMsg) {
		this.productListMsg = productListMsg;
	}


	public List<AppProductList> getAppProductLists() {
		return appProductLists;
	}

	public void setAppProductLists(List<AppProductList> appProductLists) {
		this.appProductLists = appProductLists;
	}

	public Integer getCartQuantity() {
		return cartQuantity;
	}

	public void setCartQuantity(Integer cartQuantity) {
		this.cartQuantity = cartQuantity;
	}

}
