/*
 * One month's bill summary: the month label, the point balance, point income and spending, income
 * and spending amounts held as strings, and the list of AppDayBill entries for that month.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppMonthBill implements Serializable {
	private static final long serialVersionUID = -1879265579569365291L;
	private Long point;
	private String month;
	private Long incomePoint;
	private Long expenditurePoint;
	/**
	 * The amounts are Strings, so they keep whatever formatting the producer gave them and must be
	 * parsed before they can be summed.
	 */
	private String incomeAmount;
	private String expenditureAmount;
	/**
	 * Starts as an empty ArrayList, so getAppDayBills returns a list even before any setter call;
	 * setAppDayBills can still replace it with null.
	 */
	private List<AppDayBill> appDayBills = new ArrayList<AppDayBill>();

	public Long getPoint() {
		return point;
	}

	public void setPoint(Long point) {
		this.point = point;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public Long getIncomePoint() {
		return incomePoint;
	}

	public void setIncomePoint(Long incomePoint) {
		this.incomePoint = incomePoint;
	}

	public Long getExpenditurePoint() {
		return expenditurePoint;
	}

	public void setExpenditurePoint(Long expenditurePoint) {
		this.expenditurePoint = expenditurePoint;
	}

	public List<AppDayBill> getAppDayBills() {
		return appDayBills;
	}

	public void setAppDayBills(List<AppDayBill> appDayBills) {
		this.appDayBills = appDayBills;
	}

	public String getIncomeAmount() {
		return incomeAmount;
	}

	public void setIncomeAmount(String incomeAmount) {
		this.incomeAmount = incomeAmount;
	}

	public String getExpenditureAmount() {
		return expenditureAmount;
	}

	public void setExpenditureAmount(String expenditureAmount) {
		this.expenditureAmount = expenditureAmount;
	}

}
