/*
 * Shows the order-status screen while an order waits to be taken. Its title-bar back button acts
 * according to how the screen was opened.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.prirara.pastnatalcare.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单状态等待接单页面
 */
public class PaiDanIngActivity extends Activity {

	@InjectView(R.id.title_title)
	TextView mTitleTitle;

	public static final int TYPE_PAY_AFTER = 291;
	public static final int TYPE_ORDER_CHECK = 292;

	int activityType = TYPE_ORDER_CHECK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pai_dan_ing);
		ButterKnife.inject(this);

		mTitleTitle.setText("订单状态");

		// Read once at creation; a missing extra falls back to TYPE_ORDER_CHECK, so back just
		// finishes.
		activityType = getIntent()
				.getIntExtra("activityType", TYPE_ORDER_CHECK);

	}

	@OnClick(R.id.title_back)
	public void back() {
		// Order check simply closes this screen. After payment, it opens ServiceListActivity, and
		// CLEAR_TOP removes activities above an existing instance of it in the task. Any other
		// type makes the button do nothing.
		if (activityType == TYPE_ORDER_CHECK) {
			finish();
		} else if (activityType == TYPE_PAY_AFTER) {
			startActivity(new Intent(this, ServiceListActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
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
