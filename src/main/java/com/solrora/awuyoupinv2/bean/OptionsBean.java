package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 地区选项
 */
public class OptionsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
