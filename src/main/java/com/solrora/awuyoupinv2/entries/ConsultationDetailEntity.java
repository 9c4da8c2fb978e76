package com.solrora.awuyoupinv2.entries;

/**
 * 咨询详情
 */
public class ConsultationDetailEntity extends BaseEntity {
}
