/*
 * Shows a withdrawal screen: the balance passed in the "money" extra is displayed, the user types
 * an amount, and confirming posts that amount with the saved login token to the server. Views are
 * bound in onCreate before any text is set, so the fields are null until then. A reply of type 100
 * toasts success, returns RESULT_OK and closes the screen; type 101 toasts the server's msg; any
 * other type does nothing. Analytics sessions are opened in onResume and closed in onPause.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class withdrawCashActivity extends Activity {
	@InjectView(R.id.title_title) TextView mTitleTitle;
	@InjectView(R.id.withdrawCash_money1) TextView mWithdrawCashMoney1;
	@InjectView(R.id.withdrawCash_money) EditText mWithdrawCashMoney;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        // Must follow setContentView so the ids resolve in the inflated layout, and come before
        // the fields are used below.
        ButterKnife.inject(this);
        
        mTitleTitle.setText("提现");
        // getStringExtra gives null when the caller sent no "money" extra.
        mWithdrawCashMoney1.setText(getIntent().getStringExtra("money"));
	}

	@OnClick(R.id.title_back)
	public void back() {
		finish();
	}
	
	@OnClick(R.id.withdrawCash_ok)
	public void ok() {
		String txt = mWithdrawCashMoney.getText().toString().trim();
		// Only empty text and exactly "0" are skipped; text that is not a number is refused with a
		// toast, and any other goes to the request.
		if(txt.length()!=0 && !txt.equals("0")) {
			try {
				// For example "12.5" becomes 12.5 and is sent, "0.0" passes the check above and is
				// sent as 0.0, and "abc" throws and shows the toast below.
				double money = Double.parseDouble(txt);
				withdrawCash(money);
			} catch (NumberFormatException e) {
				Utils.ToastShort(this, "请输入正确的金额");
			}
		}
	}
	
	/**
	 * The amount goes out as the "money" parameter and the token as "token"; only onSuccess is
	 * handled.
	 */
	private void withdrawCash(double money) {
		RequestParams mParams = new RequestParams();
		mParams.put("money", money);
		// Falls back to the given default when no token has been saved.
		mParams.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.USER_TIXIAM, mParams, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("钱包提现 -请求 :" + response);
				try {
					// getInt throws JSONException when "type" is missing, which the catch below
					// logs.
					if (response.getInt("type") == 100) {
						Toast.makeText(withdrawCashActivity.this, "您的提现申请已成功提交，系统将尽快审核！", Toast.LENGTH_SHORT).show();
						// Lets the activity that started this screen see in its result callback
						// that the request went through.
						setResult(Activity.RESULT_OK);
						finish();
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(withdrawCashActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so each visible period is counted.
		MobclickAgent.onResume(this);  //友盟统计
	}

	@Override
	public void onPause() {
		super.onPause(); 
		MobclickAgent.onPause(this);  //友盟统计
	}
}
