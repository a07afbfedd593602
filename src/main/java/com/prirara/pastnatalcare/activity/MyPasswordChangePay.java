/*
 * Shows the options for the pay password. onCreate binds the views and makes the activity the
 * click listener for the back button and the three rows. It then asks the server whether the user
 * already has a pay password, using the common or jishi endpoint according to the isCommonUser
 * preference. The reply decides which rows appear: either the first-time set row, or the change
 * and find rows. Taps then open MyPasswordChangePay2 with a type extra, or MyPasswordFind.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置 => 我的账户=> 支付密码
 * 
 */
public class MyPasswordChangePay extends Activity implements View.OnClickListener {
	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_title)
	TextView title;
	@InjectView(R.id.password_2_layout1)
	ViewGroup layout1;
	@InjectView(R.id.password_2_layout2)
	ViewGroup layout2;
	@InjectView(R.id.password_2_layout3)
	ViewGroup layout3;
	
	/**
	 * This class only ever makes rows and dividers visible and never hides them, so whatever shows
	 * before the query returns comes from the layout.
	 */
	@InjectView(R.id.password_2_divider1)
    View mPassword2Divider1;
	@InjectView(R.id.password_2_divider2)
    View mPassword2Divider2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypassword_pay);
		ButterKnife.inject(this);
		title.setText("支付密码");

		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		// The activity itself handles all four taps in onClick, dispatched by view id.
		back.setOnClickListener(this);
		// The query starts right after binding, so the rows it reveals are already bound when the
		// callback runs.
		if(Utils.SPGetBoolean(MyPasswordChangePay.this, "isCommonUser", true)){
			userHavePayPassword(); //日常用户查询是否有密码
		}else{
			jishiHavePayPassword(); //jishi 是否有支付密码
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.password_2_layout1:
			// 旧密码修改
			Intent intent = new Intent(this, MyPasswordChangePay2.class);
			// The type extra tells MyPasswordChangePay2 whether to change an existing password or
			// set a first one; the two rows differ only in this value.
			intent.putExtra("type", MyPasswordChangePay2.TYPE_CHANGEPSD);//传递类型 2:修改密码
			startActivity(intent);
			break;
		case R.id.password_2_layout3:
			Intent intent3 = new Intent(this, MyPasswordChangePay2.class);
			intent3.putExtra("type", MyPasswordChangePay2.TYPE_SETPSD);//传递类型 4:第一次设置密码
			startActivity(intent3);
			break;
		case R.id.password_2_layout2:
			// 找回旧密码
			Intent intent2 = new Intent(this, MyPasswordFind.class);
			startActivity(intent2);
			break;

		default:
			break;
		}
	}
	
	  
	    /**
		 * 查询是否有支付密码 日常用户
		 */
		private void userHavePayPassword() {
			// Posts only the login token. The handler is created here on the main thread, so loopj
			// delivers its callbacks there and they may update views directly.
			RequestParams params = new RequestParams();
			params.put("token", Utils.SPGetString(this, "loginToken", ""));
			MyHttp http = MyHttp.getInstance(this);
			http.post(MyHttp.HAVE_PAYPASSWORD, params,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							System.out.println("查询是否有支付密码 -请求 :" + response);
							try {
								if (response.getInt("type") == 100) {
									int object = response.getInt("object");
									// For example, object 0 reveals only the set-password row and
									// its divider. Object 1 reveals the change and find rows and
									// the other divider. Any other value leaves every row as the
									// layout set it.
									if (object == 0) {// 不存在
										layout3.setVisibility(View.VISIBLE);
										mPassword2Divider2.setVisibility(View.VISIBLE);
									} else if (object == 1) {// 存在
										mPassword2Divider1.setVisibility(View.VISIBLE);
										layout1.setVisibility(View.VISIBLE);
										layout2.setVisibility(View.VISIBLE);
									}
								} else if (response.getInt("type") == 101) { // 不成功
									String msg = response.getString("msg");
									Utils.ToastShort(MyPasswordChangePay.this,msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	    
	    
	  
	    /**
		 * 查询是否有支付密码 jishi用户
		 */
		private void jishiHavePayPassword() {
			// Identical to userHavePayPassword, including the visibility rules, apart from the
			// jishi endpoint and the log text.
			RequestParams params = new RequestParams();
			params.put("token", Utils.SPGetString(this, "loginToken", ""));
			MyHttp http = MyHttp.getInstance(this);
			http.post(MyHttp.JISHI_HAVE_PAYPASSWORD, params,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							System.out.println("查询jishi 是否有支付密码 -请求 :" + response);
							try {
								if (response.getInt("type") == 100) {
									int object = response.getInt("object");
									if (object == 0) {// 不存在
										layout3.setVisibility(View.VISIBLE);
										mPassword2Divider2.setVisibility(View.VISIBLE);
									} else if (object == 1) {// 存在
										mPassword2Divider1.setVisibility(View.VISIBLE);
										layout1.setVisibility(View.VISIBLE);
										layout2.setVisibility(View.VISIBLE);
									}
								} else if (response.getInt("type") == 101) { // 不成功
									String msg = response.getString("msg");
									Utils.ToastShort(MyPasswordChangePay.this,msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}

	    /**
	     * MobclickAgent analytics calls, kept paired between onResume and onPause.
	     */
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
