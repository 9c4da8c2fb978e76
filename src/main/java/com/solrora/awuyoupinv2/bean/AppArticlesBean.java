/*
 * Serializable holder for one article as received, with plain getters and setters and no
 * validation; its fields are declared beside their accessors.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 帖子
 */
public class AppArticlesBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long, so it is null when unset, and unboxing it then throws.
	 */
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

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	private String authorName;

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	/**
	 * Kept as the text received; nothing here parses or checks its format.
	 */
	private String createDate;

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * Boxed like articleId, so callers must handle null before doing arithmetic.
	 */
	private Long reviewTotal;

	public Long getReviewTotal() {
		return reviewTotal;
	}

	public void setReviewTotal(Long reviewTotal) {
		this.reviewTotal = reviewTotal;
	}
}
