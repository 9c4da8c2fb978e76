/*
 * Response entity with headimgurl, nickname and sex on top of BaseEntity's status fields, all
 * three kept as strings, sex included.
 */
package com.solrora.awuyoupinv2.entries;

/**
 * 微信用户信息
 */
public class WeChatInfoEntity extends BaseEntity {
	private String headimgurl;
	private String nickname;
	private String sex;

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
