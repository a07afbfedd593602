/*
 * Lets a signed-in user change the login password. onCreate inflates the layout, binds the views
 * and attaches one checkbox listener that masks or unmasks either password field. Tapping confirm
 * reads both fields and rejects empty or unchanged input with a toast. Otherwise it posts the old
 * password, the new password and the stored login token to one of two endpoints, chosen by the
 * isCommonUser preference. Both callbacks read the same JSON shape: type 100 opens MyPasswordOK,
 * and type 101 shows the server's msg.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

/**
 * 设置 我的账户/ 登陆密码
 */

public class MyPasswordChangeAccount extends Activity {
	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_title)
	TextView title;
	@InjectView(R.id.password_1_old)
	EditText oldPsd;// 旧密码
	@InjectView(R.id.password_1_new)
	EditText newPsd;// 新密码
	@InjectView(R.id.password_1_show1)
	CheckBox psdShow1;// 旧密码显示状态
	@InjectView(R.id.password_1_show2)
	CheckBox psdShow2;// 新密码显示状态
	@InjectView(R.id.password_1_change_btn)
	ImageButton queren;// 确认按钮
	/**
	 * Copies of the field text, taken again on every confirm tap and passed on to the request
	 * methods.
	 */
	String oldPassword,newPassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypassword_account);
		// Must follow setContentView, because binding searches the inflated hierarchy, and must
		// come before the lines below, which use the bound fields.
		ButterKnife.inject(this);
		title.setText("修改密码");
		// One listener serves both checkboxes and tells them apart by view id.
		psdShow1.setOnCheckedChangeListener(changeListener);
		psdShow2.setOnCheckedChangeListener(changeListener);
	}

	@OnClick(R.id.title_back)
	public void back() {
		finish();
	}
	
	@OnClick(R.id.password_1_change_btn)
	public void queren() {//点击确认按钮
		oldPassword = oldPsd.getText().toString();
		newPassword = newPsd.getText().toString();	
		
		// Checks run in order, so empty input is reported before equal input. With both fields
		// empty only the empty-password toast appears; with old "abc" and new "abc" the
		// same-password toast appears. Neither case sends a request.
		if(oldPassword.length()==0||newPassword.length()==0){
			Toast.makeText(MyPasswordChangeAccount.this, "密码不能为空", Toast.LENGTH_SHORT).show();
		}else if(oldPassword.equals(newPassword)){
			Toast.makeText(MyPasswordChangeAccount.this, "新密码不能与旧密码相同", Toast.LENGTH_SHORT).show();
	
		}else if(Utils.SPGetBoolean(MyPasswordChangeAccount.this, "isCommonUser", true)){
			changePassword(oldPassword, newPassword);
			
		}else{
			changeJishiPassword(oldPassword, newPassword);//jishi 修改密码
		}
		
	}
	
	/**
	 * 复选框显示密码状态的监听
	 */
	CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Resetting the input type switches the field between masked and plain text; any id
			// other than the two checkboxes is ignored.
			switch (buttonView.getId()) {
			case R.id.password_1_show1:
				if (isChecked) {
					System.out.println("----------------------");
					oldPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {

					oldPsd.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				break;
			case R.id.password_1_show2:
				if (isChecked) {
					newPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					newPsd.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				break;
			default:
				break;
			}
		}

		
	};


	/**
	 * 修改登录密码(日常用户)  --  和界面交互部分
	 */
	private void changePassword(String oldPsw, String newPsw) {
		// Posts asynchronously through the shared MyHttp instance, so this method returns at once
		// and the result arrives only in onSuccess.
		RequestParams params = new RequestParams();
		params.put("oldPassWord", oldPsw);
		params.put("newPassWord", newPsw);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp http = MyHttp.getInstance(this);
		http.post(MyHttp.CHANGE_LOGIN_PASSWORD, params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("修改登录密码 -请求 :" + response);
						try {
							// On success the next screen opens on top of this one without
							// finishing it, so back navigation returns here.
							if (response.getInt("type") == 100) {
								Toast.makeText(MyPasswordChangeAccount.this, "登录密码修改成功", Toast.LENGTH_SHORT).show();
								startActivity(new Intent(MyPasswordChangeAccount.this, MyPasswordOK.class));
							} else if (response.getInt("type") == 101) { // 不成功
								String msg = response.getString("msg");
								Utils.ToastShort(MyPasswordChangeAccount.this,msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	
	/**
	 * 修改登录密码(jishi用户)  --  和界面交互部分
	 */
	private void changeJishiPassword(String oldPsw, String newPsw) {
		
		// Same request and response handling as changePassword, but sent to the jishi endpoint.
		RequestParams params = new RequestParams();
		params.put("oldPassWord", oldPsw);
		params.put("newPassWord", newPsw);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp http = MyHttp.getInstance(this);
		http.post(MyHttp.JISHI_CHANGE_LOGINPASSWORD, params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("JISHI 修改登录密码 -请求 :" + response);
						try {
							if (response.getInt("type") == 100) {
								Toast.makeText(MyPasswordChangeAccount.this, "登录密码修改成功", Toast.LENGTH_SHORT).show();
								startActivity(new Intent(MyPasswordChangeAccount.this, MyPasswordOK.class));
							} else if (response.getInt("type") == 101) { // 不成功
								String msg = response.getString("msg");
								Utils.ToastShort(MyPasswordChangeAccount.this,msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	

	  /**
	   * Reports the screen to MobclickAgent analytics; keep this call paired with the one in
	   * onPause so sessions open and close.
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
