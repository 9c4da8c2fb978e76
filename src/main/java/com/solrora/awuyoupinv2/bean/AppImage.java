/*
 * Serializable holder for a single image source string, with no check on its format.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 图片
 */
public class AppImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String source;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
