/*
 * Serializable data holder for one ad, with image path, click-through url and title set through
 * setters and no logic of its own.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 广告：path 为图片，url 为点击后打开的页面
 */
public class AppAd implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path;
	private String url;
	private String title;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
