/*
 * Response entity wrapping one PostageBean, whose BigDecimal holds the charge.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.PostageBean;

/**
 * 运费
 */
public class PostageEntity extends BaseEntity {
	private PostageBean postageBean;

	public PostageBean getPostageBean() {
		return postageBean;
	}

	public void setPostageBean(PostageBean postageBean) {
		this.postageBean = postageBean;
	}
}
