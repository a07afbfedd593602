/*
 * Lists the signed-in user's saved addresses and lets them be edited or added to. getMyLocations
 * posts MY_LOCATIONS with the stored login token. It appends one MyLocationBean per returned
 * address to a MyLocationAdapter, which draws the rows. The edit button switches the adapter
 * between STATE_EDIT and STATE_COMMON, and isEditing records which one is active. The button
 * label, the adapter state and that flag must change together. Adding goes through
 * MyLocationNewActivity under REQUEST_ADD, and a RESULT_OK return clears the adapter and fetches
 * the whole list again.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.MyLocationAdapter;
import com.prirara.pastnatalcare.bean.MyLocationBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的地址. Lists MY_LOCATIONS in a MyLocationAdapter. In the common mode the row checkbox makes an
 * address the default; "编辑" switches the adapter to its edit mode (edit and delete buttons) and
 * "完成" switches back, which sends the edited rows. "添加地址" opens MyLocationNewActivity and
 * reloads when it returns RESULT_OK.
 */
public class MyLocationActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code for MyLocationNewActivity; onActivityResult reacts to this code only.
	 */
	public static final int REQUEST_ADD = 17;

	ImageButton back;
	TextView title;
	ListView listView;
	View emptyView;
	Button addBtn;
	Button editBtn;

	MyLocationAdapter adapter;
	/**
	 * Mirrors the state last given to the adapter, so the first tap moves to STATE_EDIT.
	 */
	boolean isEditing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylocation);
		back = (ImageButton) findViewById(R.id.title_back);
		title = (TextView) findViewById(R.id.title_title);
		listView = (ListView) findViewById(R.id.mylocation_list);
		emptyView = findViewById(R.id.mylocation_empty);
		addBtn = (Button) findViewById(R.id.mylocation_add);
		editBtn = (Button) findViewById(R.id.mylocation_edit);

		title.setText("我的地址");
		adapter = new MyLocationAdapter(this, R.layout.listitem_mylocation);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);

		back.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		editBtn.setOnClickListener(this);

		// Rows appear only once this asynchronous request answers.
		getMyLocations();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.mylocation_add:
			startActivityForResult(new Intent(this, MyLocationNewActivity.class), REQUEST_ADD);
			break;
		case R.id.mylocation_edit:
			// The branch reads the flag before it is flipped below, so each tap alternates: false
			// enters edit mode, true leaves it.
			if (isEditing) {
				// Back to the common mode; the adapter sends MY_LOCATIONS_MODIFY for edited rows.
				adapter.changeState(MyLocationAdapter.STATE_COMMON);
				editBtn.setText("编辑");
			} else {
				adapter.changeState(MyLocationAdapter.STATE_EDIT);
				editBtn.setText("完成");
			}
			isEditing = !isEditing;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled add comes back without RESULT_OK and leaves the list untouched.
		if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
			// Needed because getMyLocations only appends; without the clear, every existing
			// address would show twice.
			adapter.clear();
			getMyLocations();
		}
	}

	private void getMyLocations() {
		RequestParams params = new RequestParams();
		// An empty token is sent when nobody has logged in.
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.MY_LOCATIONS, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("我的地址 -请求 :" + response);
				try {
					if (response.getInt("type") == 100) {
						JSONArray mArray = response.getJSONArray("list");
						for (int i = 0; i < mArray.length(); i++) {
							JSONObject myAddress = mArray.getJSONObject(i);
							MyLocationBean bean = new MyLocationBean();
							bean.setId(myAddress.getInt("userAddressId"));
							bean.setName(myAddress.getString("userAddressUsername"));
							bean.setPhone(myAddress.getString("userAddressUsertel"));
							bean.setAddress(myAddress.getString("userAddressName"));
							// 1 = default address, 2 = other.
							bean.setState(myAddress.getInt("userAddressState"));
							// Rows keep the order the server returns.
							adapter.add(bean);
						}
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(MyLocationActivity.this, msg);
					}
				} catch (JSONException e) {
					// A parse error stops at that address; the ones before it stay listed.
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
