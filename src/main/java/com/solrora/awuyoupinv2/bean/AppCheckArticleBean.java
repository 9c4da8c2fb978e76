/*
 * Holds the same favorite and ownership flags as AppCheckArticle, but has no path and declares no
 * serialVersionUID, so Java computes its serialization version from the class shape.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 帖子文章 
 * 检查是否喜欢和属于当前登陆会员
 */
public class AppCheckArticleBean implements Serializable{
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

	
}
