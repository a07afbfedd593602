/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseReq of the WeChat Open SDK (not the real SDK).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
