/*
 * Serializable holder for a list of memo strings; the list reference is stored and returned as is,
 * never copied.
 */
package com.solrora.awuyoupinv2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单留言，每个店铺一条
 */
public class MemoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<String> memos;

	public List<String> getMemos() {
		return memos;
	}

	public void setMemos(List<String> memos) {
		this.memos = memos;
	}
}
