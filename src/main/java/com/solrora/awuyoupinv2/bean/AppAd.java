package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 广告
 */
public class AppAd implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
