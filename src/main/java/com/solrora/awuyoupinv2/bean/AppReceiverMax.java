/*
 * Receiver list response: the receivers, a limit on how many there may be, a list state code, a
 * message and a save flag. Each is held as given, and nothing here checks that the list stays
 * within the limit.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.util.List;

public class AppReceiverMax implements Serializable {
	private static final long serialVersionUID = -144226963014019129L;

	public Integer getMAX_RECEIVER_COUNT() {
		return MAX_RECEIVER_COUNT;
	}

	/**
	 * The parameter name mAX_RECEIVER_COUNT differs from the field name, so the assignment reaches
	 * the field without needing this.
	 */
	public void setMAX_RECEIVER_COUNT(Integer mAX_RECEIVER_COUNT) {
		MAX_RECEIVER_COUNT = mAX_RECEIVER_COUNT;
	}

	/**
	 * A boxed Integer, so the limit can be null when unset.
	 */
	private Integer MAX_RECEIVER_COUNT;

	private Integer receiverListStates;
	private Boolean isSave;
	private String receiverListMsg;

	public Integer getReceiverListStates() {
		return receiverListStates;
	}

	public void setReceiverListStates(Integer receiverListStates) {
		this.receiverListStates = receiverListStates;
	}

	public Boolean getIsSave() {
		return isSave;
	}

	public void setIsSave(Boolean isSave) {
		this.isSave = isSave;
	}

	public String getReceiverListMsg() {
		return receiverListMsg;
	}

	public void setReceiverListMsg(String receiverListMsg) {
		this.receiverListMsg = receiverListMsg;
	}

	public List<AppReceiver> getAppReceivers() {
		return appReceivers;
	}

	public void setAppReceivers(List<AppReceiver> appReceivers) {
		this.appReceivers = appReceivers;
	}

	private List<AppReceiver> appReceivers;

}
