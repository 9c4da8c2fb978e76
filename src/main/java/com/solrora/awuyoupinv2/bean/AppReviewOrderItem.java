package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 评价的订单商品
 */
public class AppReviewOrderItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
