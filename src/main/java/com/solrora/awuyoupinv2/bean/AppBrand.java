/*
 * Serializable holder for a brand, which also serves as the shop on order cards, where
 * OrderAdapter shows its name.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 品牌（店铺）
 */
public class AppBrand implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so null when unset.
	 */
	private Long brandId;
	private String name;
	private String logo;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public Long getBrandId() {
		return brandId;
	}

	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
