package com.solrora.awuyoupinv2.entries;

/**
 * 积分订单预处理
 */
public class AppBuildEntity extends BaseEntity {
}
