/*
 * Serializable holder for the download link of an app version, with no other fields.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 版本信息
 */
public class AppVersion implements Serializable {
	private static final long serialVersionUID = 1L;
	private String downloadUrl;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
