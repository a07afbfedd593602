/*
 * Shows a pull-to-refresh list of entries of recoveryType 1, read page by page from
 * MyHttp.JISHI_LIST. setParams stores the distance, star and popularity filters, resets to page 1,
 * empties the adapter and calls getJishiList. getJishiList posts those filters with the stored
 * location, the city and curPage. A reply of type 100 sets totalPage, advances curPage and appends
 * its rows. Pulling down restarts at page 1, pulling up fetches curPage until it passes totalPage,
 * and a tap on a row opens JishiInfoActivity for that row.
 */
package com.prirara.pastnatalcare.fragment;

import android.app.ProgressDialog;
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
import com.prirara.pastnatalcare.activity.JishiInfoActivity;
import com.prirara.pastnatalcare.adapter.JishiAdapter;
import com.prirara.pastnatalcare.bean.JishiBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.socks.library.KLog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_jishi_1 extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView pullToRefreshListView;

	ListView jishiListview;

	JishiAdapter jishiAdapter;

	/**
	 * Both messages only end the refresh animation; they are posted after a fixed delay, not when
	 * the request returns.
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

	String distance;
	int stars;
	String people;
	ProgressDialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_jishi_1, null);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.jishi_list);

		jishiListview = pullToRefreshListView.getRefreshableView();
		// BOTH enables pull down (onPullDownToRefresh) and pull up (onPullUpToRefresh).
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);
		jishiAdapter = new JishiAdapter(getActivity(),
				R.layout.listitem_jishi_list);

		jishiAdapter.setType(JishiAdapter.TYPE_COMMON);
		jishiListview.setAdapter(jishiAdapter);
		// Must follow the adapter's creation, since setParams clears jishiAdapter.
		initData();

		jishiListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(getActivity(),
						JishiInfoActivity.class);
				// The list position is one ahead of the adapter index: tapping position 1 reads
				// item 0.
				intent.putExtra("distance", jishiAdapter.getItem(position - 1)
						.getDistance());
				intent.putExtra("itemId", jishiAdapter.getItem(position - 1)
						.getId());
				// totalOrder carries getTime, which onSuccess filled from recoveryTotalorder.
				intent.putExtra("totalOrder", jishiAdapter.getItem(position - 1)
						.getTime());
				getActivity().startActivity(intent);
			}
		});

		return view;
	}

	private void initData() {

		// Default filters are distance "10000", stars 0 and an empty popularity.
		setParams("10000", 0, "");
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Reset before the fetch, so the request asks for page 1 and its rows replace the old ones
		// instead of being appended.
		curPage = 1;
		jishiAdapter.clear();
		getJishiList();

		handler.sendEmptyMessageDelayed(1, 800);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Requests stop once curPage passes totalPage. Before the first successful response
		// totalPage is 0, so pulling up requests nothing. With totalPage 3, requests run only
		// while curPage is 1 to 3.
		if (curPage > totalPage) {
			Utils.ToastShort(getActivity(), "已经是最后一页");
			handler.sendEmptyMessageDelayed(2, 0);
		} else {
			getJishiList();
		}
		// Sent in both branches, so every pull up gets its animation ended.
		handler.sendEmptyMessageDelayed(2, 800);
	}

	/**
	 * Public entry for new filter values; each call discards the loaded rows and restarts at page
	 * 1.
	 */
	public void setParams(String distance, int stars, String people) {
		this.distance = distance;
		this.stars = stars;
		this.people = people;
		curPage = 1;
		jishiAdapter.clear();
		getJishiList();
	}

	/**
	 * Page number sent with the next request; it rises by one only on a type-100 reply.
	 */
	int curPage = 1;
	/**
	 * Taken from the latest type-100 reply; it stays 0 until one arrives.
	 */
	int totalPage = 0;

	private void getJishiList() {
		RequestParams params = new RequestParams();
		params.put("distance", distance);
		params.put("star", stars);
		params.put("popularity", people);
		params.put("recoveryName","");
		params.put("longitude",
						Utils.SPGetString(getActivity(), "longitude", ""));
		params.put("latitude", Utils.SPGetString(getActivity(), "latitude", ""));
		params.put("recoveryType", 1);
		// The city falls back twice: chooseCityId if stored, else CQctityId, else 5. With neither
		// stored, the request sends cityID 5.
		int CQctityId = Utils.SPGetInt(getActivity(), "CQctityId", 5);
		params.put("cityID", Utils.SPGetInt(getActivity(),
				"chooseCityId", CQctityId));
		params.put("curPage", curPage);

		System.out.println("康复师列表 参数 : " + params.toString());
		System.out.println("经度  " + Utils.SPGetString(getActivity(), "longitude", ""));
		System.out.println("纬度  " + Utils.SPGetString(getActivity(), "latitude", ""));

		// Asynchronous; the callbacks below run when the request starts, succeeds and ends.
		MyHttp.getInstance(getActivity()).post(MyHttp.JISHI_LIST, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();

						// Shown per request. The last argument makes it cancelable. The dialog of
						// an earlier request still open is closed first.
						if (mDialog != null) mDialog.dismiss();
						mDialog = ProgressDialog.show(getActivity(), "提示",
								"正在加载...", false, true);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Every reply, a failed one or one of another type too, closes the dialog.
						mDialog.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("产后康复师列表 -请求 :" + response);
						KLog.json(response.toString());
						try {
							// Only type 100 adds rows. Any other type leaves the list unchanged.
							if (response.getInt("type") == 100) {
								JSONObject object = response
										.getJSONObject("object");
								// Example: on page 1, a reply with totalPage 3 sets curPage to 2;
								// after pages 2 and 3, curPage is 4 and pull up stops.
								totalPage = object.getInt("totalPage");
								curPage++;
								JSONArray jsonArray = response
										.getJSONArray("list");
								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject object1 = jsonArray
											.getJSONObject(i);
									JishiBean jishiBean = new JishiBean();
									jishiBean.setId(object1
											.getInt("recoveryId"));
									// Joins the photo path to SERVER_ADD with a slash.
									jishiBean.setImageURL(MyHttp.SERVER_ADD
											+ "/"
											+ object1.getString("recoveryPhoto"));
									// Displayed as the name followed by the grade in parentheses.
									jishiBean.setName(object1
											.getString("recoveryName")
											+ "("
											+ object1.getString("gradeName")
											+ ")");
									jishiBean.setContent("擅长项目:"
											+ object1
													.getString("recoverywelProjiect"));
									// Stores the integer distances as its decimal string.
									jishiBean.setDistance(""
											+ object1.getInt("distances"));
									jishiBean.setStars(object1
											.getString("recoveryComprehensiveReviews"));
									jishiBean.setHasTag(1);
									jishiBean.setTime(object1
											.getInt("recoveryTotalorder"));
									jishiAdapter.add(jishiBean);
								}
								mDialog.dismiss();
							}

						} catch (JSONException e) {
							// If a row has a missing or mistyped key, the loop ends there; rows
							// added before it stay, and curPage has already advanced.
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
