/*
 * Response entity holding a single AppConsultationBean, the same type that AppConsultationEntity
 * keeps as a list.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppConsultationBean;

/**
 * 咨询详情
 */
public class ConsultationDetailEntity extends BaseEntity {
	private AppConsultationBean appConsultation;

	public AppConsultationBean getAppConsultation() {
		return appConsultation;
	}

	public void setAppConsultation(AppConsultationBean appConsultation) {
		this.appConsultation = appConsultation;
	}
}
