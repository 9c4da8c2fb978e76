/*
 * Response entity that adds a list of article beans to BaseEntity's status fields; the list is
 * null until set.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppArticlesBean;

import java.util.List;

/**
 * 帖子列表
 */
public class AppArticlesEntity extends BaseEntity {
	private List<AppArticlesBean> appArticles;

	public List<AppArticlesBean> getAppArticles() {
		return appArticles;
	}

	public void setAppArticles(List<AppArticlesBean> appArticles) {
		this.appArticles = appArticles;
	}
}
