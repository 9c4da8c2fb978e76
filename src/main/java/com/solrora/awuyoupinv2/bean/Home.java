/*
 * Serializable home page payload grouping ad positions, category entries, a location and
 * promotions, each set and read as a whole.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页
 */
public class Home implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each list is stored as given, and the getters return that same list, so changes made through
	 * them alter this object.
	 */
	private List<AppAdPosition> appAdPositions;
	private List<AppProductCategoryList> appProductCategoryLists;
	/**
	 * The field is named appLocation but typed LocationBean; its getter and setter follow the
	 * field name.
	 */
	private LocationBean appLocation;
	private List<AppPromotion> appPromotions;

	public List<AppAdPosition> getAppAdPositions() {
		return appAdPositions;
	}

	public void setAppAdPositions(List<AppAdPosition> appAdPositions) {
		this.appAdPositions = appAdPositions;
	}

	public List<AppProductCategoryList> getAppProductCategoryLists() {
		return appProductCategoryLists;
	}

	public void setAppProductCategoryLists(List<AppProductCategoryList> appProductCategoryLists) {
		this.appProductCategoryLists = appProductCategoryLists;
	}

	public LocationBean getAppLocation() {
		return appLocation;
	}

	public void setAppLocation(LocationBean appLocation) {
		this.appLocation = appLocation;
	}

	public List<AppPromotion> getAppPromotions() {
		return appPromotions;
	}

	public void setAppPromotions(List<AppPromotion> appPromotions) {
		this.appPromotions = appPromotions;
	}
}
