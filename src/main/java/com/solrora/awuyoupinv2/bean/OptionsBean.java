package com.solrora.awuyoupinv2.bean;

/**
 * 地区选项：text 为名称，value 为地区 id，与排序方式的选项同形
 */
public class OptionsBean extends Option {
	private static final long serialVersionUID = 1L;
}
