/*
 * Response entity carrying one AppVersion alongside BaseEntity's states, success and msg.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppVersion;

/**
 * 版本检测
 */
public class AppVersionEntity extends BaseEntity {
	private AppVersion appVersion;

	public AppVersion getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(AppVersion appVersion) {
		this.appVersion = appVersion;
	}
}
