/*
 * Serializable value for one browsed entry: its id, a quantity, the AppProductList it refers to,
 * and three promotion fields telling whether the product is on promotion, whether it can join a
 * cart promotion and the path of that promotion.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 浏览
 *
 */
public class AppBrowseItem implements Serializable{
	private static final long serialVersionUID = 6919181491182666100L;
	private Long browseItemId;
	private Integer quantity;
	private AppProductList appProductList;
	/**
	 * Boolean wrappers can hold null as well as true and false, so treat null as unknown rather
	 * than false when unboxing.
	 */
	private Boolean isPromotion;// 是否为促销商品
	private Boolean canPromotion;// 可参加购物车中的促销活动
	/**
	 * The path string is stored as given; nothing here ties it to canPromotion being true.
	 */
	private String promotionPath;// 购物车中的促销活动跳转地址

	public Long getBrowseItemId() {
		return browseItemId;
	}

	public void setBrowseItemId(Long browseItemId) {
		this.browseItemId = browseItemId;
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

	public Boolean getIsPromotion() {
		return isPromotion;
	}

	public void setIsPromotion(Boolean isPromotion) {
		this.isPromotion = isPromotion;
	}

	public Boolean getCanPromotion() {
		return canPromotion;
	}

	public void setCanPromotion(Boolean canPromotion) {
		this.canPromotion = canPromotion;
	}

	public String getPromotionPath() {
		return promotionPath;
	}

	public void setPromotionPath(String promotionPath) {
		this.promotionPath = promotionPath;
	}
	
}
