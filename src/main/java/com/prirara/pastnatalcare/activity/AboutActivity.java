package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们. A static page; only the customer-service phone comes from the "servicePhone"
 * preference that the home page stores from SERVICE_PHONE (aboutTel).
 */
public class AboutActivity extends Activity {
	ImageButton back;
	TextView title;
	TextView phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		back = (ImageButton) findViewById(R.id.title_back);
		title = (TextView) findViewById(R.id.title_title);
		phone = (TextView) findViewById(R.id.about_phone);

		title.setText("关于我们");
		// The same default as the dial buttons use when the number was never fetched.
		phone.setText("客服电话：" + Utils.SPGetString(this, "servicePhone", "10010"));

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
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
