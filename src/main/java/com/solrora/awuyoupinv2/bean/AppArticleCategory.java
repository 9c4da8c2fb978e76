/*
 * Serializable value for one post topic category: its id, name, logo, review and favorite totals
 * and SEO description, all read and written through plain accessors with no validation.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

public class AppArticleCategory implements Serializable {

	private static final long serialVersionUID = 3450310873787289145L;

	/**
	 * Boxed Long, so an unset id reads as null rather than zero; callers that unbox it must check
	 * for null first.
	 */
	private Long articleCategoryId;// 帖子主题分类id

	private String name;

	private String logo;

	/**
	 * Also boxed; null means the total was never set, which is different from a count of zero.
	 */
	private Long reviewTotal;

	private Long favoriteMemberTotal;// 收藏

	private String seoDescription;// SEO描述

	public Long getArticleCategoryId() {
		return articleCategoryId;
	}

	public void setArticleCategoryId(Long articleCategoryId) {
		this.articleCategoryId = articleCategoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public Long getReviewTotal() {
		return reviewTotal;
	}

	public void setReviewTotal(Long reviewTotal) {
		this.reviewTotal = reviewTotal;
	}

	public Long getFavoriteMemberTotal() {
		return favoriteMemberTotal;
	}

	public void setFavoriteMemberTotal(Long favoriteMemberTotal) {
		this.favoriteMemberTotal = favoriteMemberTotal;
	}

	public String getSeoDescription() {
		return seoDescription;
	}

	public void setSeoDescription(String seoDescription) {
		this.seoDescription = seoDescription;
	}
}
