/*
 * Data shown when an order is confirmed: the receiver, point balances and rate, postage settings
 * and the order itself. It also holds two flags, one for whether a default receiver exists and one
 * for whether the receiver's ID number must be entered.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 确认订单信息
 *
 */
public class AppConfirmOrder implements Serializable{
	private static final long serialVersionUID = -5157387512439326549L;
	private AppReceiver appReceiver;
	/**
	 * point and usePoint are boxed Longs and pointRate is a boxed Integer; any of them may be
	 * null, so arithmetic on them needs a null check first.
	 */
	private Long point;
	private Long usePoint;
	private Integer pointRate;

	private AppPostageSetting appPostageSetting;
	private AppOrder appOrder;
	/** 是否需要填写收货人身份证号 */
	private Boolean needIdent;

	public Boolean getNeedIdent() {
		return needIdent;
	}

	public void setNeedIdent(Boolean needIdent) {
		this.needIdent = needIdent;
	}
	
	public AppReceiver getAppReceiver() {
		return appReceiver;
	}

	public Boolean getHasDefaultReceiver() {
		return hasDefaultReceiver;
	}

	public void setHasDefaultReceiver(Boolean hasDefaultReceiver) {
		this.hasDefaultReceiver = hasDefaultReceiver;
	}

	public void setAppReceiver(AppReceiver appReceiver) {
		this.appReceiver = appReceiver;
	}

	public Long getPoint() {
		return point;
	}

	public void setPoint(Long point) {
		this.point = point;
	}

	public Long getUsePoint() {
		return usePoint;
	}

	public void setUsePoint(Long usePoint) {
		this.usePoint = usePoint;
	}

	public Integer getPointRate() {
		return pointRate;
	}

	public void setPointRate(Integer pointRate) {
		this.pointRate = pointRate;
	}

	public AppPostageSetting getAppPostageSetting() {
		return appPostageSetting;
	}

	public void setAppPostageSetting(AppPostageSetting appPostageSetting) {
		this.appPostageSetting = appPostageSetting;
	}

	public AppOrder getAppOrder() {
		return appOrder;
	}

	public void setAppOrder(AppOrder appOrder) {
		this.appOrder = appOrder;
	}

	/**
	 * Declared at the end but read and written by the accessors near the top; this flag is stored
	 * apart from appReceiver and is not derived from whether appReceiver is null.
	 */
	private Boolean hasDefaultReceiver;
	
	
}
