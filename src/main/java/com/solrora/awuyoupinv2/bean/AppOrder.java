package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 订单
 */
public class AppOrder implements Serializable {
	private static final long serialVersionUID = 1L;
}
