/*
 * Serializable holder for one delivery address with consignee, phone, area, street address,
 * identity card number and a default marker.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AppReceiver implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long receiverId;
	private String consignee;
	private String phone;
	/**
	 * The area is held both as an id and as a display name; nothing here keeps the two in step.
	 */
	private Long areaId;
	private String areaName;
	private String address;
	/**
	 * Stored as plain text with no format check.
	 */
	private String identityCard;
	/**
	 * Boxed Boolean, so null when unset; compare it with Boolean.TRUE rather than unboxing it.
	 */
	private Boolean isDefault;

	public Long getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(Long receiverId) {
		this.receiverId = receiverId;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Long getAreaId() {
		return areaId;
	}

	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}
}
