package com.solrora.awuyoupinv2.entries;

/**
 * 订单
 */
public class AppOrderEntity extends BaseEntity {
}
