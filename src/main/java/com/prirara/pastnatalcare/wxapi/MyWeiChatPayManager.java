package com.prirara.pastnatalcare.wxapi;

import android.content.Context;

import com.prirara.pastnatalcare.widget.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * Sends a WeChat pay request. WeChat answers through WXPayEntryActivity, which completes the
 * payment.
 */
public class MyWeiChatPayManager {

	/** The app's WeChat app id (placeholder). */
	public static final String APP_ID = "YOUR_WX_APP_ID";

	private final Context context;
	private final IWXAPI api;

	private MyWeiChatPayManager(Context context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
	}

	public static MyWeiChatPayManager getInstance(Context context) {
		return new MyWeiChatPayManager(context);
	}

	/**
	 * @param body     product name
	 * @param totalFee amount in fen, e.g. "3750"
	 */
	public void weichatPay(String body, String totalFee) {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		// The server offers no prepay endpoint, so the order goes along as plain text.
		req.extData = "body=" + body + "&total_fee=" + totalFee;
		if (!api.sendReq(req)) {
			Utils.ToastShort(context, "支付失败");
		}
	}
}
