/*
 * Lists tool goods in a pull-to-refresh list, either as the buyable catalogue (TYPE_ALL, request
 * type 1) or as the user's purchase records (any other type, request type 2). getTools posts the
 * current page number and the stored login token. It parses each entry into a WToolBean, appends
 * it to the adapter, then records totalPage and advances curPage. Pulling down clears the list and
 * reloads from page 1; pulling up loads the next page until curPage passes totalPage. Tapping a
 * row opens a detail screen in catalogue mode or an order screen otherwise.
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.activity.WToolDetailActivity;
import com.prirara.pastnatalcare.activity.WToolsOrderActivity;
import com.prirara.pastnatalcare.adapter.WToolAdapter;
import com.prirara.pastnatalcare.bean.WToolBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_wtools_1 extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	public static final int TYPE_ALL=17;
	public static final int TYPE_BUY=18;
	
	/**
	 * Any value other than TYPE_ALL selects purchase mode for the adapter, the requests and the
	 * click handling. Parsing checks for TYPE_BUY explicitly, though, so a third value would read
	 * neither ids nor order fields.
	 */
	public int fragmentType;

	@InjectView(R.id.wtools_list)
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	WToolAdapter adapter;

	/**
	 * Both message codes only end the refresh animation. They are sent on timers, not when a
	 * response arrives.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				pullToRefreshListView.onRefreshComplete();
				break;
			case 2:
				pullToRefreshListView.onRefreshComplete();
				break;
			}
		};
	};
	/**
	 * curPage is the next page to request and goes up by one only after a successful response.
	 * totalPage stays 0 until the first response, so a pull-up before that shows the last-page
	 * toast.
	 */
	int curPage = 1;
	int totalPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentType=getArguments().getInt("type", TYPE_ALL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fragment_wtools_1, null);
		ButterKnife.inject(this, view);
		initView();
		initData();
		initListener();
		return view;
	}

	private void initView() {
		listView = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new WToolAdapter(getActivity(), R.layout.listitem_tools);
		if (fragmentType==TYPE_ALL) {
			adapter.setAdapterType(TYPE_ALL);
		}else {
			adapter.setAdapterType(TYPE_BUY);
		}
		listView.setAdapter(adapter);

	}

	private void initData() {
		if (fragmentType==TYPE_ALL) {
			getTools(1);
		}else {
			getTools(2);
		}

	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (fragmentType==TYPE_ALL) {
					Intent intent = new Intent(getActivity(),
							WToolDetailActivity.class);
					intent.putExtra("itemId",
							adapter.getItem(position - 1).getId());
					startActivity(intent);
				}else {
					Intent intent = new Intent(getActivity(),
							WToolsOrderActivity.class);
					intent.putExtra(
							"bean",adapter.getItem(position - 1));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Resets the page and empties the adapter before the request, so the reply starts a fresh
		// list at page 1.
		curPage = 1;
		adapter.clear();
		if (fragmentType==TYPE_ALL) {
			getTools(1);
		}else {
			getTools(2);
		}
		// The animation is hidden after 800 ms whether or not the response has come back.
		handler.sendEmptyMessageDelayed(1, 800);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// No request is made once curPage is past totalPage.
		if (curPage > totalPage) {
			Toast.makeText(getActivity(), "已经是最后一页", Toast.LENGTH_SHORT).show();
			// In the last-page case, message 2 is sent twice: once here and once after 800 ms
			// below.
			handler.sendEmptyMessageDelayed(2, 0);
		} else {
			if (fragmentType==TYPE_ALL) {
				getTools(1);
			}else {
				getTools(2);
			}
		}
		handler.sendEmptyMessageDelayed(2, 800);
	}

	// 获取工具包数据：type 1.购买中心 2.购买记录
	private void getTools(final int type) {
		RequestParams mParams = new RequestParams();
		mParams.put("type", type);
		mParams.put("curPage", curPage);
		mParams.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));
		MyHttp.getInstance(getActivity()).post(MyHttp.JISHI_TOOS, mParams,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("康复师工具包 -请求 type :" + type  + response);
						try {
							// 100 means success and 101 carries a message to show. Any other value
							// is ignored.
							if (response.getInt("type") == 100) {
								JSONObject object = response
										.getJSONObject("object");
								totalPage = object.getInt("totalPage");
								// For example, with totalPage 3 the first reply moves curPage from
								// 1 to 2. After pages 2 and 3 it reaches 4, and further pull-ups
								// stop with the toast.
								curPage++;
								JSONArray jsonArray = response
										.getJSONArray("list");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jobj = jsonArray.getJSONObject(i);
									WToolBean mWToolBean = new WToolBean();
									if (fragmentType==TYPE_ALL) {
										// Only catalogue items get an id. That id is what the
										// catalogue click handler passes to the detail screen.
										mWToolBean.setId(jobj.getInt("goodsId"));
									}
									mWToolBean.setName(jobj
											.getString("goodsName"));
									mWToolBean.setImgURL(MyHttp.SERVER_ADD
											+ "/"
											+ jobj.getString("goodsPhoto"));
									mWToolBean.setUnit("/"
											+ jobj.getString("goodsSpecificationsName"));
									mWToolBean.setPrice(jobj
											.getInt("goodsPrice"));
									if (fragmentType==TYPE_BUY) {
										mWToolBean.setOrderState(jobj
												.getInt("orderState"));
										mWToolBean.setExpressName(jobj
												.getString("orderExpressValue"));
										mWToolBean.setOrderCode(jobj
												.getString("orderExpressNumber"));
										// 时间戳转日期
										SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
												"yyyy-MM-dd HH:mm");
										// orderCreatetime is read as epoch milliseconds and shown
										// in the device's default time zone.
										Date date = new java.util.Date(jobj
												.getLong("orderCreatetime"));
										String timeTemplate = simpleDateFormat
												.format(date);
										mWToolBean.setOrderTime(timeTemplate);
										mWToolBean.setContent(jobj.getString("goodsSummary"));
									}									
									adapter.add(mWToolBean);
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

}
