/*
 * Response entity carrying one AppConfirmOrderBean; it differs from AppBuildEntity, which holds an
 * AppConfirmOrder.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppConfirmOrderBean;

/**
 * 确认订单
 */
public class ConfirmOrderBeanEntity extends BaseEntity {
	private AppConfirmOrderBean appConfirmOrderBean;

	public AppConfirmOrderBean getAppConfirmOrderBean() {
		return appConfirmOrderBean;
	}

	public void setAppConfirmOrderBean(AppConfirmOrderBean appConfirmOrderBean) {
		this.appConfirmOrderBean = appConfirmOrderBean;
	}
}
