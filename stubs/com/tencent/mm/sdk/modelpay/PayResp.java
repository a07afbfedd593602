/*
 * Stand-in for com.tencent.mm.sdk.modelpay.PayResp of the WeChat Open SDK (not the real SDK).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
