/*
 * Serializable value for one ad position: a numeric id, a name and its list of AppAd entries, each
 * exposed through plain getters and setters.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.util.List;

public class AppAdPosition implements Serializable {
	private static final long serialVersionUID = 5873110998963866109L;

	private int id;
	private String name;// 名称
	/**
	 * Held by reference and null until set.
	 */
	private List<AppAd> appAds;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<AppAd> getAppAds() {
		return appAds;
	}

	public void setAppAds(List<AppAd> appAds) {
		this.appAds = appAds;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
