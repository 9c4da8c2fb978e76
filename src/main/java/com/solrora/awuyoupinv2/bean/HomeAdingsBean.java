/*
 * Groups four ads for one home row. They are set only by the constructor, as there are no setters.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 首页广告的一行（上、左、中、右）
 */
public class HomeAdingsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private AppAd ading1;
	private AppAd ading2;
	private AppAd ading3;
	private AppAd ading4;

	/**
	 * Any argument may be null; it is stored without checks, and its getter then returns null.
	 */
	public HomeAdingsBean(AppAd ading1, AppAd ading2, AppAd ading3, AppAd ading4) {
		this.ading1 = ading1;
		this.ading2 = ading2;
		this.ading3 = ading3;
		this.ading4 = ading4;
	}

	public AppAd getAding1() {
		return ading1;
	}

	public AppAd getAding2() {
		return ading2;
	}

	public AppAd getAding3() {
		return ading3;
	}

	public AppAd getAding4() {
		return ading4;
	}
}
