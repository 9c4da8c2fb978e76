/*
 * Response entity that stores an AppMemberIndex under the field appMemberProfile, alongside the
 * inherited status fields.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppMemberIndex;

/**
 * 会员资料
 */
public class AppMemberProfileEntity extends BaseEntity {
	private AppMemberIndex appMemberProfile;

	public AppMemberIndex getAppMemberProfile() {
		return appMemberProfile;
	}

	public void setAppMemberProfile(AppMemberIndex appMemberProfile) {
		this.appMemberProfile = appMemberProfile;
	}
}
