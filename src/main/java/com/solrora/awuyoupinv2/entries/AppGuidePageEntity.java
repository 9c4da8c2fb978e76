package com.solrora.awuyoupinv2.entries;

/**
 * 引导页
 */
public class AppGuidePageEntity extends BaseEntity {
}
