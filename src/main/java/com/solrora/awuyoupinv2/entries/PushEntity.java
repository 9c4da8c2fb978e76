/*
 * Response entity adding one appCmd string to the inherited status fields.
 */
package com.solrora.awuyoupinv2.entries;

/**
 * 推送的命令
 */
public class PushEntity extends BaseEntity {
	private String appCmd;

	public String getAppCmd() {
		return appCmd;
	}

	public void setAppCmd(String appCmd) {
		this.appCmd = appCmd;
	}
}
