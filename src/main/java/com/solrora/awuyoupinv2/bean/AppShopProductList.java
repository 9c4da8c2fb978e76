/*
 * Serializable holder for a product inside a shop cart. It is like AppProductList, but with
 * shop-specific price fields and no flags.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 店铺购物车中的商品
 */
public class AppShopProductList implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long productId;
	/**
	 * Brand id by value, linking the product to its shop's AppBrand.
	 */
	private Long brandId;
	private String name;
	private String image;
	private String staticPath;
	private String specificationDesc;
	/**
	 * Named shopPrice and shopMarketPrice rather than price and marketPrice. Code handling both
	 * product types therefore needs separate getters.
	 */
	private BigDecimal shopPrice;
	private BigDecimal shopMarketPrice;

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

	public String getStaticPath() {
		return staticPath;
	}

	public void setStaticPath(String staticPath) {
		this.staticPath = staticPath;
	}

	public String getSpecificationDesc() {
		return specificationDesc;
	}

	public void setSpecificationDesc(String specificationDesc) {
		this.specificationDesc = specificationDesc;
	}

	public BigDecimal getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(BigDecimal shopPrice) {
		this.shopPrice = shopPrice;
	}

	public BigDecimal getShopMarketPrice() {
		return shopMarketPrice;
	}

	public void setShopMarketPrice(BigDecimal shopMarketPrice) {
		this.shopMarketPrice = shopMarketPrice;
	}
}
