/*
 * Stand-in for the WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay), a plain stand-in: the
 * payment request a pay screen fills and gives to IWXAPI.sendReq. It is always answered unpaid.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
