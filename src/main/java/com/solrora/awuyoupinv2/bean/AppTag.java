package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类标签
 */
public class AppTag implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<AppBrand> appBrands;

	public List<AppBrand> getAppBrands() {
		return appBrands;
	}

	public void setAppBrands(List<AppBrand> appBrands) {
		this.appBrands = appBrands;
	}
}
