package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prirara.pastnatalcare.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的账户: the password menu. One row opens MyPasswordChangeAccount (login password), the other
 * MyPasswordChangePay (pay password). Both pick the customer or technician endpoints themselves
 * from "isCommonUser". MyPasswordOK and MyPasswordChangePay2 come back here with CLEAR_TOP.
 */
public class MyPasswordActivity extends Activity implements View.OnClickListener {
	ImageButton back;
	TextView title;
	View loginLayout;
	View payLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypassword);
		back = (ImageButton) findViewById(R.id.title_back);
		title = (TextView) findViewById(R.id.title_title);
		loginLayout = findViewById(R.id.mypassword_layout_login);
		payLayout = findViewById(R.id.mypassword_layout_pay);

		title.setText("我的账户");
		back.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.mypassword_layout_login:
			startActivity(new Intent(this, MyPasswordChangeAccount.class));
			break;
		case R.id.mypassword_layout_pay:
			startActivity(new Intent(this, MyPasswordChangePay.class));
			break;
		default:
			break;
		}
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
