/*
 * Shows a pull-to-refresh list of entries of recoveryType 2, read page by page from
 * MyHttp.JISHI_LIST. onCreateView only builds the list and its tap handler. Loading starts when
 * the fragment is shown again (onHiddenChanged), when the pager marks it visible after the views
 * exist (setUserVisibleHint), on a pull, or through setParams. Every one of these except pull up
 * clears the rows and requests page 1. A type-100 reply sets totalPage, advances curPage and
 * appends rows.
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

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_jishi_2 extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView pullToRefreshListView;

	ListView jishiListview;

	JishiAdapter jishiAdapter;

	/**
	 * Messages 1 and 2 both only end the refresh animation, after the delay they were posted with.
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

	/**
	 * Filters sent as distance, star and popularity; only setParams assigns them.
	 */
	String distance;
	int stars;
	String people;
	ProgressDialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_jishi_1, null);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.jishi_list);
		// Must run before the click listener is set, since it assigns jishiListview.
		initView();
		
		jishiListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(getActivity(),
						JishiInfoActivity.class);
				// The adapter index is the list position minus one, so position 2 reads item 1;
				// totalOrder is filled from getTime.
				intent.putExtra("distance", jishiAdapter.getItem(position - 1)
						.getDistance());
				intent.putExtra("itemId", jishiAdapter.getItem(position - 1)
						.getId());
				intent.putExtra("totalOrder", jishiAdapter.getItem(position - 1)
						.getTime());
				getActivity().startActivity(intent);
			}
		});

		return view;
	}

	/**
	 * Creates jishiAdapter, whose existence later tells setUserVisibleHint that the views are
	 * built.
	 */
	private void initView() {
		jishiListview = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);
		jishiAdapter = new JishiAdapter(getActivity(),R.layout.listitem_jishi_list);

		jishiAdapter.setType(JishiAdapter.TYPE_COMMON);
		jishiListview.setAdapter(jishiAdapter);
	}

	/**
	 * Reloads with the default filters (distance "10000", stars 0, empty popularity), replacing
	 * any filters passed earlier through setParams.
	 */
	private void initData() {
		jishiAdapter.clear();
		setParams("10000", 0, "");
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, the rows are cleared and page 1 is requested.
		if (!hidden) {
			initData();
		}
	}
	
	/**
	 * Reloads whenever the pager marks this page visible, once onCreateView has made jishiAdapter.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		System.out.println("Fragment_jishi_2.setUserVisibleHint");
		// Before onCreateView there is no adapter yet, so nothing is loaded then.
		if (isVisibleToUser && jishiAdapter != null) {
			initData();
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Page 1 and an empty adapter, so the reply replaces the rows.
		curPage = 1;
		jishiAdapter.clear();
		getJishiList();

		handler.sendEmptyMessageDelayed(1, 800);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Requests stop once curPage passes totalPage. totalPage stays 0 until a successful
		// response, so pulling up requests nothing before then.
		if (curPage > totalPage) {
			Utils.ToastShort(getActivity(), "已经是最后一页");
			handler.sendEmptyMessageDelayed(2, 0);
		} else {
			getJishiList();
		}
		// Sent in both branches, so the animation ends after 800 ms whichever branch ran.
		handler.sendEmptyMessageDelayed(2, 800);
	}

	/**
	 * Public; new filters discard the loaded rows and restart at page 1.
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
	 * Next page to request; it rises by one only on a type-100 reply. Example: with totalPage 2,
	 * pull up fetches while curPage is 1 or 2, and curPage 3 stops it.
	 */
	int curPage = 1;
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
		params.put("recoveryType", 2);
		// cityID is chooseCityId if stored, else CQctityId, else 5; with neither stored, it sends
		// 5.
		int CQctityId = Utils.SPGetInt(getActivity(), "CQctityId", 5);
		params.put("cityID", Utils.SPGetInt(getActivity(),
				"chooseCityId", CQctityId));
		params.put("curPage", curPage);

		System.out.println("小儿推拿师列表 参数 : " + params.toString());
		System.out.println("经度  " + Utils.SPGetString(getActivity(), "longitude", ""));
		System.out.println("纬度  " + Utils.SPGetString(getActivity(), "latitude", ""));

		// Asynchronous post; onStart, onSuccess and onFinish run as the request starts, succeeds
		// and ends.
		MyHttp.getInstance(getActivity()).post(MyHttp.JISHI_LIST, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();

						// The three-argument form of show is not cancelable by the user. The
						// dialog of an earlier request still open is closed first.
						if (mDialog != null) mDialog.dismiss();
						mDialog = ProgressDialog.show(getActivity(), "提示",
								"正在加载...");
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
						System.out.println("小儿推拿师列表 -请求 :" + response);
						try {
							// Only type 100 adds rows.
							if (response.getInt("type") == 100) {
								JSONObject object = response
										.getJSONObject("object");
								// Example: a first reply with totalPage 2 sets curPage to 2, and
								// the second page's reply sets it to 3.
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
									// The image URL is SERVER_ADD, a slash, then recoveryPhoto.
									jishiBean.setImageURL(MyHttp.SERVER_ADD
											+ "/"
											+ object1.getString("recoveryPhoto"));
									// Shows the name with the grade in parentheses after it.
									jishiBean.setName(object1
											.getString("recoveryName")
											+ "("
											+ object1.getString("gradeName")
											+ ")");
									jishiBean.setContent("擅长项目:"
											+ object1
													.getString("recoverywelProjiect"));
									// Keeps the integer distances as its decimal string.
									jishiBean.setDistance(""
											+ object1.getInt("distances"));
									jishiBean.setStars(object1
											.getString("recoveryComprehensiveReviews"));
									jishiBean.setHasTag(1);
									jishiBean.setTime(object1
											.getInt("recoveryTotalorder"));
									// Appends only; setParams, initData and pull down are the
									// calls that clear the rows.
									jishiAdapter.add(jishiBean);
								}
								mDialog.dismiss();
							}

						} catch (JSONException e) {
							// A bad row stops the loop; rows added before it stay, and curPage has
							// already moved on.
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
