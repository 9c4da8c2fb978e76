/*
 * Response entity holding a list of OptionsBean, each a text and value pair inherited from Option.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.OptionsBean;

import java.util.List;

/**
 * 地区选项
 */
public class AreaEntity extends BaseEntity {
	private List<OptionsBean> options;

	public List<OptionsBean> getOptions() {
		return options;
	}

	public void setOptions(List<OptionsBean> options) {
		this.options = options;
	}
}
