package com.solrora.awuyoupinv2.entries;

/**
 * 帖子类别
 */
public class CategoriesEntity extends BaseEntity {
}
