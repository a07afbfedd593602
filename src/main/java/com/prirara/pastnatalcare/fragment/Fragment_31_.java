/*
 * Shows a paged list of orders requested with state 3, reloaded from page 1 on pull-down and
 * extended by one page on pull-up. The isCommonUser flag, read with default true, picks the
 * request each time: getDingdanList for a common user and getDingdanListJishi otherwise. Both post
 * curPage and the login token and append parsed items to the adapter. onCreate builds the adapter
 * and requests the first page before the list view exists, and onCreateView attaches that adapter.
 * Both reply handlers advance curPage and set totalPage, which onPullUpToRefresh compares to stop
 * at the last page.
 */
package com.prirara.pastnatalcare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.prirara.pastnatalcare.activity.PaiDanIngActivity;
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

public class Fragment_31_ extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	/**
	 * curPage is the next page to request, and totalPage is the count from the last type 100
	 * reply. With these starting values, a pull-up before any reply already reports the last page.
	 */
	int curPage = 1;
	int totalPage = 0;
	DingdanAdapter adapter;
	/**
	 * Adapter items are read at position - 1 because the list view puts one header row before
	 * them, so position 1 is adapter item 0.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// State 1 opens PaiDanIngActivity only for a common user; a missing flag counts as
			// true, as it does for the list. States 2 and 3 open the detail screen, and any
			// other state ignores the click.
			if (adapter.getItem(position - 1).getState() == 1
					&& Utils.SPGetBoolean(getActivity(), "isCommonUser", true)) {
				System.out.println("item state = 1");
				Intent intent = new Intent(getActivity(),
						PaiDanIngActivity.class);
				startActivity(intent);
			} else if (adapter.getItem(position - 1).getState() == 2 || adapter.getItem(position - 1).getState() == 3) {
				System.out.println("item state = 2");
				Intent intent = new Intent(getActivity(),
						DingdanDetailActivity.class);
				intent.putExtra("itemId", adapter.getItem(position - 1)
						.getId());
				// Here too a missing "isCommonUser" counts as true.
				if (Utils.SPGetBoolean(getActivity(), "isCommonUser", true)) {
					intent.putExtra("jishiId", adapter.getItem(position - 1)
							.getJishiId());
				}
				startActivityForResult(intent, 0x1234);
			}
		}
	};
	/**
	 * Both codes only end the refresh animation. The refresh methods post them on a fixed delay
	 * after starting a request, so the end does not wait for the reply.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 刷新结束
				// Call onRefreshComplete when the list has been refreshed.
				pullToRefreshListView.onRefreshComplete();
				break;
			case 2:
				// 加载结束
				// Call onRefreshComplete when the list has been refreshed.
				pullToRefreshListView.onRefreshComplete();
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before initData because the request it starts appends to this adapter, possibly
		// before onCreateView has attached it to the list.
		adapter = new DingdanAdapter(getActivity(),
				R.layout.listitem_dingdan_list);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("Fragment_31_.onCreateView");

		View view = inflater.inflate(R.layout.fragment_31, null);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.dingdan_list);
		listView = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		return view;
	}

	/**
	 * Resets to page 1 with an empty adapter and the TYPE_DOING adapter type. It then requests the
	 * first page from the endpoint that matches the user flag.
	 */
	public void initData() {
		adapter.clear();
		curPage = 1;
		adapter.setAdapterType(DingdanAdapter.TYPE_DOING);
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

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Do work to refresh the list here.
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		adapter.clear();
		curPage = 1;
		// The same flag check as in initData picks the endpoint that reloads page 1, so the list
		// always comes from the request matching the current user flag.
		if (Utils.SPGetBoolean(getActivity(), "isCommonUser", true)) {
			getDingdanList();
		} else {
			getDingdanListJishi();
		}

		handler.sendEmptyMessageDelayed(1, 800);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 分页设置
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

	private void getDingdanList() {
		RequestParams params = new RequestParams();
		// state 3 is sent with every page of this list. curPage advances only in a type 100 reply,
		// so a failed or type 101 reply leaves the same page to be asked for again.
		params.put("state", 3);
		params.put("curPage", curPage);
		params.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));
		MyHttp.getInstance(getActivity()).post(MyHttp.DINGDAN_LISTT, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("dingdan -请求_进行 :" + response);
						try {

							// Type 100 carries a page of orders and type 101 a message shown as a
							// toast; other types add nothing.
							if (response.getInt("type") == 100) {
								JSONObject object = response
										.getJSONObject("object");
								// Paging state is updated before the items are parsed. A
								// JSONException on a later item still counts the page as loaded
								// and keeps the items already added.
								totalPage = object.getInt("totalPage");
								curPage += 1;
								JSONArray array = response
										.getJSONArray("list");
								for (int i = 0; i < array.length(); i++) {
									JSONObject objectItem = array
											.getJSONObject(i);
									Dingdan_item_bean bean = new Dingdan_item_bean();
									bean.setId(objectItem.getInt("orderId"));
									bean.setTitle(objectItem
											.getString("superiorClassName"));
									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy.MM.dd");
									// orderCreatetime is read as epoch milliseconds and formatted
									// as year.month.day.
									Date date = new Date(objectItem
											.getLong("orderCreatetime"));
									String str = sdf.format(date);
									bean.setTime(str);
									// Shown as sent, so a price of 199.5 shows as ¥199.5.
									bean.setMoney("¥"
											+ objectItem.getString("orderPrice"));
									// The order number shown is the orderId as text, the same
									// value set as the id.
									bean.setNumber("" + objectItem.getInt("orderId"));
									bean.setImgURL(MyHttp.SERVER_ADD
											+ "/"
											+ objectItem
													.getString("serviceprojectPhoto"));
									bean.setState(objectItem.getInt("orderState"));
									bean.setOrderType(objectItem.getInt("orderTypeId"));
									// For order type 1 the item also gets recoveryName and
									// orderRecoveryId, and its image URL is replaced by
									// recoveryPhoto. serviceprojectPhoto therefore only shows for
									// other order types.
									if (objectItem.getInt("orderTypeId") == 1) {
										bean.setPerson(objectItem.getString("recoveryName"));
										bean.setJishiId(objectItem.getInt("orderRecoveryId"));
										//康复师头像
										bean.setImgURL(MyHttp.SERVER_ADD
												+ "/"
												+ objectItem
														.getString("recoveryPhoto"));
									}
									adapter.add(bean);
								}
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

	// 康复师获取订单列表
	private void getDingdanListJishi() {
		// Builds the same order items as getDingdanList from a different endpoint. For order type
		// 1 it only sets the person name, so the item keeps the serviceprojectPhoto image and gets
		// no jishiId.
		RequestParams params = new RequestParams();
		params.put("state", 3);
		params.put("curPage", curPage);
		params.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));
		MyHttp.getInstance(getActivity()).post(MyHttp.DINGDAN_LISTT_JISHI,
				params, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("康复师的dingdan -请求_进行 :" + response);
						try {

							if (response.getInt("type") == 100) {
								JSONObject object = response
										.getJSONObject("object");
								totalPage = object.getInt("totalPage");
								curPage += 1;
								JSONArray array = response
										.getJSONArray("list");
								for (int i = 0; i < array.length(); i++) {
									JSONObject objectItem = array
											.getJSONObject(i);
									Dingdan_item_bean bean = new Dingdan_item_bean();
									bean.setId(objectItem.getInt("orderId"));
									bean.setTitle(objectItem
											.getString("superiorClassName"));
									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy.MM.dd");
									Date date = new Date(objectItem
											.getLong("orderCreatetime"));
									String str = sdf.format(date);
									bean.setTime(str);
									bean.setMoney("¥"
											+ objectItem.getString("orderPrice"));
									bean.setNumber("" + objectItem.getInt("orderId"));
									bean.setImgURL(MyHttp.SERVER_ADD
											+ "/"
											+ objectItem
													.getString("serviceprojectPhoto"));
									bean.setState(objectItem.getInt("orderState"));
									bean.setOrderType(objectItem.getInt("orderTypeId"));
									if (objectItem.getInt("orderTypeId") == 1) {
										bean.setPerson(objectItem.getString("recoveryName"));
									}
									adapter.add(bean);
								}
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}
}
