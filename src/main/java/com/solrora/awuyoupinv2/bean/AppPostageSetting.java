/*
 * Declares no fields beyond its serialization id, so instances carry no data.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 运费设置
 */
public class AppPostageSetting implements Serializable {
	private static final long serialVersionUID = 1L;
}
