/*
 * Serializable pair of ads, left and right, for one hot-sale row, set through setters; either may
 * be null.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 首页热卖的一行广告（左、右）
 */
public class HomeHotChildBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private AppAd hotLeft;
	private AppAd hotRight;

	public AppAd getHotLeft() {
		return hotLeft;
	}

	public void setHotLeft(AppAd hotLeft) {
		this.hotLeft = hotLeft;
	}

	public AppAd getHotRight() {
		return hotRight;
	}

	public void setHotRight(AppAd hotRight) {
		this.hotRight = hotRight;
	}
}
