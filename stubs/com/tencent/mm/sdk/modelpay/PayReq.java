/*
 * Stand-in for com.tencent.mm.sdk.modelpay.PayReq of the WeChat Open SDK (not the real SDK).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	public String appId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String extData;
}
