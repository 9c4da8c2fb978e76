/*
 * Response entity wrapping a list of AppConsultationBean items; ConsultationDetailEntity holds the
 * same bean type as a single item.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppConsultationBean;

import java.util.List;

/**
 * 咨询与反馈列表
 */
public class AppConsultationEntity extends BaseEntity {
	private List<AppConsultationBean> appConsultations;

	public List<AppConsultationBean> getAppConsultations() {
		return appConsultations;
	}

	public void setAppConsultations(List<AppConsultationBean> appConsultations) {
		this.appConsultations = appConsultations;
	}
}
