/*
 * Lets the user pick one service project, in a dialog-style activity, for the `itemId` passed in.
 * The projects are fetched from the server with the login token. Names go to the adapter and their
 * server ids to `idList` in the same order, so a row position indexes both. On every layout pass
 * `colorfy` re-highlights the position the caller sent. Tapping a row or the backdrop closes the
 * screen and returns `SERVICE_RESULT` with the name, id and position.
 */
package com.prirara.pastnatalcare.activity;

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
public class DialogServiceActivity extends Activity {
	/**
	 * Result code 33 is set on every close, including a backdrop tap with nothing picked.
	 */
	public static final int SERVICE_RESULT = 33;

	/**
	 * Parallel to `serviceAdapter`: entry i is the server id of the project shown at row i.
	 */
	List<Integer> idList;

	int chooseID;
	String chooseTxT;
	int choosePosition;
	/**
	 * Sent to the server as "recoveryID". It is 0 when the caller gave no "itemId".
	 */
	int itemId;

	@InjectView(R.id.dialog_serviceList)
	ListView serviceListView;
	@InjectView(R.id.dialog_serviceEmpty)
	View emptyView;

	ArrayAdapter<String> serviceAdapter;

	String services[] = { "AAA", "BBB", "CCC", "DDD" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_activity_service);
		ButterKnife.inject(this);

		// Created before `initData` so the response callback has a list to append to.
		idList = new ArrayList<Integer>();
		// Starts as the caller's previous choice, so `colorfy` can mark it, and is returned
		// unchanged when nothing new is picked.
		choosePosition = getIntent().getIntExtra("position", 0);
		itemId = getIntent().getIntExtra("itemId", 0);

		initView();
		initData();
		initListener();
	}

	private void initView() {
		serviceAdapter = new ArrayAdapter<String>(this,
				R.layout.listitem_jishi_dropdown,
				R.id.jishi_droplist_item_text);
		serviceListView.setAdapter(serviceAdapter);

	}

	private void initData() {
		// 请求服务项目
		getgoodatList();

	}

	private void initListener() {
		// A global layout listener fires on every layout, including the one after rows arrive from
		// the server, so the highlight reappears once data is shown and after scrolling.
		serviceListView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						colorfy();
					}
				});
		// 点击透明背景关闭窗口
		emptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewPropertyAnimator.animate(emptyView).alpha(0)
						.setDuration(50).start();
				finish();
			}
		});
		// 服务项点击事件
		serviceListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TextView mTxv = (TextView) view
						.findViewById(R.id.jishi_droplist_item_text);
				mTxv.setTextColor(getResources().getColor(R.color.pink_text));
				// Only the tapped row gets a background colour; the loop below resets the other
				// rows' text colour only.
				mTxv.setBackgroundColor(getResources().getColor(R.color.pink_background_txt));
				for (int i = 0; i < serviceListView.getCount(); i++) {
					if (i != position) {
						View v = serviceListView.getChildAt(i);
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
				// Taken from the row's TextView, which shows the same string the adapter holds for
				// this position.
				chooseTxT = mTxv.getText().toString();
				// Correct only while `idList` and the adapter were appended in step by
				// `getgoodatList`.
				chooseID = idList.get(position);
				// The 50 ms fade is started, but `finish` follows at once.
				ViewPropertyAnimator.animate(emptyView).alpha(0)
						.setDuration(50).start();
				finish();

			}
		});
	}

	private void colorfy() {
		// Runs on every layout pass to re-highlight the caller's previous choice. getChildAt
		// counts from the first visible row, so positions are taken relative to it. It is null
		// before the data arrives or while the row is off screen.
		int first = serviceListView.getFirstVisiblePosition();
		// For example, with row 3 first on screen and `choosePosition` 5, the child index is 5 - 3
		// = 2.
		View v = serviceListView.getChildAt(choosePosition - first);
		if (v != null) {

			TextView mTxv = (TextView) v
					.findViewById(R.id.jishi_droplist_item_text);
			mTxv.setTextColor(getResources().getColor(R.color.pink_text));
			// Walks adapter positions and converts each to a child index. Rows off screen give an
			// index outside the child range, for which `getChildAt` returns null, so they are
			// skipped.
			for (int i = 0; i < serviceListView.getCount(); i++) {
				if (i != choosePosition) {
					v = serviceListView.getChildAt(i - first);
					// 只有可见的项才有子视图
					if (v == null)
						continue;
					TextView txv = (TextView) v
							.findViewById(R.id.jishi_droplist_item_text);
					txv.setTextColor(getResources().getColor(R.color.black_text));
				}
			}
		}
	}

	@Override
	public void finish() {
		// 返回服务项目和ID
		Intent mIntent = new Intent();
		// After a backdrop close, "service" is null, "id" is 0 and "position" is the value the
		// caller sent.
		mIntent.putExtra("service", chooseTxT);
		mIntent.putExtra("id", chooseID);
		mIntent.putExtra("position", choosePosition);
		setResult(SERVICE_RESULT, mIntent);

		super.finish();
	}

	// 擅长项目列表
	private void getgoodatList() {
		RequestParams params = new RequestParams();
		// The server filters projects by this id together with the login token from shared
		// preferences.
		params.put("recoveryID", itemId);
		params.put("token",Utils.SPGetString(this, "loginToken", ""));
		System.out.println("擅长项目列表 -参数 : recoveryID=" + itemId);

		MyHttp.getInstance(this).post(MyHttp.JISHI_YUYUE_GOODAT, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("擅长项目列表 -请求 :" + response);
						try {
							// Type 100 appends the projects and 101 toasts the server message;
							// other types and parse errors leave the list unchanged.
							if (response.getInt("type") == 100) {
								JSONArray mArray = response.getJSONArray("list");
								for (int i = 0; i < mArray.length(); i++) {
									JSONObject project = mArray
											.getJSONObject(i);
									String serviceName = project
											.getString("serviceprojectName");
									// The returned id is this record field, not a project id, and
									// is what the caller receives as "id".
									int id = project.getInt("memberProgradeRecordProid");
									idList.add(id);
									serviceAdapter.add(serviceName);
									serviceAdapter.notifyDataSetChanged();
								}
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(DialogServiceActivity.this,msg);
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
		// The analytics agent needs `onResume` and `onPause` reported in pairs to time each visit
		// to this screen.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
