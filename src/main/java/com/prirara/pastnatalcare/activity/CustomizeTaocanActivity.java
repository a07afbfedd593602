/*
 * Shows the packages the server recommends for the `stateId` passed in, and lets the user pick one
 * before going to the booking screen. `onCreate` reads the intent extras and builds the list
 * adapter, then fires the request. The response arrives later and appends package beans, each with
 * its service-item details, to that adapter. Pressing next needs a checked row and forwards that
 * package's title, price, id and the incoming `webData` to ServiceYuyueActivity. `finish` is
 * overridden to return to MainActivity instead of only closing this screen.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.TaocanAdapter;
import com.prirara.pastnatalcare.bean.TaocanBean;
import com.prirara.pastnatalcare.bean.TaocanDetailBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐套餐(定制套餐第二步)
 */
public class CustomizeTaocanActivity extends Activity implements OnClickListener{
	/**
	 * Raw "data" extra from the caller; it is only passed on, as "webData", to the next screen.
	 */
	String webData;
	/**
	 * Sent to the server as "dataID"; it is 0 when the caller supplied no "stateId" extra.
	 */
	int stateId;
	TaocanAdapter mTaocanAdapter;
	/**
	 * Read from the intent and handed to the adapter, which uses it when presenting packages.
	 */
	boolean isVip = false;
	
	@InjectView(R.id.title_back)ImageButton mTitleBack;
	@InjectView(R.id.title_title)TextView mTitleTitle;
	@InjectView(R.id.customize_taocan_img)ImageView mCustomizeTaocanImg;
	@InjectView(R.id.customize_taocan_list)ListView mList;
	@InjectView(R.id.customize_taocan_previous)ImageButton mCustomizeTaocanPrevious;
	@InjectView(R.id.customize_taocan_next)ImageButton mCustomizeTaocanNext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customize_taocan);
		ButterKnife.inject(this);
		initView();
		// Must follow `initView`, because `getTaocan`'s callback adds rows to the `mTaocanAdapter`
		// created there.
		initData();
		initListener();
	}
	private void initView() {
		Intent mIntent = getIntent();
		isVip = mIntent.getBooleanExtra("isVip", false);
		webData = mIntent.getStringExtra("data");
		stateId = mIntent.getIntExtra("stateId", 0);
		
		mTitleTitle.setText("推荐套餐");
		
		mTaocanAdapter = new TaocanAdapter(this, R.layout.listitem_taocan);
		mTaocanAdapter.setIsVIP(isVip);
		mList.setAdapter(mTaocanAdapter);
	}
	private void initData() {
		//获取推荐套餐
		getTaocan();
	}
	private void initListener() {
		mTitleBack.setOnClickListener(this);
		mCustomizeTaocanPrevious.setOnClickListener(this);
		mCustomizeTaocanNext.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.title_back:
			finish();
			break;
		case R.id.customize_taocan_previous:
			finish();
			break;
		case R.id.customize_taocan_next: {
			// A checked position of -1 means no package is selected, so the user is told to choose
			// one and no screen is started.
			if(mTaocanAdapter.getCheckedPosition()== -1){
				Utils.ToastShort(this, "请先选择套餐");
				break;
			}
			Intent mIntent = new Intent(this,ServiceYuyueActivity.class);
			mIntent.putExtra("activityType", ServiceYuyueActivity.TYPE_CUSTOMIZE);
			
			//选中的第几个
			int position = mTaocanAdapter.getCheckedPosition();
			// The position indexes the adapter in the same order `getTaocan` appended the
			// packages.
			TaocanBean taocan = mTaocanAdapter.getItem(position);
			mIntent.putExtra("serviceName", taocan.getTitle());
			// Forwards the display string built in `getTaocan`, already carrying the "¥" prefix,
			// not a bare number.
			mIntent.putExtra("price",taocan.getPrice());
			mIntent.putExtra("webData",webData);
			//套餐Id
			mIntent.putExtra("taocanId", taocan.getId());
			startActivity(mIntent);
			break;
		}
		}
	}
	//获取推荐套餐
	private void getTaocan() {
		RequestParams params = new RequestParams();
		// The server selects which packages to recommend from this one parameter.
		params.put("dataID", stateId);
		System.out.println("获取套餐2 参数:" + params.toString());
		MyHttp.getInstance(this).post(MyHttp.CUSTOMIZE_TAOCAN_2, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("获取套餐2 -请求 :" + response);
				try {
					// Type 100 carries the package list and 101 carries an error message to toast;
					// any other type is ignored with no feedback.
					if (response.getInt("type") == 100) {
						JSONArray mArray = response.getJSONArray("list");
						for(int i =0;i<mArray.length();i++){
							JSONObject taocan = mArray.getJSONObject(i);
							TaocanBean myTaocan = new TaocanBean();
							myTaocan.setId(taocan.getInt("packageInformationId"));
							myTaocan.setTitle(taocan.getString("packageInformationTitle"));
							myTaocan.setContent(taocan.getString("packageInformationCount"));
							// The server value is stored as text with a yen sign in front, so
							// "1280" becomes "¥1280".
							myTaocan.setPrice("¥" + taocan.getString("packageInformationPrice"));
							
							// Every package must carry a "projectlist" array. A missing key throws
							// JSONException, which stops the loop and keeps only the packages
							// added before it.
							JSONArray taocanDetailArray = taocan.getJSONArray("projectlist");
							List<TaocanDetailBean> taocanDetailList = new ArrayList<TaocanDetailBean>();
							for(int j = 0;j<taocanDetailArray.length();j++){
								JSONObject taocanDetail = taocanDetailArray.getJSONObject(j);
								TaocanDetailBean myTaocanDetail = new TaocanDetailBean();
								myTaocanDetail.setName(taocanDetail.getString("serviceprojectName"));
								myTaocanDetail.setPrice("¥" + taocanDetail.getString("serviceprojectPrice"));
								taocanDetailList.add(myTaocanDetail);
							}
							myTaocan.setTaocanDetailList(taocanDetailList);
							// Packages are appended in the server's order, which is the order the
							// positions checked in `onClick` refer to.
							mTaocanAdapter.add(myTaocan);
						}
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(CustomizeTaocanActivity.this, msg);
					}

				} catch (JSONException e) {
					// Parse failures are only printed, so the list may stay empty or partly filled
					// with no message to the user.
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// The analytics agent's session timing relies on `onResume` and `onPause` being reported
		// in pairs.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void finish() {
		// Does not call `super.finish()`. It starts MainActivity with CLEAR_TOP, which removes
		// this screen and any above MainActivity when MainActivity is already in the task. The
		// "tag" extra of 0 goes to MainActivity.
		Intent mIntent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.putExtra("tag", 0);
		startActivity(mIntent);
	}
}
