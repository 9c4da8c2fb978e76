/*
 * Return policy value built on BaseBean: an id and a memo text, each stored and returned
 * unchanged.
 */
package com.solrora.awuyoupinv2.bean;

public class AppReturnPolicy extends BaseBean {
	private static final long serialVersionUID = 3689691812740179157L;
	/**
	 * A boxed Long, null until set.
	 */
	private Long returnPolicyId;
	private String memo;

	public Long getReturnPolicyId() {
		return returnPolicyId;
	}

	public void setReturnPolicyId(Long returnPolicyId) {
		this.returnPolicyId = returnPolicyId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
