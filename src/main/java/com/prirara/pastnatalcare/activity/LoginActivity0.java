/*
 * Entry screen where the visitor picks between user and technician login; each button starts
 * LoginActivity with the matching "type" extra. On resume it reports the visit to Umeng and the
 * activity start to the XG push service. If a click result with custom content comes back, that
 * content is parsed as JSON.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prirara.pastnatalcare.R;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 选择登录用户和登陆结束之后通知
 */
public class LoginActivity0 extends Activity implements View.OnClickListener{
	@InjectView(R.id.regist_user) ImageButton mRegistUser;
	@InjectView(R.id.regist_jishi) ImageButton mRegistJishi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the activity_regist0 layout, whose two buttons are the ones injected and wired
		// below.
		setContentView(R.layout.activity_regist0);
		ButterKnife.inject(this);
		initListener();
	}
	private void initListener(){
		mRegistUser.setOnClickListener(this);
		mRegistJishi.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.regist_user:
			Intent intent = new Intent(LoginActivity0.this, LoginActivity.class);
			//设置需要进入登录用户登录界面
			intent.putExtra("type", LoginActivity.TYPE_USER);
			startActivity(intent);
			break;
		case R.id.regist_jishi:
			Intent intent2 = new Intent(LoginActivity0.this, LoginActivity.class);
			//设置需要进入登录技师登录界面
			intent2.putExtra("type", LoginActivity.TYPE_JISHI);
			startActivity(intent2);
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		// A null click result or empty custom content skips parsing; malformed JSON or a missing
		// "key" only prints a stack trace.
		if(click!=null){
			String content = click.getCustomContent();
			if(content!=null&&content.length()!=0){
				JSONObject json;
				try {
					json = new JSONObject(content);
					json.getString("key");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
