/*
 * Previews a title and optional text and passes them to the system share sheet. onCreate labels
 * the kind of share from the int extra "type". It reads "title" (falling back to a fixed text) and
 * "content" (hiding its view when absent) into fields. The share button later joins those fields
 * into one plain-text ACTION_SEND chooser. Sharing sets RESULT_OK and closes at once, while back
 * and cancel close with the default result.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prirara.pastnatalcare.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 分享. Shows what is being shared and hands it to the system share sheet (ACTION_SEND chooser).
 * Extras: "type" (1 technician, 2 service, 3 tool; absent from an offer), "id", "title" and
 * "content" (absent from a technician or an offer). Sharing ends with RESULT_OK; the only caller
 * that waits for a result (YouhuiDetailActivity) ignores its codes.
 */
public class ShareActivity extends Activity implements View.OnClickListener {
	/**
	 * These three values select the label in onCreate; any other value shows the offer label.
	 */
	public static final int TYPE_JISHI = 1;
	public static final int TYPE_SERVICE = 2;
	public static final int TYPE_TOOL = 3;

	ImageButton back;
	TextView title;
	TextView shareType;
	TextView shareTitle;
	TextView shareContent;
	Button shareBtn;
	Button cancelBtn;

	String titleString;
	String contentString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		back = (ImageButton) findViewById(R.id.title_back);
		title = (TextView) findViewById(R.id.title_title);
		shareType = (TextView) findViewById(R.id.share_type);
		shareTitle = (TextView) findViewById(R.id.share_title);
		shareContent = (TextView) findViewById(R.id.share_content);
		shareBtn = (Button) findViewById(R.id.share_btn);
		cancelBtn = (Button) findViewById(R.id.share_cancel);

		title.setText("分享");
		Intent intent = getIntent();
		// 0 when no type was passed, which falls to the default branch.
		int type = intent.getIntExtra("type", 0);
		switch (type) {
		case TYPE_JISHI:
			shareType.setText("分享康复师");
			break;
		case TYPE_SERVICE:
			shareType.setText("分享服务项目");
			break;
		case TYPE_TOOL:
			shareType.setText("分享工具包");
			break;
		// Covers a missing type as well as any unknown number.
		default:
			shareType.setText("分享优惠活动");
			break;
		}
		titleString = intent.getStringExtra("title");
		contentString = intent.getStringExtra("content");
		// The fallback keeps the preview and the shared subject from being empty.
		if (titleString == null) {
			titleString = "产后康复";
		}
		shareTitle.setText(titleString);
		// A missing content hides its view and is left out of the shared text.
		if (contentString != null) {
			shareContent.setText(contentString);
		} else {
			shareContent.setVisibility(View.GONE);
		}

		back.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
		case R.id.share_cancel:
			finish();
			break;
		case R.id.share_btn:
			// With content the shared text is the title, a newline, then the content; without
			// content it is the title alone.
			String text = titleString;
			if (contentString != null) {
				text = titleString + "\n" + contentString;
			}
			// Any app that accepts text/plain ACTION_SEND can appear in the chooser.
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_SUBJECT, titleString);
			send.putExtra(Intent.EXTRA_TEXT, text);
			startActivity(Intent.createChooser(send, "分享到"));
			// Set right after the chooser starts, so RESULT_OK means the sheet was opened, not
			// that anything was sent.
			setResult(RESULT_OK);
			finish();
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
