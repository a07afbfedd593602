package com.prirara.pastnatalcare.widget.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.prirara.pastnatalcare.widget.MyPayCompleteListener;
import com.prirara.pastnatalcare.widget.Utils;

/**
 * Pays through Alipay. PayTask.pay blocks, so it runs on its own thread; the answer is handled
 * on the UI thread: resultStatus 9000 completes the payment, anything else only tells the user.
 */
public class MyAlipayManager {

	private static final String STATUS_PAID = "9000";
	private static final String STATUS_CANCELED = "6001";

	private final Activity activity;
	private final MyPayCompleteListener listener;
	private int payType;

	private MyAlipayManager(Activity activity, MyPayCompleteListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** A manager for one payment started from activity. */
	public static MyAlipayManager getInstance(Activity activity, MyPayCompleteListener listener) {
		return new MyAlipayManager(activity, listener);
	}

	/** The server's pay type id handed to onPayComplete. */
	public MyAlipayManager setPayType(int payTypeId) {
		this.payType = payTypeId;
		return this;
	}

	/**
	 * @param subject order title
	 * @param body    product name
	 * @param price   amount in yuan, e.g. "37.5"
	 */
	public void pay(String subject, String body, String price) {
		final String orderInfo = "subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String status = resultStatus(new PayTask(activity).pay(orderInfo, true));
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (STATUS_PAID.equals(status)) {
							if (listener != null) {
								listener.onPayComplete(payType);
							}
						} else if (STATUS_CANCELED.equals(status)) {
							Utils.ToastShort(activity, "支付取消");
						} else {
							Utils.ToastShort(activity, "支付失败");
						}
					}
				});
			}
		}).start();
	}

	/** The value of resultStatus={...} in PayTask's answer, or null. */
	private static String resultStatus(String result) {
		if (result == null) {
			return null;
		}
		String key = "resultStatus={";
		int start = result.indexOf(key);
		if (start < 0) {
			return null;
		}
		start += key.length();
		int end = result.indexOf('}', start);
		return end < 0 ? null : result.substring(start, end);
	}
}
