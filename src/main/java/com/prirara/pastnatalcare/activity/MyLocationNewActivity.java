/*
 * Form for creating a delivery address from a name, phone number and address text. The save button
 * validates the phone format first and then checks that all three fields are non-empty. Only then
 * does it post them with the login token. On success it returns RESULT_OK to the caller and
 * closes; on a server error it shows the message and stays open for edits.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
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

public class MyLocationNewActivity extends Activity {
	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_title)
	TextView title;
	@InjectView(R.id.newLocation_name)
	EditText name;
	@InjectView(R.id.newLocation_phone)
	EditText phone;
	@InjectView(R.id.newLocation_address)
	EditText address;
	ProgressDialog mDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylocation_new);
		ButterKnife.inject(this);
		title.setText("创建地址");

	}

	@OnClick(R.id.title_back)
	public void back() {
		finish();
	}

	@OnClick(R.id.location_newAddress_save)
	public void save() {
		// The phone is checked on trimmed text, but the emptiness checks use untrimmed lengths, so
		// a name of two spaces (length 2) counts as filled in.
		if (Utils.isPhoneNumber(phone.getText().toString().trim())) {
			if (!(name.getText().toString().length() == 0) && !(phone.getText().toString().length() == 0) && !(address.getText().toString().length() == 0)) {
				addLocation();
			} else {
				Utils.ToastShort(this, "信息不完整无法保存");
			}
		} else {
			Toast.makeText(this, "手机号码格式不符", Toast.LENGTH_SHORT).show();
		}

	}

	private void addLocation() {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("userAddressUsername", name.getText().toString());
		mRequestParams.put("userAddressUsertel", phone.getText().toString());
		mRequestParams.put("userAddressName", address.getText().toString());
		mRequestParams.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.MY_LOCATIONS_ADD, mRequestParams, new JsonHttpResponseHandler() {
			public void onStart() {
				super.onStart();
				// The progress dialog is cancelable by the user, and it is shown before the
				// request is sent, so `mDialog` is set by the time a response callback dismisses
				// it.
				mDialog = ProgressDialog.show(MyLocationNewActivity.this, "提示", "请稍等...", false, true);
			};

			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("添加地址 -请求 :" + response);
				try {
					if (response.getInt("type") == 100) {
						// The result is set before `finish()` so the calling activity receives
						// RESULT_OK.
						setResult(RESULT_OK);
						mDialog.dismiss();
						MyLocationNewActivity.this.finish();
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(MyLocationNewActivity.this, msg);
						// On a 101 response, only the dialog is closed, and the form keeps its
						// input for correction.
						mDialog.dismiss();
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
		// The analytics session opened here is closed in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
