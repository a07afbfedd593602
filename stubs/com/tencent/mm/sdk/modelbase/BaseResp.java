/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseResp of the WeChat Open SDK (not the real SDK).
 * errCode: 0 paid, -1 failed, -2 cancelled.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;
	public String errStr;
}
