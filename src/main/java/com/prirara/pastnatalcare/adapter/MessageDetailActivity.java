/*
 * Shows one message: a fixed title, plus the time and content passed as the "time" and "content"
 * extras; the back button closes the screen.
 */
package com.prirara.pastnatalcare.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.prirara.pastnatalcare.R;

public class MessageDetailActivity extends Activity {

	@InjectView(R.id.title_back) ImageButton mTitleBack;
	@InjectView(R.id.title_title) TextView mTitleTitle;
	@InjectView(R.id.message_detail_time) TextView mTime;
	@InjectView(R.id.message_detail_content) TextView mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		// Binds the views before the title and extras are set on them below.
		ButterKnife.inject(this);
		
		mTitleTitle.setText("消息内容");
		
		Intent mIntent = getIntent();
		// A missing extra gives null from getStringExtra.
		mTime.setText(mIntent.getStringExtra("time"));
		mContent.setText(mIntent.getStringExtra("content"));
	}
	
	@OnClick(R.id.title_back)
	public void back() {
		finish();
	}
}
