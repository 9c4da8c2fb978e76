package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 每日收支明细
 */
public class AppDayBill implements Serializable {
	private static final long serialVersionUID = 1L;
}
