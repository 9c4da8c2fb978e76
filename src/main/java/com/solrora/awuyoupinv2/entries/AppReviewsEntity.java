package com.solrora.awuyoupinv2.entries;

/**
 * 评价列表
 */
public class AppReviewsEntity extends BaseEntity {
}
