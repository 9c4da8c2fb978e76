/*
 * Response entity storing the member as an AppMemberIndex in the field appMember.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppMemberIndex;

/**
 * 登录
 */
public class LoginEntity extends BaseEntity {
	private AppMemberIndex appMember;

	public AppMemberIndex getAppMember() {
		return appMember;
	}

	public void setAppMember(AppMemberIndex appMember) {
		this.appMember = appMember;
	}
}
