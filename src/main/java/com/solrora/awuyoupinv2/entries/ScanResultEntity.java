package com.solrora.awuyoupinv2.entries;

/**
 * 扫描二维码
 */
public class ScanResultEntity extends BaseEntity {
}
