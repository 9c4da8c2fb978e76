/*
 * One promotion entry built on BaseBean: the promoted product, the seconds left on its countdown,
 * an order total, a minimum quantity, a page path and a status string.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * BaseBean already implements Serializable, so declaring it again here changes nothing.
 */
public class AppPromotion extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1291429202353863921L;
	private AppProductList appProductList;
	/**
	 * A boxed Long; a caller running a timer must handle null before it starts the countdown.
	 */
	private Long countdownSeconds;					//倒计时秒数
	private Integer hasOrderTotal;
	private Integer minimumQuantity;
	private String path;
	
	

	public String getPromotionStatus() {
		return promotionStatus;
	}

	public void setPromotionStatus(String promotionStatus) {
		this.promotionStatus = promotionStatus;
	}

	public Integer getMinimumQuantity() {
		return minimumQuantity;
	}

	public void setMinimumQuantity(Integer minimumQuantity) {
		this.minimumQuantity = minimumQuantity;
	}

	public Integer getHasOrderTotal() {
		return hasOrderTotal;
	}

	public void setHasOrderTotal(Integer hasOrderTotal) {
		this.hasOrderTotal = hasOrderTotal;
	}

	/**
	 * The status is kept as a free String; this class does not restrict its values.
	 */
	private String promotionStatus;

	public Long getCountdownSeconds() {
		return countdownSeconds;
	}

	public void setCountdownSeconds(Long countdownSeconds) {
		this.countdownSeconds = countdownSeconds;
	}

	public AppProductList getAppProductList() {
		return appProductList;
	}

	public void setAppProductList(AppProductList appProductList) {
		this.appProductList = appProductList;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
