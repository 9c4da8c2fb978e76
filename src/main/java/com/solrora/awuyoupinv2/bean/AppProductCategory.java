/*
 * Serializable holder for a category's list of tags, each of which lists its brands.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类
 */
public class AppProductCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<AppTag> appTags;

	public List<AppTag> getAppTags() {
		return appTags;
	}

	public void setAppTags(List<AppTag> appTags) {
		this.appTags = appTags;
	}
}
