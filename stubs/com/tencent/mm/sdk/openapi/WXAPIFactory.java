/*
 * Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory of the WeChat Open SDK. It is NOT the real
 * SDK: no WeChat app is involved and no money moves. sendReq answers the way WeChat would, by
 * starting <package>.wxapi.WXPayEntryActivity with the response, whose handleIntent then calls
 * onResp. The answer is unpaid (errCode -2) unless a test has called setPaidForTest(true).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static final String EXTRA_ERR_CODE = "_stand_in_wxapi_resp_errcode";
	private static final String EXTRA_ERR_STR = "_stand_in_wxapi_resp_errstr";

	private static volatile boolean paidForTest;

	/** Test hook: make every following sendReq answer paid (true) or unpaid (false, the default). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context);
	}

	private static class StandInApi implements IWXAPI {

		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			boolean paid = paidForTest;
			String packageName = context.getPackageName();
			Intent intent = new Intent();
			intent.setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity");
			intent.putExtra(EXTRA_ERR_CODE, paid ? 0 : -2);
			intent.putExtra(EXTRA_ERR_STR, paid ? "" : "用户取消");
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			handler.onResp(resp);
			return true;
		}
	}
}
