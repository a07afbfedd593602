package com.prirara.pastnatalcare.widget;

/**
 * Told when a payment has gone through.
 */
public interface MyPayCompleteListener {

	/** @param payType the server's id of the pay type that was used */
	void onPayComplete(int payType);
}
