/*
 * Shows a recharge screen where the user types an amount and goes on to the payment-choice screen,
 * while a note fetched from the server fills a text view. onCreate sets the layout, binds the
 * views, then starts the note request. ok checks the amount and hands it on through intent extras,
 * and the resume and pause hooks report the screen to the analytics agent.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class RechargeActivity extends Activity {

	@InjectView(R.id.title_back)ImageButton mTitleBack;
	@InjectView(R.id.title_title)TextView mTitleTitle;
	@InjectView(R.id.recharge_text)EditText mRechargeText;
	@InjectView(R.id.recharge_ok)ImageButton mRechargeOk;
	@InjectView(R.id.recharge_web)TextView mRecharge;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		// Binding has to follow setContentView, since the views are looked up in the layout just
		// set.
		ButterKnife.inject(this);
		
		mTitleTitle.setText("充值");
		
		/** 获取充值备注 **/
		rechargebeizhu();
	}
	
	@OnClick(R.id.title_back)
	public void back(){
		finish();
	}
	
	@OnClick(R.id.recharge_ok)
	public void ok(){
		// The emptiness test ignores surrounding spaces, but the price extra carries the text as
		// typed, so " 50 " passes and is sent with its spaces.
		if(mRechargeText.getText().toString().trim().length()!= 0){
			Intent intent = new Intent(this,Pay_2_chooseActivity.class);
			intent.putExtra("price", mRechargeText.getText().toString());
			intent.putExtra("activityType", Pay_2_chooseActivity.TYPE_RECHARGE);
			startActivity(intent);
		}else{
			Toast.makeText(this, "请先输入充值金额", Toast.LENGTH_SHORT).show();
		}
		
		
	}
	
	private void rechargebeizhu(){
		RequestParams params = new RequestParams();
		// Sends the stored login token, or an empty string when none has been saved.
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.USER_RECHARGE_BEIZHU, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("充值备注 -请求 :" + response);
				try {
					// A type of 100 fills mRecharge from object.rechargeremarksRemarks and 101
					// shows the server's msg, while any other value leaves the screen unchanged; a
					// missing key only prints a stack trace.
					if(response.getInt("type") == 100){
						JSONObject object = response.getJSONObject("object");
						mRecharge.setText(object.getString("rechargeremarksRemarks"));
					}else if(response.getInt("type") == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(RechargeActivity.this, msg);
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
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
