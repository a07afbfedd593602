/*
 * Login screen shared by ordinary users and technicians (jishi). The intent's "type" extra, read
 * once in onCreate, decides which endpoint the main button posts to and which mode the
 * password-recovery and registration screens open in. A login posts phone and password through
 * MyHttp with a JSON handler. A response type of 100 records the login state and token through
 * Utils and opens MainActivity, and 101 shows the server's message. Both login flows share
 * mDialog: each request's onStart creates it and the success callback dismisses it.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.MyLocationService;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LoginActivity extends Activity implements View.OnClickListener {
	@InjectView(R.id.login_phone)
	EditText mLoginPhone;
	@InjectView(R.id.login_password)
	EditText mLoginPassword;
	@InjectView(R.id.login_login)
	ImageButton mLoginBtn;
	@InjectView(R.id.login_forget)
	ImageButton mLoginForget;
	@InjectView(R.id.login_regist)
	ImageButton mLoginRegist;
	@InjectView(R.id.login_login2)
	TextView mLogin2;
	
	ProgressDialog mDialog;
	/**
	 * Holds the "type" extra, defaulting to TYPE_USER when the extra is absent. Any value other
	 * than TYPE_USER or TYPE_JISHI makes the login and register buttons do nothing.
	 */
	int activityType = 0;
	/*
	 * 进入登录界面的类型 , 是用户登录界面还是技师登录界面
	 */
	public static final int TYPE_USER = 0;
	public static final int TYPE_JISHI = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.inject(this);
		initView();
		initData();
		initlistener();
	}

	private void initView() {
		activityType = getIntent().getIntExtra("type", TYPE_USER);
	}

	private void initData() {
	}

	private void initlistener() {
		mLoginBtn.setOnClickListener(this);
		mLoginForget.setOnClickListener(this);
		mLoginRegist.setOnClickListener(this);
		mLogin2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The login_login2 text always takes the technician path, whatever activityType is, while
		// the main login_login button follows activityType.
		switch (v.getId()) {
		case R.id.login_login2:
			loginJishi();
			break;
		case R.id.login_login:
			if (activityType == TYPE_USER) {
				loginUser();
			} else if (activityType == TYPE_JISHI) {
				loginJishi();
			}
			break;
		case R.id.login_forget:
			Intent intent4 = new Intent(LoginActivity.this,
					MyPasswordFind.class);
			// Only TYPE_JISHI marks the recovery as non-common-user; every other activityType,
			// including unknown ones, counts as a common user.
			if (activityType == TYPE_JISHI) {
				intent4.putExtra("isCommonUser", false);
				System.out.println("iscommon false");
			} else {
				intent4.putExtra("isCommonUser", true);
				System.out.println("iscommon true");
			}
			intent4.putExtra("activityType", MyPasswordFind.TYPE_FIND_LOGIN_PASSWORD);
			startActivity(intent4);
			break;
		case R.id.login_regist:
			// Registration opens with the same type this screen was opened with, so a technician
			// login leads to technician registration.
			if (activityType == TYPE_USER) {
				Intent intent8 = new Intent(LoginActivity.this,
						RegistActivity.class);
				intent8.putExtra("type", TYPE_USER);//表明注册用户和技师
				startActivity(intent8);
			} else if (activityType == TYPE_JISHI) {
				Intent intent9 = new Intent(LoginActivity.this,
						RegistActivity.class);
				intent9.putExtra("type", TYPE_JISHI);
				startActivity(intent9);
			}

			break;
		}
	}

	//技师登录
	private void loginJishi() {

		// Both fields are checked only for being empty; whitespace-only input passes and is sent
		// as typed.
		String phone = mLoginPhone.getText().toString();
		String psd = mLoginPassword.getText().toString();
		if (phone.length() == 0 || psd.length() == 0) {
			Utils.ToastShort(this, "用户名密码不能为空");
			return;
		}
		
		RequestParams params = new RequestParams();
		params.put("recoveryTel", phone);
		params.put("recoveryPassword", psd);
		// The push token and stored coordinates go along with the credentials, each falling back
		// to an empty string when nothing has been saved under its key.
		params.put("token", Utils.SPGetString(this, "pushToken", ""));
		params.put("latitude", Utils.SPGetString(this, "latitude", ""));
		params.put("longitude", Utils.SPGetString(this, "longitude", ""));
		MyHttp.getInstance(this).post(MyHttp.LOGIN_JISHI, params, new JsonHttpResponseHandler(){
			
			public void onStart() {
				super.onStart();
				mDialog = ProgressDialog.show(LoginActivity.this, "提示", "请稍等...");
				mDialog.setCancelable(true);
			}

			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					if(response.getInt("type")==100){
						//保存技师id
						Utils.SPPutInt(LoginActivity.this, "jishiId", response.getInt("types"));
						MobclickAgent.onProfileSignIn(phone);
						// This comparison must run before "phone" is overwritten below. When a
						// different number logs in, the cached gaodeId in the UserData preferences
						// is removed so it is not carried over to the new account.
						if(!phone.equals(Utils.SPGetString(LoginActivity.this, "phone", ""))){
							SharedPreferences pre = getSharedPreferences("UserData", MODE_PRIVATE);
							SharedPreferences.Editor ed = pre.edit();
							ed.remove("gaodeId");
							ed.commit();
						}
						mDialog.dismiss();
						//登陆成功！ 
						Utils.SPPutBoolean(LoginActivity.this, "isLogin", true);
						Utils.SPPutBoolean(LoginActivity.this, "isCommonUser", false);
						Utils.SPutString(LoginActivity.this,  "phone", phone);
						Utils.SPutString(LoginActivity.this, "loginToken", response.getString("object"));
						

						Intent intent7 = new Intent(LoginActivity.this, MainActivity.class);
						intent7.putExtra("tab", 3);
						// Requests tab 3. With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity
						// in the task is reused and the activities above it are finished.
						intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent7);
						
						//开启定位服务
						startService(new Intent(LoginActivity.this, MyLocationService.class));
						
						
					}else if(response.getInt("type")==101){
						// A 101 response carries the server's refusal text in "msg". The user may
						// already have cancelled the dialog, hence the isShowing check before
						// dismissing.
						if(mDialog.isShowing())
							mDialog.dismiss();
						String msg = response.getString("msg");
						Utils.ToastShort(LoginActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			
		});
	}
	
	
	/*
	 * 用户名密码登录请求
	 */
	private void loginUser() {
		String phone = mLoginPhone.getText().toString();
		String psd = mLoginPassword.getText().toString();
		if (phone.length() == 0 || psd.length() == 0) {
			Utils.ToastShort(this, "用户名密码不能为空");
			return;
		}

		RequestParams params = new RequestParams();
		// Ordinary users log in with the memberTel and password keys and send no location. On
		// success there is no technician id or gaodeId handling.
		params.put("memberTel", phone);
		params.put("password", psd);
		params.put("token", Utils.SPGetString(this, "pushToken", ""));
		MyHttp.getInstance(this).post(MyHttp.LOGIN_USER, params, new JsonHttpResponseHandler(){

			public void onStart() {
				super.onStart();
				mDialog = ProgressDialog.show(LoginActivity.this, "提示", "请稍等...");
				mDialog.setCancelable(true);
			}
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					if(response.getInt("type")==100){
						mDialog.dismiss();
						//保存数据，
						// 开启主界面；
						MobclickAgent.onProfileSignIn(phone);
						Utils.SPPutBoolean(LoginActivity.this, "isLogin", true);
						Utils.SPPutBoolean(LoginActivity.this, "isCommonUser", true);
						Utils.SPutString(LoginActivity.this,  "phone", phone);
						Utils.SPutString(LoginActivity.this, "loginToken", response.getString("object"));
						
						Intent intent7 = new Intent(LoginActivity.this, MainActivity.class);
						intent7.putExtra("tab", 3);
						intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent7);
					}else if(response.getInt("type")==101){
						if(mDialog.isShowing())
							mDialog.dismiss();
						String msg = response.getString("msg");
						Utils.ToastShort(LoginActivity.this, msg);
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
		// Pairs with onPause so Umeng analytics can time each visit to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
