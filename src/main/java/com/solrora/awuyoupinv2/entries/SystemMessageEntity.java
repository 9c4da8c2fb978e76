/*
 * Response entity wrapping a list of MessageBean system messages; MessageDaoImpl keeps read status
 * separately in a local table.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.bean.MessageBean;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageEntity extends BaseEntity {
	private List<MessageBean> appSystemMessages;

	public List<MessageBean> getAppSystemMessages() {
		return appSystemMessages;
	}

	public void setAppSystemMessages(List<MessageBean> appSystemMessages) {
		this.appSystemMessages = appSystemMessages;
	}
}
