/*
 * Serializable holder for one review of an order item: target id, score, text and uploaded image
 * addresses.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价的订单商品
 */
public class AppReviewOrderItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 被评价的订单商品 id */
	private Long reviewId;
	/**
	 * Boxed Integer with no range check here, so any value or null can be stored.
	 */
	private Integer score;
	private String content;
	/** 已上传图片的地址 */
	private List<String> images;

	public Long getReviewId() {
		return reviewId;
	}

	public void setReviewId(Long reviewId) {
		this.reviewId = reviewId;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}
}
