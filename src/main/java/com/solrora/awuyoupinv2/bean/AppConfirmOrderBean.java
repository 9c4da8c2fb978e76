/*
 * Cart confirmation data: the receiver, the chosen shipping method, freight as a BigDecimal, an
 * ID-number flag and a list of AppOrderList groups, all plain serializable fields.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车确认
 *
 */
public class AppConfirmOrderBean implements Serializable {
	private static final long serialVersionUID = -1119653715303234911L;
	private AppReceiver appReceiver;

	private AppShippingMethod appShippingMethod;

	/**
	 * BigDecimal keeps the freight exact; compare amounts with compareTo, because equals also
	 * checks scale, so 5.0 and 5.00 are not equal.
	 */
	private BigDecimal freight;

	
	public Boolean getNeedIdent() {
		return needIdent;
	}

	public void setNeedIdent(Boolean needIdent) {
		this.needIdent = needIdent;
	}

	private Boolean needIdent;

	/**
	 * Null until set; the setter keeps the list reference it is given.
	 */
	private List<AppOrderList> appOrderLists;

	public AppReceiver getAppReceiver() {
		return appReceiver;
	}

	public void setAppReceiver(AppReceiver appReceiver) {
		this.appReceiver = appReceiver;
	}

	public AppShippingMethod getAppShippingMethod() {
		return appShippingMethod;
	}

	public void setAppShippingMethod(AppShippingMethod appShippingMethod) {
		this.appShippingMethod = appShippingMethod;
	}

	public BigDecimal getFreight() {
		return freight;
	}

	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}

	public List<AppOrderList> getAppOrderLists() {
		return appOrderLists;
	}

	public void setAppOrderLists(List<AppOrderList> appOrderLists) {
		this.appOrderLists = appOrderLists;
	}

}
