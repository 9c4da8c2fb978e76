/*
 * Serializable value object for a located area: its name and id as strings, an int status code and
 * a message. All four are read and written through plain accessors with no validation.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 定位的地区，states 为 -1 表示定位失败
 */
public class LocationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String areaName;
	private String areaId;
	private int states;
	private String msg;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public int getStates() {
		return states;
	}

	public void setStates(int states) {
		this.states = states;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
