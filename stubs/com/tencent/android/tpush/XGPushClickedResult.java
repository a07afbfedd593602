/*
 * Stand-in for com.tencent.android.tpush.XGPushClickedResult of the XG (Tencent) push SDK
 * (not the real SDK): the notification a user clicked to open an activity.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

	private final String customContent;

	/** For tests, which hand it to XGPushManager.setClickedResultForTest. */
	public XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	/** The notification's custom key/value content as JSON text. */
	public String getCustomContent() {
		return customContent;
	}
}
