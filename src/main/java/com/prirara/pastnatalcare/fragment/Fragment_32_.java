/*
 * Shows one account's orders fetched with state 4 in a pull-to-refresh list, loading pages on
 * demand and opening the order detail screen when a row is tapped. onCreate builds the adapter and
 * starts the first request before any view exists, and onCreateView later binds that same adapter
 * to the list. A saved "isCommonUser" flag, read on every load, picks between two endpoints whose
 * replies are parsed alike except for the price field. The paging cursor curPage and the server's
 * totalPage are shared by both pull gestures and both reply callbacks, and only a successful reply
 * advances curPage.
 */
package com.prirara.pastnatalcare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.activity.DingdanDetailActivity;
import com.prirara.pastnatalcare.adapter.DingdanAdapter;
import com.prirara.pastnatalcare.bean.Dingdan_item_bean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_32_ extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView pullToRefreshListView;
	DingdanAdapter adapter;
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter is made here rather than in onCreateView, so it already exists when initData
		// and the reply callbacks add rows, and it outlives view recreation.
		adapter = new DingdanAdapter(getActivity(),
				R.layout.listitem_dingdan_list);

		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout named fragment_31 is inflated without a parent.
		View view = inflater.inflate(R.layout.fragment_31, null);

		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.dingdan_list);

		listView = pullToRefreshListView.getRefreshableView();

		// BOTH enables two gestures: pulling down reloads from page 1, and pulling up appends the
		// next page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		return view;
	}

	/**
	 * Sets the adapter to the completed-order style, empties it and requests the page held in
	 * curPage, which is 1 on first creation. The flag defaults to true, so a missing preference
	 * takes the common-user endpoint.
	 */
	public void initData() {
		adapter.setAdapterType(DingdanAdapter.TYPE_DONE);
		adapter.clear();

		if (Utils.SPGetBoolean(getActivity(), "isCommonUser", true)) {
			getDingdanList();
		} else {
			getDingdanListJishi();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Time of this refresh, shown as the last-updated text in the pull header.
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Clearing before the reset keeps rows from the old paging out of the new page 1.
		adapter.clear();
		curPage = 1;

		if (Utils.SPGetBoolean(getActivity(), "isCommonUser", true)) {
			getDingdanList();
		} else {
			getDingdanListJishi();
		}

		// The indicator closes on a fixed 800 ms timer, not when the reply arrives, so it can
		// close before or after the rows appear.
		handler.sendEmptyMessageDelayed(1, 800);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// curPage always names the next page to fetch, so it passes totalPage only after the last
		// page has loaded. For example, with totalPage 3, pages 1 to 3 move curPage to 4 and the
		// next pull-up shows the last-page toast. Before any reply totalPage is still 0, so
		// curPage 1 also takes this branch.
		if (curPage > totalPage) {
			Utils.ToastShort(getActivity(), "已经是最后一页");
			handler.sendEmptyMessageDelayed(2, 0);
		} else {
			if (Utils.SPGetBoolean(getActivity(), "isCommonUser", true)) {
				getDingdanList();
			} else {
				getDingdanListJishi();
			}
		}

		handler.sendEmptyMessageDelayed(2, 800);

	}

	/**
	 * Runs on the main thread to end the pull gesture; messages 1 (pull-down) and 2 (pull-up) both
	 * call onRefreshComplete, and other codes are ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				pullToRefreshListView.onRefreshComplete();
				break;
			case 2:
				pullToRefreshListView.onRefreshComplete();
				break;

			default:
				break;
			}
		};
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			Intent intent = new Intent(getActivity(), DingdanDetailActivity.class);
			intent.putExtra("type", DingdanDetailActivity.TYPE_FINISH);
			// The adapter index is position minus one, treating the list as having one header row
			// before the data; the order id goes to the detail screen.
			intent.putExtra("itemId", adapter.getItem(position-1).getId());
			if (Utils.SPGetBoolean(getActivity(), "isCommonUser", true)) {
				// Only common users send jishiId, and the parser fills it only for rows whose
				// orderTypeId is 1.
				intent.putExtra("jishiId", adapter.getItem(position-1).getJishiId());
			}
			startActivity(intent);
		}
	};

	/**
	 * Next page to request, starting at 1; pull-down resets it and each successful reply advances
	 * it.
	 */
	int curPage = 1;
	/**
	 * Page count from the latest reply; it stays 0 until a reply arrives.
	 */
	int totalPage = 0;

	/**
	 * Posts state 4, the current page and the saved login token (an empty string if none) to the
	 * common-user order list. The reply is handled asynchronously and appends to the adapter
	 * without clearing it.
	 */
	private void getDingdanList() {

		RequestParams params = new RequestParams();
		params.put("state", 4);
		params.put("curPage", curPage);
		params.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));

		MyHttp.getInstance(getActivity()).post(MyHttp.DINGDAN_LISTT, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);

						System.out.println("dingdan -请求_完成 :" + response);
						try {
							// Type 100 is handled as success and type 101 as an error whose msg is
							// toasted; any other type leaves the list and the paging unchanged.
							if (response.getInt("type") == 100) {

								JSONObject object = response
										.getJSONObject("object");

								totalPage = object.getInt("totalPage");

								// curPage moves only here, so a failed or rejected request fetches
								// the same page again on the next pull.
								curPage++;

								JSONArray array = response
										.getJSONArray("list");

								// A JSONException on any item stops the loop; rows added before it
								// stay, and curPage has already moved on.
								for (int i = 0; i < array.length(); i++) {

									JSONObject item = array.getJSONObject(i);

									Dingdan_item_bean dingdan_item_bean = new Dingdan_item_bean();

									dingdan_item_bean.setId(item.getInt("orderId"));

									dingdan_item_bean.setTitle(item.getString("superiorClassName"));

									

									SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

									// orderCreatetime is read as epoch milliseconds and printed as
									// a day only, in the device's default time zone.
									Date date = new Date(item.getLong("orderCreatetime"));

									String createTime = sdf.format(date);

									dingdan_item_bean.setTime(createTime);

									// Common-user replies carry the price in "total".
									dingdan_item_bean
											.setMoney("¥" + item.getString("total"));

									dingdan_item_bean.setNumber(item.getInt("orderId")
											+ "");
									// The image path is appended to the server base with a slash
									// between them.
									dingdan_item_bean.setImgURL(MyHttp.SERVER_ADD
											+ "/"
											+ item.getString("serviceprojectPhoto"));

									dingdan_item_bean.setOrderType(item.getInt("orderTypeId"));

									// Only orderTypeId 1 carries a recoveryName and jishiId.
									if (item.getInt("orderTypeId") == 1) {
										dingdan_item_bean
										.setPerson(item.getString("recoveryName"));
										dingdan_item_bean.setJishiId(item.getInt("orderRecoveryId"));
									}

									adapter.add(dingdan_item_bean);

								}

							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(getActivity(), msg);
							}

						} catch (JSONException e) {
							e.printStackTrace();

						}

					}
				});
	}
	
	
	/**
	 * Sends the same request and parsing as getDingdanList to the endpoint for users whose flag is
	 * false; the price is read from "orderPrice" instead.
	 */
	private void getDingdanListJishi() {

		RequestParams params = new RequestParams();
		params.put("state", 4);
		params.put("curPage", curPage);
		params.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));

		MyHttp.getInstance(getActivity()).post(MyHttp.DINGDAN_LISTT_JISHI, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);

						System.out.println("康复师的dingdan -请求_完成 :" + response);
						try {
							if (response.getInt("type") == 100) {

								JSONObject object = response
										.getJSONObject("object");

								totalPage = object.getInt("totalPage");

								curPage++;

								JSONArray array = response
										.getJSONArray("list");

								for (int i = 0; i < array.length(); i++) {

									JSONObject item = array.getJSONObject(i);

									Dingdan_item_bean dingdan_item_bean = new Dingdan_item_bean();

									dingdan_item_bean.setId(item.getInt("orderId"));

									dingdan_item_bean.setTitle(item.getString("superiorClassName"));

									

									SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

									Date date = new Date(item.getLong("orderCreatetime"));

									String createTime = sdf.format(date);

									dingdan_item_bean.setTime(createTime);

									dingdan_item_bean
											.setMoney("¥" + item.getString("orderPrice"));

									dingdan_item_bean.setNumber(item.getInt("orderId")
											+ "");
									dingdan_item_bean.setImgURL(MyHttp.SERVER_ADD
											+ "/"
											+ item.getString("serviceprojectPhoto"));

									dingdan_item_bean.setOrderType(item.getInt("orderTypeId"));

									if (item.getInt("orderTypeId") == 1) {
										dingdan_item_bean
										.setPerson(item.getString("recoveryName"));
										dingdan_item_bean.setJishiId(item.getInt("orderRecoveryId"));
									}

									adapter.add(dingdan_item_bean);

								}

							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(getActivity(), msg);
							}

						} catch (JSONException e) {
							e.printStackTrace();

						}

					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}
}
