/*
 * Shows, in a dialog-style activity, the logged-in user's saved addresses fetched from the server.
 * Tapping a row or the backdrop closes it and returns `ADDRESS_RESULT` with the chosen address
 * text, its id and its position. The add button opens MyLocationNewActivity, and whenever any
 * started activity returns, the list is fetched again from scratch. Address strings live in the
 * adapter and their server ids in `IdList`, filled and cleared together, so a row position indexes
 * both.
 */
package com.prirara.pastnatalcare.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@SuppressLint("NewApi") public class DialogAddressActivity extends Activity {
	/**
	 * Result code 34 is set on every close, whether or not a row was picked.
	 */
	public static final int ADDRESS_RESULT = 34;
	

	/**
	 * Parallel to `addressAdapter`: index i holds the server id of the address shown at row i.
	 */
	List<Integer> IdList;
	
	/**
	 * `chooseID` and `chooseTxT` stay 0 and null until a row is tapped, and those are the values
	 * returned on a backdrop close.
	 */
	int chooseID;
	String chooseTxT;
	int choosePosition;
	
	

	

	@InjectView(R.id.dialog_addressList)ListView addressListView;
	@InjectView(R.id.dialog_addressEmpty)View emptyView;
	@InjectView(R.id.dialog_addAddress)ImageButton addButton;
	
	
	ArrayAdapter<String> addressAdapter;

	String addr[] = { "address1", "address2", "address3", "address4" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_activity_address);
		ButterKnife.inject(this);

		// Defaults to 0 when the caller sends no "position", and is returned unchanged if the user
		// picks nothing.
		choosePosition = getIntent().getIntExtra("position",0);
		
		initView();
		initData();
		initListener();
	}

	private void initView() {
		IdList = new ArrayList<Integer>();
		addressAdapter = new ArrayAdapter<String>(this,
				R.layout.listitem_jishi_dropdown,
				R.id.jishi_droplist_item_text);
		addressListView.setAdapter(addressAdapter);

	}


	private void initData() {
		//我的地址列表
		getMyLocations();
	}
	
	private void initListener() {
		addressListView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				colorfy();
			}
		});
		addressListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Highlights the tapped row in pink and resets the other rows that currently have
				// a child view to black. Rows without a view are skipped.
				TextView mTxv = (TextView) view
						.findViewById(R.id.jishi_droplist_item_text);
				mTxv.setTextColor(getResources().getColor(R.color.pink_text));
				for (int i = 0; i < addressListView.getCount(); i++) {
					if (i != position) {
						View v = addressListView.getChildAt(i);
						// 只有可见的项才有子视图
						if (v == null)
							continue;
						TextView txv = (TextView) v
								.findViewById(R.id.jishi_droplist_item_text);
						txv.setTextColor(getResources().getColor(
								R.color.black_text));
					}
				}
				choosePosition = position;
				chooseTxT = addressAdapter.getItem(position);
				// Valid only because `IdList` and the adapter were filled in the same order by
				// `getMyLocations`.
				chooseID = IdList.get(position);

				// Starts a 50 ms fade of the backdrop, but `finish` runs straight after without
				// waiting for it.
				ViewPropertyAnimator.animate(emptyView).alpha(0)
						.setDuration(50).start();
				finish();
			}
		});
		emptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewPropertyAnimator.animate(emptyView).alpha(0)
						.setDuration(50).start();
				finish();
			}
		});
		addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//增加收货地址
				Intent mIntent2 = new Intent(DialogAddressActivity.this,MyLocationNewActivity.class);
				// Request code 17. `onActivityResult` ignores both codes, so any return from the
				// new-address screen triggers a reload.
				startActivityForResult(mIntent2, 17);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both lists are cleared before the refetch so the rows are not duplicated and positions
		// still match ids.
		addressAdapter.clear();
		IdList.clear();
		getMyLocations();
		
	}

	private void colorfy() {
	}

	@Override
	public void finish() {
		// 返回地址和ID
		Intent mIntent = new Intent();
		// After a backdrop close these are null and 0, with the position the caller supplied.
		mIntent.putExtra("address", chooseTxT);
		mIntent.putExtra("id", chooseID);
		mIntent.putExtra("position",choosePosition);
		setResult(ADDRESS_RESULT, mIntent);
		// The id list is emptied as the screen closes.
		IdList.clear();
		super.finish();
	}

	private void getMyLocations() {
		RequestParams params = new RequestParams();
		// The login token comes from shared preferences under "loginToken", with an empty string
		// when none is stored.
		params.put("token",Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.MY_LOCATIONS, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("我的地址 -请求 :" + response);
						try {
							// Type 100 fills the list and 101 toasts the server's message; other
							// types, or a JSONException, leave the list as it is.
							if (response.getInt("type") == 100) {
								JSONArray mArray = response.getJSONArray("list");
								for(int i = 0;i<mArray.length();i++){
									JSONObject myAddress = mArray.getJSONObject(i);
									String mAddress = myAddress.getString("userAddressName");
									addressAdapter.add(mAddress);
									IdList.add(myAddress.getInt("userAddressId"));
									addressAdapter.notifyDataSetChanged();
								}
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(DialogAddressActivity.this, msg);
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
