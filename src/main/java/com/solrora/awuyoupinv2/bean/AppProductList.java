/*
 * Serializable holder for one product as listed, with ids, prices, a static page path and three
 * Boolean flags. It is also the product nested in each cart item.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品
 */
public class AppProductList implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long productId;
	/**
	 * Links the product to an AppBrand by id value only; no brand object is kept.
	 */
	private Long brandId;
	private String name;
	private String image;
	private BigDecimal price;
	/**
	 * Price and market price are independent BigDecimals; nothing here derives one from the other.
	 */
	private BigDecimal marketPrice;
	private String specificationDesc;
	private String staticPath;
	/**
	 * The flags are boxed Booleans, so each may be null, and unboxing a null in a condition throws
	 * NullPointerException. Compare them with Boolean.TRUE instead.
	 */
	private Boolean showPrice;
	private Boolean isCanPurchase;
	private Boolean isPromotion;

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public Long getBrandId() {
		return brandId;
	}

	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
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

	public String getStaticPath() {
		return staticPath;
	}

	public void setStaticPath(String staticPath) {
		this.staticPath = staticPath;
	}

	public Boolean getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(Boolean showPrice) {
		this.showPrice = showPrice;
	}

	public Boolean getIsCanPurchase() {
		return isCanPurchase;
	}

	public void setIsCanPurchase(Boolean isCanPurchase) {
		this.isCanPurchase = isCanPurchase;
	}

	public Boolean getIsPromotion() {
		return isPromotion;
	}

	public void setIsPromotion(Boolean isPromotion) {
		this.isPromotion = isPromotion;
	}
}
