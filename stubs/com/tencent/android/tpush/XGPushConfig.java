/*
 * Stand-in for com.tencent.android.tpush.XGPushConfig of the XG (Tencent) push SDK
 * (not the real SDK).
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	public static void enableDebug(Context context, boolean debugMode) {
	}
}
