/*
 * The result arrives as an intent that onCreate or onNewIntent passes to an IWXAPI built with
 * MyWeiChatPayManager's app id, which reports back through onResp. The listener is static, so it
 * must be set before WeChat starts this activity. The pay type id is read from preferences,
 * falling back to 0 when none is stored.
 */
package com.prirara.pastnatalcare.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prirara.pastnatalcare.widget.MyPayCompleteListener;
import com.prirara.pastnatalcare.widget.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's pay result. Paid (errCode 0) completes the payment with the pay type id
 * stored under "weixinpayTypeIdChoosed"; otherwise the user is told. Finishes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * One listener shared by every instance; it stays set until replaced, so a stale one fires if
	 * it is not reset.
	 */
	private static MyPayCompleteListener mPayCompleteListener;

	private IWXAPI api;

	public static void setMyPayCompleteListener(MyPayCompleteListener listener) {
		mPayCompleteListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, MyWeiChatPayManager.APP_ID);
		// An intent the SDK does not handle gets no onResp, so the activity closes here instead of
		// staying open empty.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the intent being handled when WeChat reuses a running
		// instance.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			if (mPayCompleteListener != null) {
				mPayCompleteListener.onPayComplete(Utils.SPGetInt(this, "weixinpayTypeIdChoosed", 0));
			}
		} else if (resp.errCode == -2) {
			Utils.ToastShort(this, "支付取消");
		} else {
			Utils.ToastShort(this, "支付失败");
		}
		// Reached for every response, whether paid, canceled or failed.
		finish();
	}
}
