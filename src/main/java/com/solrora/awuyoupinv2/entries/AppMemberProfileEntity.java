package com.solrora.awuyoupinv2.entries;

/**
 * 会员资料
 */
public class AppMemberProfileEntity extends BaseEntity {
}
