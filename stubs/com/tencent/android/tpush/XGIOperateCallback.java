/*
 * Stand-in for com.tencent.android.tpush.XGIOperateCallback of the XG (Tencent) push SDK
 * (not the real SDK).
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
