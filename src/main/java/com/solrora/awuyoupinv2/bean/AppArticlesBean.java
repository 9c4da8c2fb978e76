package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 帖子
 */
public class AppArticlesBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long articleId;
	private String path;

	public Long getArticleId() {
		return articleId;
	}

	public void setArticleId(Long articleId) {
		this.articleId = articleId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
