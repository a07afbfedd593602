/*
 * Shows a "提交成功" confirmation screen whose back button returns to MainActivity and whose call
 * button dials a fixed number at once. The layout must be set before ButterKnife binds the views,
 * and the title text can be set only after binding. Umeng analytics calls are paired in onResume
 * and onPause.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.prirara.pastnatalcare.R;
import com.umeng.analytics.MobclickAgent;

public class RegistInfoActivity extends Activity{
	
	@InjectView(R.id.title_back)
	ImageButton mTitleBack;
	@InjectView(R.id.title_title)
	TextView mTitleTitle;
	@InjectView(R.id.regist_call)
	ImageButton mRegistCall;
	
	
	@OnClick({R.id.title_back,R.id.regist_call})
	void click(View view){
		switch (view.getId()) {
		case R.id.title_back://如果点击了返回，就回到主页面
			Intent toMain = new Intent(RegistInfoActivity.this, MainActivity.class);  
		    // CLEAR_TOP removes the activities above an existing MainActivity in the task, this
		    // screen included, so back does not stack another copy.
		    toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(toMain);
			break;
		case R.id.regist_call://如果点击了打电话，就直接用intent打电话
			// ACTION_CALL places the call directly; without the CALL_PHONE permission
			// startActivity throws a SecurityException.
			Intent intent3 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "10010"));  
		    startActivity(intent3);
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_info);
		// Before this call the annotated fields are still null.
		ButterKnife.inject(this);
		mTitleTitle.setText("提交成功");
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
