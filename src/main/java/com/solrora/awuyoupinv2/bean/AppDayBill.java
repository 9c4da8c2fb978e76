/*
 * Serializable holder for one ledger line: a date string, a memo, a money amount and a point
 * count.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 每日收支明细
 */
public class AppDayBill implements Serializable {
	private static final long serialVersionUID = 1L;
	private String createDate;
	private String memo;
	/**
	 * BigDecimal keeps exact decimal money values, unlike double.
	 */
	private BigDecimal amount;
	/**
	 * Points are a separate boxed count and may be null independently of amount.
	 */
	private Long point;

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Long getPoint() {
		return point;
	}

	public void setPoint(Long point) {
		this.point = point;
	}
}
