/*
 * Collects a transfer amount for one friend and hands it on to the payment end screen. onCreate
 * reads the friend's id, name and optional photo from the Intent. It then starts getPayTypes,
 * which finds the wallet payway id in PAY_TYPES and stores it in walletPayTypeId. The next button
 * checks the typed amount (non-empty, numeric, above zero). It then opens Pay_3_endActivity with
 * the ¥-prefixed amount, the friend id and walletPayTypeId. Pressed before PAY_TYPES answers, or
 * when no entry matches, it sends payType 0.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友转账, step 1: the amount. Receives the friend from MyFriendAdapter ("itemId", "name" and,
 * only when the friend has a photo, "header"). Next opens Pay_3_endActivity in TYPE_TRANSFER with
 * "priceLast" = "¥" + amount, "friendId" = the received itemId and "payType" = the wallet payway
 * id, which Pay_3 sends to PAY before USER_TRANSFER.
 */
public class Transfer_1_Activity extends Activity implements View.OnClickListener {
	ImageButton back;
	TextView title;
	ImageView header;
	TextView name;
	EditText money;
	Button next;

	/**
	 * Friend id from the "itemId" extra, forwarded unchanged as "friendId".
	 */
	int friendId;
	/**
	 * paywayId of the wallet method (code Pay_2_chooseActivity.CODE_COMMON) from PAY_TYPES; 0
	 * until that answer arrives.
	 */
	int walletPayTypeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_1);
		back = (ImageButton) findViewById(R.id.title_back);
		title = (TextView) findViewById(R.id.title_title);
		header = (ImageView) findViewById(R.id.transfer_1_header);
		name = (TextView) findViewById(R.id.transfer_1_name);
		money = (EditText) findViewById(R.id.transfer_1_money);
		next = (Button) findViewById(R.id.transfer_1_next);

		title.setText("好友转账");
		Intent intent = getIntent();
		// 0 when the extra is absent.
		friendId = intent.getIntExtra("itemId", 0);
		name.setText(intent.getStringExtra("name"));
		// Without a photo the ImageView keeps whatever its layout shows.
		if (intent.hasExtra("header")) {
			ImageLoader.getInstance().displayImage(intent.getStringExtra("header"), header,
					MyApplication.options_user);
		}

		back.setOnClickListener(this);
		next.setOnClickListener(this);

		// Runs asynchronously, so walletPayTypeId may still be 0 when next is pressed.
		getPayTypes();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.transfer_1_next:
			// Trimmed so input of spaces alone counts as empty.
			String amount = money.getText().toString().trim();
			if (amount.length() == 0) {
				Utils.ToastShort(this, "请输入转账金额");
				break;
			}
			double value;
			try {
				// The parsed value is used only for the checks. The trimmed text itself is
				// forwarded, so "12.50" reaches Pay_3 as "¥12.50".
				value = Double.parseDouble(amount);
			} catch (NumberFormatException e) {
				Utils.ToastShort(this, "转账金额格式不符");
				break;
			}
			// Rejects zero and negatives: "0" and "-3" parse but stop here.
			if (value <= 0) {
				Utils.ToastShort(this, "转账金额必须大于0");
				break;
			}
			Intent intent = new Intent(this, Pay_3_endActivity.class);
			intent.putExtra("type", Pay_3_endActivity.TYPE_TRANSFER);
			// Pay_3 drops the first character before parsing the amount.
			intent.putExtra("priceLast", "¥" + amount);
			intent.putExtra("friendId", friendId);
			// The wallet paywayId, or 0 when PAY_TYPES has not supplied one.
			intent.putExtra("payType", walletPayTypeId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void getPayTypes() {
		RequestParams params = new RequestParams();
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.PAY_TYPES, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("支付方式 -请求 :" + response);
				try {
					if (response.getInt("type") == 100) {
						JSONArray list = response.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject payType = list.getJSONObject(i);
							// The constant is the receiver of equals. A missing paywayAccount
							// throws, which ends the scan without a match.
							if (Pay_2_chooseActivity.CODE_COMMON.equals(payType.getString("paywayAccount"))) {
								// If several entries match, the last one wins.
								walletPayTypeId = payType.getInt("paywayId");
							}
						}
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(Transfer_1_Activity.this, msg);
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
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
