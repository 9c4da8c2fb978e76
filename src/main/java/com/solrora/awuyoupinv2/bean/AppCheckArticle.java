/*
 * Per-member check on a post: whether the current member favorited it, whether it belongs to them,
 * and the path of the post page; the two flags are nullable Booleans.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 帖子文章 
 * 检查是否喜欢和属于当前登陆会员
 */
public class AppCheckArticle implements Serializable{
	private static final long serialVersionUID = 5260818740799511922L;

	private Boolean isFavorite;

	public Boolean getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public Boolean getIsMe() {
		return isMe;
	}

	public void setIsMe(Boolean isMe) {
		this.isMe = isMe;
	}

	private Boolean isMe;

	private String path;// 帖子页面地址

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
