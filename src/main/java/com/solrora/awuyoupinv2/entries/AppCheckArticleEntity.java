/*
 * Response entity carrying one AppCheckArticle; BaseEntity.getResult fills an instance of this
 * class because it passes getClass().
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppCheckArticle;

/**
 * 帖子的收藏状态
 */
public class AppCheckArticleEntity extends BaseEntity {
	private AppCheckArticle appCheckArticle;

	public AppCheckArticle getAppCheckArticle() {
		return appCheckArticle;
	}

	public void setAppCheckArticle(AppCheckArticle appCheckArticle) {
		this.appCheckArticle = appCheckArticle;
	}
}
