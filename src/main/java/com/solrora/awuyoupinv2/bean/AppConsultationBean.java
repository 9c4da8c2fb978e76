/*
 * Serializable holder pairing a consultation's text and date with its reply text and reply date;
 * every field except the id is a string as received.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 咨询与反馈
 */
public class AppConsultationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long consultationId;
	private String content;
	private String createDate;
	/**
	 * The reply fields are independent of the question fields; nothing here requires a reply to
	 * have a date.
	 */
	private String replyContent;
	private String replyDate;

	public Long getConsultationId() {
		return consultationId;
	}

	public void setConsultationId(Long consultationId) {
		this.consultationId = consultationId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyDate() {
		return replyDate;
	}

	public void setReplyDate(String replyDate) {
		this.replyDate = replyDate;
	}
}
