/*
 * Response entity adding a single url string to BaseEntity's status fields.
 */
package com.solrora.awuyoupinv2.entries;

/**
 * 上传图片的结果
 */
public class LoadImageEntry extends BaseEntity {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
