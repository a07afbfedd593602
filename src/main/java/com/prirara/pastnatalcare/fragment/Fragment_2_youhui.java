/*
 * Shows a paged list of activities fetched from the server, reloaded on pull-down and extended on
 * pull-up, and for a logged-in user a header with points and profit. Each time the fragment is
 * shown, onHiddenChanged clears the adapter, resets curPage to 1 and requests the first page.
 * youhuiList posts curPage and the stored login token, and appends the reply's items to the shared
 * adapter. Its reply handler keeps curPage and totalPage, which onPullUpToRefresh reads to decide
 * whether another page exists. getJifen fills jifenInt and shouyiDouble, which the item click
 * listener passes on to the detail screen.
 */
package com.prirara.pastnatalcare.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.activity.YouhuiDetailActivity;
import com.prirara.pastnatalcare.adapter.YouhuiAdapter;
import com.prirara.pastnatalcare.bean.Youhui_item_bean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_2_youhui extends Fragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.youhui_top)
	RelativeLayout topLayout;
	@InjectView(R.id.youhui_list)
	PullToRefreshListView pullToRefreshListView;
	@InjectView(R.id.youhui_jifen)
	TextView jifen;
	@InjectView(R.id.youhui_shouyi)
	TextView shouyi;

	ListView listView;
	YouhuiAdapter adapter;
	ProgressDialog dialog;
	/**
	 * -1 means not yet loaded: both stay -1 until a getJifen reply of type 100 sets them, and the
	 * click listener only adds them as extras when neither is -1.
	 */
	int jifenInt = -1;
	double shouyiDouble = -1;
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			getJifen();
		};
	};

	/**
	 * Both message codes only end the refresh animation. They are posted on a fixed delay after a
	 * request starts, not when its reply arrives, so the animation can end before the list is
	 * filled.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 刷新结束
				pullToRefreshListView.onRefreshComplete();
				break;
			case 2:
				// 加载结束
				pullToRefreshListView.onRefreshComplete();
				break;
			}
		};
	};
	/**
	 * curPage is the next page to ask for, and totalPage is the count the server last reported.
	 * Because totalPage is 0 before any reply, a pull-up at curPage 1 already counts as past the
	 * last page.
	 */
	int curPage = 1;
	int totalPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_2_youhui, null);
		ButterKnife.inject(this, view);
		adapter = new YouhuiAdapter(getActivity(), R.layout.listitem_youhui_list);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = pullToRefreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		initdata();
		initListener();
		return view;
	}

	private void initListener() {
		back.setVisibility(View.GONE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						YouhuiDetailActivity.class);
				// Positions in the list view start with one header row, so position 1 reads
				// adapter item 0.
				Youhui_item_bean bean = adapter.getItem(position - 1);
				intent.putExtra("itemId", bean.getId());
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("time", bean.getTime());
				if (jifenInt != -1 && shouyiDouble != -1) {
					intent.putExtra("jifen", jifenInt);
					intent.putExtra("shouyi", shouyiDouble);
				}
				startActivity(intent);
			}
		});

	}

	private void initdata() {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// This runs only when the fragment becomes shown. The list is reloaded from page 1, and
		// the points and profit header is shown and refreshed only while the isLogin flag, read
		// with default false, is true.
		if (!hidden) {
			adapter.clear();
			curPage = 1;
			youhuiList();
			if (!Utils.SPGetBoolean(getActivity(), "isLogin", false)) {
				topLayout.setVisibility(View.GONE);
			} else {
				getJifen();
				topLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		adapter.clear();
		curPage = 1;
		youhuiList();
		handler.sendEmptyMessageDelayed(1, 800);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 分页设置
		if (curPage > totalPage) {
			Utils.ToastShort(getActivity(), "已经是最后一页");
			handler.sendEmptyMessageDelayed(2, 0);
		} else {
			youhuiList();
		}
		handler.sendEmptyMessageDelayed(2, 800);
	}

	private void youhuiList() {
		// Sends the page in curPage and the login token read with an empty default. curPage only
		// advances when a type 100 reply arrives.
		RequestParams params = new RequestParams();
		params.put("curPage", curPage);
		params.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));
		MyHttp.getInstance(getActivity()).post(MyHttp.YOUHUI_LIST, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// The dialog of an earlier request still open is closed first.
						if (dialog != null) dialog.dismiss();
						dialog = new ProgressDialog(getActivity());
						dialog.setProgressStyle(5);
						dialog.setMessage("正在加载中.....");
						dialog.setTitle("提示");
						dialog.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Every reply, a failed one or one of another type too, closes the dialog.
						dialog.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("优惠列表 -请求 :" + response);
						try {
							// Type 100 carries a page of items and type 101 a message shown as a
							// toast; any other type adds nothing.
							if (response.getInt("type") == 100) {
								JSONObject object = response
										.getJSONObject("object");
								// Paging state is updated before the items are read. If a later
								// item throws JSONException, the items already added stay and the
								// page still counts as loaded.
								totalPage = object.getInt("totalPage");
								curPage += 1;
								JSONArray array = response
										.getJSONArray("list");
								for (int i = 0; i < array.length(); i++) {
									JSONObject objectItem = array
											.getJSONObject(i);
									Youhui_item_bean bean = new Youhui_item_bean();
									bean.setId(objectItem.getInt("activityId"));
									bean.setTitle(objectItem
											.getString("activityName"));
									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy.MM.dd");
									// activityStartTime and activityEndTime are read as epoch
									// milliseconds and formatted as year.month.day. The two are
									// then joined with " ~ " into the item's time text.
									Date startDate = new Date(objectItem
											.getLong("activityStartTime"));
									Date endDate = new Date(objectItem
											.getLong("activityEndTime"));
									String startTime = sdf.format(startDate);
									String endTime = sdf.format(endDate);
									bean.setTime(startTime + " ~ " + endTime);
									bean.setImageURL(MyHttp.SERVER_ADD + "/"
											+ objectItem
													.getString("activityPhoto"));
									bean.setContent(objectItem
											.getString("activitySummary"));
									// An item counts as joined only when the server reports join
									// state 1 and the isLogin flag is true. A logged-out user
									// therefore sees no item as joined.
									if (objectItem.getInt("activityJoinState") == 1
											&& Utils.SPGetBoolean(
													getActivity(), "isLogin",
													false)) {
										bean.setJoined(true);
									} else {
										bean.setJoined(false);
									}
									adapter.add(bean);
								}
								dialog.dismiss();
							} else if (response.getInt("type") == 101) {
								String str = response.getString("msg");
								Utils.ToastShort(getActivity(), str);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void getJifen() {
		RequestParams params = new RequestParams();
		// Sends only the login token. A type 100 reply fills the two header text views and keeps
		// the values for the item click listener.
		params.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));
		MyHttp.getInstance(getActivity()).post(MyHttp.YOUHUI_JIFEN, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("优惠页积分 -请求 :" + response);
						// A reply after onDestroy finds the bound views reset to null.
						if (jifen == null) return;
						try {
							if (response.getInt("type") == 100) {
								JSONObject object = response
										.getJSONObject("object");
								jifenInt = object.getInt("userPoints");
								shouyiDouble = object.getDouble("userProfit");
								jifen.setText("" + jifenInt);
								shouyi.setText("" + shouyiDouble);
							} else if (response.getInt("type") == 101) {
								String str = response.getString("msg");
								Utils.ToastShort(getActivity(), str);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						System.out.println("error : " + responseString);
					}

				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}
}
