/*
 * Serializable holder for one product line inside an order, drawn on order cards through
 * OrderItemView.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单商品
 */
public class AppOrderItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String thumbnail;
	/**
	 * Both prices are independent BigDecimals; nothing here compares them or derives one from the
	 * other.
	 */
	private BigDecimal price;
	private BigDecimal marketPrice;
	/**
	 * Free text describing the chosen specification, kept as received.
	 */
	private String specificationDesc;
	/**
	 * Boxed Integer, so null when unset.
	 */
	private Integer quantity;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(BigDecimal marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getSpecificationDesc() {
		return specificationDesc;
	}

	public void setSpecificationDesc(String specificationDesc) {
		this.specificationDesc = specificationDesc;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
}
