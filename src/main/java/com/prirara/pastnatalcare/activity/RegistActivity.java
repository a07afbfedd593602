/*
 * Runs a registration screen for two account kinds chosen by the incoming type extra: ordinary
 * users, and the kind whose extra fields sit in mRegistJishiLayout. The user enters a phone number
 * and requests an SMS code, which starts a sixty-second countdown on the button, then fills the
 * form and commits, which posts the fields to the endpoint for that kind. activityType and
 * haveGotMessageCode carry state between these steps. A main-thread Handler receives the countdown
 * ticks from a worker thread, so only the UI thread touches the button.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class RegistActivity extends Activity {

	@InjectView(R.id.title_back)
	ImageButton mTitleBack;
	@InjectView(R.id.title_title)
	TextView mTitleTitle;
	@InjectView(R.id.title_button)
	ImageButton mTitleButton;
	@InjectView(R.id.regist_name)
	EditText mRegistName;
	@InjectView(R.id.regist_phone)
	EditText mRegistPhone;
	@InjectView(R.id.regist_code)
	EditText mRegistCode;
	@InjectView(R.id.regist_getcode)
	Button mRegistGetcode;
	@InjectView(R.id.regist_psd)
	EditText mRegistPsd;
	@InjectView(R.id.regist_psdshow)
	CheckBox psdShow;
	@InjectView(R.id.regist_middleDivider)
	TextView mRegistMiddleDivider;
	@InjectView(R.id.regist_realName)
	EditText mRegistRealName;
	@InjectView(R.id.regist_gender)
	EditText mRegistGender;
	@InjectView(R.id.regist_age)
	EditText mRegistAge;
	@InjectView(R.id.regist_address)
	EditText mRegistAddress;
	@InjectView(R.id.regist_jishiLayout)
	LinearLayout mRegistJishiLayout;
	@InjectView(R.id.regist_commit)
	ImageButton mRegistCommit;
	@InjectView(R.id.regist_login)
	ImageButton mRegistLogin;
	@InjectView(R.id.regist_checkbox)
	CheckBox mCheckbox;

	/**
	 * These two values serve as the type extra read on entry and passed to the login screen, and
	 * as the base for the SMS request's userType.
	 */
	public static final int TYPE_USER = 0; // 用户
	public static final int TYPE_JISHI = 1; // 康复师

	int activityType = TYPE_USER; // 0:用户     1：康复师

	/**
	 * Becomes true as soon as a code request is sent with a non-empty phone, whatever the server
	 * replies; commit is refused until then.
	 */
	boolean haveGotMessageCode; // 是否获取了短信验证码


	/**
	 * Created on the thread that builds the activity, so its messages are handled on the UI
	 * thread. Code 1 shows the seconds left from arg1, code 2 re-enables the button and restores
	 * its label, and other codes are ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				mRegistGetcode.setText(msg.arg1 + "秒后再次获取");
			}else if(msg.what == 2){
				mRegistGetcode.setEnabled(true);
				mRegistGetcode.setText("获取验证码");
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		ButterKnife.inject(this);

		initView();
		initData();
		initListener();
	}

	private void initView() {
		mTitleTitle.setText("注册");
		// Defaults to TYPE_USER when no extra is given; a value other than the two constants keeps
		// the user layout, and commit then sends nothing.
		activityType = getIntent().getIntExtra("type", TYPE_USER);

		if (activityType == TYPE_JISHI) {
			mTitleTitle.setText("康复师注册");
			mRegistMiddleDivider.setVisibility(View.GONE);
			mRegistJishiLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initData() {

	}

	private void initListener() {
		/** 密码显示和隐藏 **/
		psdShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Checked shows the password as typed; unchecked masks it again.
					mRegistPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					mRegistPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
	}


	@OnClick({ R.id.title_back, R.id.regist_getcode, R.id.regist_commit,
		R.id.regist_login })
		void press(View view) {
			switch (view.getId()) {
			case R.id.title_back:
				System.out.println("RegistActivity.press back");
				finish();
				break;
			case R.id.regist_getcode:
				getMagCode();
				break;
			case R.id.regist_commit:
				if (!haveGotMessageCode) {
					Toast.makeText(this, "请先获取短信验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (activityType == TYPE_USER) {
					UserRegist();
				} else if (activityType == TYPE_JISHI) {
					JishiRegist();
				}
				break;
			case R.id.regist_login:
				System.out.println("RegistActivity.press");
				Intent intent = new Intent(RegistActivity.this, LoginActivity.class);
				// Hands the same role on to the login screen.
				if (activityType == TYPE_USER) {
					intent.putExtra("type", TYPE_USER);
				} else if (activityType == TYPE_JISHI) {
					intent.putExtra("type", TYPE_JISHI);
				}
				startActivity(intent);
				break;
			default:
				break;
			}
		}

	/** 用户注册 **/
	private void UserRegist() {
		String name = mRegistName.getText().toString();
		String phone = mRegistPhone.getText().toString();
		String msgCode = mRegistCode.getText().toString();
		String psd = mRegistPsd.getText().toString();
		String cityName = Utils.SPGetString(RegistActivity.this, "city", "重庆市");

		// A cleared agreement box wins over empty fields, so with both only the agreement toast
		// shows. Only length is checked, so input made only of spaces passes.
		if (!mCheckbox.isChecked() || name.length() == 0
				|| phone.length() == 0 || msgCode.length() == 0
				|| psd.length() == 0) {
			if(!mCheckbox.isChecked()){
				Utils.ToastShort(RegistActivity.this, "请同意用户协议");
			}else{
				Utils.ToastShort(RegistActivity.this, "请补全资料");
			}
			return;
		}

		RequestParams params = new RequestParams();
		params.put("userCode", name);
		params.put("userTel", phone);
		params.put("checkNumber", msgCode);
		params.put("userPassword", psd);
		params.put("userRegisterCityName",cityName);
		MyHttp.getInstance(this).post(MyHttp.REGIST_USER, params,
				new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("用户注册 : " + response);
				try {
					// On 100, FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in the task
					// to the front and clears the activities above it, this one included. On 101
					// the server's msg is shown, and any other value gives a generic server-error
					// toast.
					if (response.getInt("type") == 100) {
						Utils.ToastShort(RegistActivity.this, "注册成功");
						Intent intent = new Intent(RegistActivity.this, LoginActivity.class);
						intent.putExtra("type", TYPE_USER);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(RegistActivity.this, msg);
					}
					else {
						Utils.ToastShort(RegistActivity.this, "服务器异常");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 康复师注册 **/
	private void JishiRegist() {
		String name = mRegistName.getText().toString();
		String phone = mRegistPhone.getText().toString();
		String msgCode = mRegistCode.getText().toString();
		String psd = mRegistPsd.getText().toString();

		String realname = mRegistRealName.getText().toString();
		String gender = mRegistGender.getText().toString();
		String age = mRegistAge.getText().toString();
		String address = mRegistAddress.getText().toString();

		if (!mCheckbox.isChecked() || name.length() == 0
				|| phone.length() == 0 || msgCode.length() == 0
				|| psd.length() == 0 || realname.length() == 0
				|| gender.length() == 0 || age.length() == 0
				|| address.length() == 0) {
			if(!mCheckbox.isChecked()){
				Utils.ToastShort(RegistActivity.this, "请同意用户协议");
			}else{
				Utils.ToastShort(RegistActivity.this, "请补全资料");
			}
			return;
		}

		RequestParams params = new RequestParams();
		params.put("recoveryNickname", name);
		params.put("recoveryTel", phone);
		params.put("checkNumber", msgCode);
		params.put("recoveryPassword", psd);

		params.put("recoveryRealName", realname);
		// Only the exact text "男" maps to 1; any other text, including " 男" with a space, maps to
		// 2.
		params.put("recoverySex", gender.equals("男") ? 1 : 2); // 1:男      2:女
		params.put("recoveryAge", age);
		params.put("revoveryAddress", address);
		MyHttp.getInstance(this).post(MyHttp.REGIST_JISHI, params,
				new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("技师注册 : " + response);
				try {
					// On 100 the next screen opens with no extras and this one stays open beneath
					// it; 101 shows the server's msg, and any other value shows nothing.
					if (response.getInt("type") == 100) {
						Intent intent = new Intent(RegistActivity.this, RegistInfoActivity.class);
						startActivity(intent);
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(RegistActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Counts from 60 down to 1, sending one code-1 message per second with the count in arg1, then
	 * sends code 2. The button therefore reads 60 first and comes back about sixty seconds after
	 * the tap, and an interrupt is only printed while the count goes on.
	 */
	class myTimeThread implements Runnable{
		@Override
		public void run() {
			int i = 60;
			while(i > 0){
				Message message = new Message();
				message.what = 1;
				message.arg1 = i;
				mHandler.sendMessage(message);
				i--;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			mHandler.sendEmptyMessage(2);
		}
	}

	/** 获取短信验证码 **/
	private void getMagCode() {
		System.out.println("请求短信");
		String phone = mRegistPhone.getText().toString();
		// An empty phone only shows a toast: nothing is sent and the button stays enabled.
		if (phone.length() != 0) {
			haveGotMessageCode = true;
			// Disabling the button before the timer starts keeps a second tap from launching
			// another request and timer; only the code-2 message re-enables it.
			mRegistGetcode.setEnabled(false);
			new Thread(new myTimeThread()).start();
			RequestParams params = new RequestParams();
			params.put("telNumber", phone);
			params.put("sendType", 1);
			// userType is activityType plus one, so TYPE_USER 0 sends 1 and TYPE_JISHI 1 sends 2.
			params.put("userType", activityType + 1);
			MyHttp.getInstance(this).post(MyHttp.GET_MSGCODE, params,
					new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					System.out.println("获取短信" + response);
					try {
						// Only types 103 and 101 produce a toast and other replies are silent; the
						// countdown runs whatever the outcome.
						if (response.getInt("type") == 103) {

							Utils.ToastShort(RegistActivity.this, "服务器异常");

						} else if (response.getInt("type") == 101) {
							Toast.makeText(RegistActivity.this,
									response.getString("msg"), Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}


				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					// A failed request is only logged, so the button stays disabled until the
					// countdown ends and haveGotMessageCode remains true.
					super.onFailure(statusCode, headers, responseString,
							throwable);
					System.out.println("statusCode = [" + statusCode
							+ "], headers = [" + headers
							+ "], responseString = [" + responseString
							+ "], throwable = [" + throwable + "]");
				}
			});
		} else {
			Utils.ToastShort(RegistActivity.this, "请填写手机号");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The resume report is paired with the pause report below, so the analytics agent sees
		// each visit to this screen begin and end.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
