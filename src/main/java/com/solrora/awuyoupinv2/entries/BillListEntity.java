/*
 * Response entity carrying one AppMonthBill beside the inherited states, success and msg fields.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppMonthBill;

/**
 * 收支明细
 */
public class BillListEntity extends BaseEntity {
	private AppMonthBill appMonthBill;

	public AppMonthBill getAppMonthBill() {
		return appMonthBill;
	}

	public void setAppMonthBill(AppMonthBill appMonthBill) {
		this.appMonthBill = appMonthBill;
	}
}
