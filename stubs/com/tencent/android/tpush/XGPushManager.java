/*
 * Stand-in for com.tencent.android.tpush.XGPushManager of the XG (Tencent) push SDK. It is NOT
 * the real SDK: there is no push server. registerPush hands out a generated token; a clicked
 * notification exists only if a test has set one with setClickedResultForTest.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

	private static final String TOKEN = UUID.randomUUID().toString();

	private static volatile XGPushClickedResult clickedResult;

	/** Test hook: the result onActivityStarted returns (null, the default, means no click). */
	public static void setClickedResultForTest(XGPushClickedResult result) {
		clickedResult = result;
	}

	/** Calls callback.onSuccess(token, 0) on the main thread. */
	public static void registerPush(Context context, final XGIOperateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(TOKEN, 0);
			}
		});
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		return clickedResult;
	}
}
