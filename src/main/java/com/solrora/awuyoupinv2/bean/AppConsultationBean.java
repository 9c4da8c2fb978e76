package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 咨询与反馈
 */
public class AppConsultationBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
