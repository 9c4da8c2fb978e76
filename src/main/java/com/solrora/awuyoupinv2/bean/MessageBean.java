/*
 * Serializable record of a system message with id, title, content and creation date. The id is a
 * boxed Long, so it can be null when absent, and the date stays a string that is never parsed
 * here.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 系统消息
 */
public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	private String title;
	private String content;
	private String createDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
}
