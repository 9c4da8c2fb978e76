/*
 * Response entity holding one AppMemberIndex; the profile and login entities reuse the same bean
 * type under other field names.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppMemberIndex;

/**
 * 会员中心
 */
public class AppMemberIndexEntity extends BaseEntity {
	private AppMemberIndex appMemberIndex;

	public AppMemberIndex getAppMemberIndex() {
		return appMemberIndex;
	}

	public void setAppMemberIndex(AppMemberIndex appMemberIndex) {
		this.appMemberIndex = appMemberIndex;
	}
}
