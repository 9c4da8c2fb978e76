/*
 * Response entity carrying one Home bean plus the inherited status fields.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.Home;

/**
 * 首页
 */
public class HomeEntity extends BaseEntity {
	private Home home;

	public Home getHome() {
		return home;
	}

	public void setHome(Home home) {
		this.home = home;
	}
}
