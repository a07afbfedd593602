/*
 * Sends a single POST carrying the stored login token from initData. The response callback
 * converts each order in "list" into a Dingdan_item_bean and appends it to the adapter. A type 101
 * response shows the server's message as a toast instead. The adapter is the only state shared
 * between the callback and the row click handler.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.DingdanAdapter;
import com.prirara.pastnatalcare.bean.Dingdan_item_bean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows last week's orders, fetched once from onCreate. Tapping a row opens the order detail
 * screen with that row's order id.
 */
public class LastWeekDingdanActivity extends Activity implements View.OnClickListener {

	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_title)
	TextView title;
	@InjectView(R.id.last_week_list)
	ListView listView;
	/**
	 * Filled only by the response callback; the click handler reads it to find the order id of a
	 * row.
	 */
	DingdanAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_last_week_dingdan);
		ButterKnife.inject(this);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		title.setText("上周订单");
		adapter = new DingdanAdapter(this, R.layout.listitem_dingdan_list);
		listView.setAdapter(adapter);
	}

	private void initData() {
		getDingdanList();
	}

	private void initListener() {
		back.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(LastWeekDingdanActivity.this, DingdanDetailActivity.class);
				intent.putExtra("type", DingdanDetailActivity.TYPE_FINISH);
				// The bean's id holds the order's orderId, which the detail screen receives as
				// "itemId".
				intent.putExtra("itemId", adapter.getItem(position).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}

	}

	private void getDingdanList() {
		RequestParams params = new RequestParams();
		// The token comes from stored preferences under "loginToken", and "" is sent when none is
		// stored.
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.JISHI_WEEK_DINGDAN, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("last dingdan -请求_进行 :" + response);
				try {
					// Only types 100 and 101 are handled; any other type leaves the list empty
					// with no message.
					if (response.getInt("type") == 100) {
						JSONArray list = response.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject order = list.getJSONObject(i);
							Dingdan_item_bean bean = new Dingdan_item_bean();
							bean.setId(order.getInt("orderId"));
							bean.setTitle(order.getString("superiorClassName"));

							SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
							// orderCreatetime is read as milliseconds since the epoch, as
							// Date(long) expects, and formatted year first with dot separators.
							Date date = new Date(order.getLong("orderCreatetime"));
							String time = sdf.format(date);
							bean.setTime(time);
							// Shown as sent, so a price of 99.5 shows as ¥99.5.
							bean.setMoney("¥" + order.getString("orderPrice"));
							// The displayed order number is the same orderId, as text.
							bean.setNumber("" + order.getInt("orderId"));
							// The image URL joins the server address and the photo path with a
							// slash.
							bean.setImgURL(MyHttp.SERVER_ADD + "/" + order.getString("serviceprojectPhoto"));
							bean.setPerson(order.getString("recoveryName"));
							bean.setState(order.getInt("orderState"));
							adapter.add(bean);
						}
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(LastWeekDingdanActivity.this, msg);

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
		// Umeng session tracking needs onResume and onPause called as a pair.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
