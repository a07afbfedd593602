/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay mobile payment SDK. It is NOT the real
 * SDK: it talks to nobody and takes no money. It answers unpaid (resultStatus 6001) unless a test
 * has called setPaidForTest(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paidForTest;

	/** Test hook: make every following pay() answer paid (true) or unpaid (false, the default). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public PayTask(Activity activity) {
	}

	/** Blocks like the real call; returns "resultStatus={..};memo={..};result={..}". */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
