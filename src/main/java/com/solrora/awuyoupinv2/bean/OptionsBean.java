package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 地区选项：text 为名称，value 为地区 id
 */
public class OptionsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String text;
	private String value;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
