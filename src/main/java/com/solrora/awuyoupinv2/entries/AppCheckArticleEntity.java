package com.solrora.awuyoupinv2.entries;

/**
 * 帖子的收藏状态
 */
public class AppCheckArticleEntity extends BaseEntity {
}
