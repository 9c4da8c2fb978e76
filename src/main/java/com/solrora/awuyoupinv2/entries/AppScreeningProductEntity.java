/*
 * Response entity holding one AppScreeningProduct; calling getResult on an instance yields another
 * AppScreeningProductEntity, since BaseEntity parses into getClass().
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.AppScreeningProduct;

/**
 * 商品筛选
 */
public class AppScreeningProductEntity extends BaseEntity {
	private AppScreeningProduct appScreeningProduct;

	public AppScreeningProduct getAppScreeningProduct() {
		return appScreeningProduct;
	}

	public void setAppScreeningProduct(AppScreeningProduct appScreeningProduct) {
		this.appScreeningProduct = appScreeningProduct;
	}
}
