/*
 * Response entity wrapping a list of AppPromotion beans; the getter and setter pass the list
 * reference through unchanged.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppPromotion;

import java.util.List;

/**
 * 促销列表
 */
public class AppPromotionsEntity extends BaseEntity {
	private List<AppPromotion> appPromotions;

	public List<AppPromotion> getAppPromotions() {
		return appPromotions;
	}

	public void setAppPromotions(List<AppPromotion> appPromotions) {
		this.appPromotions = appPromotions;
	}
}
