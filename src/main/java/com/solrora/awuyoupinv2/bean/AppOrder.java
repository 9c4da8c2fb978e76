/*
 * Extends the order-list entry with price, postage, receiver, memo and creation date. An AppOrder
 * can therefore stand wherever an AppOrderList is expected, such as the rows OrderAdapter casts.
 */
package com.solrora.awuyoupinv2.bean;

import java.math.BigDecimal;

/**
 * 订单：订单列表的字段，加上商品金额、运费、收货人、留言和下单时间
 */
public class AppOrder extends AppOrderList {
	private static final long serialVersionUID = 1L;
	/**
	 * No code here ties price and postage to the inherited amount; any relation between them is
	 * left to whoever fills the object.
	 */
	private BigDecimal price;
	private BigDecimal postage;
	private AppReceiver appReceiver;
	private String memo;
	private String createDate;

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getPostage() {
		return postage;
	}

	public void setPostage(BigDecimal postage) {
		this.postage = postage;
	}

	public AppReceiver getAppReceiver() {
		return appReceiver;
	}

	public void setAppReceiver(AppReceiver appReceiver) {
		this.appReceiver = appReceiver;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
