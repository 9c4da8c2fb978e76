/*
 * Common base for server responses: a status, a success flag and a message, plus a parse method
 * that every subclass inherits.
 */
package com.solrora.awuyoupinv2.entries;

import com.solrora.awuyoupinv2.utils.JsonUtils;

/**
 * 服务器返回的公共部分：states、success、msg
 */
public class BaseEntity {
	private int states;
	private boolean success;
	private String msg;

	/**
	 * 把服务器返回的 json 解析成与本实体同类的对象，解析失败时返回 null
	 */
	public BaseEntity getResult(String json) {
		// getClass() is the runtime class, so new HomeEntity().getResult(json) parses into a
		// HomeEntity, and the caller casts the BaseEntity result back.
		return JsonUtils.toObject(json, getClass());
	}

	public int getStates() {
		return states;
	}

	public void setStates(int states) {
		this.states = states;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
