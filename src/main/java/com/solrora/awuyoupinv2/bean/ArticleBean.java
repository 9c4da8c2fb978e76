package com.solrora.awuyoupinv2.bean;

/**
 * 文章实体类
 *
 */
public class ArticleBean{
 }
