/*
 * Shows the user's unused coupons and hands back the one the user checks. onCreate puts a
 * MyTicketAdapter in TYPE_CHOOSE mode and starts ticketList. Each ticketList call posts MY_TICKET
 * for curPage and appends that page's coupons. It then calls itself again until curPage passes
 * totalPage. The adapter tracks the checked coupon in currentId and currentPrice. The confirm
 * button refuses while currentId is 0 and otherwise returns both values as extras.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.MyTicketAdapter;
import com.prirara.pastnatalcare.bean.MyTicketBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择优惠券, opened by Pay_2_chooseActivity for request 17. Lists the user's unused coupons
 * (MY_TICKET type 1, every page) in a MyTicketAdapter in TYPE_CHOOSE mode. Confirm returns
 * RESULT_OK with int extras "ticketPrice" and "ticketId" of the checked coupon.
 */
public class ChooseTicketActivity extends Activity implements View.OnClickListener {
	ImageButton back;
	TextView title;
	ListView listView;
	View emptyView;
	Button okBtn;

	/**
	 * Also holds the checked coupon in currentId and currentPrice, which onClick reads.
	 */
	MyTicketAdapter adapter;
	/**
	 * Next page to request.
	 */
	int curPage = 1;
	/**
	 * Taken from object.totalPage of each answer; it stays 0 until the first page arrives.
	 */
	int totalPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_ticket);
		back = (ImageButton) findViewById(R.id.title_back);
		title = (TextView) findViewById(R.id.title_title);
		listView = (ListView) findViewById(R.id.choose_ticket_list);
		emptyView = findViewById(R.id.choose_ticket_empty);
		okBtn = (Button) findViewById(R.id.choose_ticket_ok);

		title.setText("选择优惠券");
		adapter = new MyTicketAdapter(this, R.layout.listitem_myticket);
		adapter.setType(MyTicketAdapter.TYPE_CHOOSE);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);

		back.setOnClickListener(this);
		okBtn.setOnClickListener(this);

		ticketList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.choose_ticket_ok:
			// 0 is the adapter's value for nothing checked, so confirming without a choice only
			// shows a toast.
			if (adapter.currentId == 0) {
				Utils.ToastShort(this, "请选择优惠券");
				break;
			}
			Intent data = new Intent();
			data.putExtra("ticketPrice", adapter.currentPrice);
			data.putExtra("ticketId", adapter.currentId);
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}

	private void ticketList() {
		RequestParams params = new RequestParams();
		// 1 = unused coupons.
		params.put("type", 1);
		params.put("curPage", curPage);
		// Without a stored login the token is sent empty.
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.MY_TICKET, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("可用优惠券 -请求 :" + response);
				try {
					if (response.getInt("type") == 100) {
						// If object or totalPage is missing, this throws before any coupon of the
						// page is added.
						totalPage = response.getJSONObject("object").getInt("totalPage");
						// The page counter is advanced before the check below. With totalPage 3,
						// pages 1, 2 and 3 are fetched, and after page 3 curPage is 4, which ends
						// the chain.
						curPage++;
						JSONArray list = response.getJSONArray("list");
						// couponsBeginTime and couponsEndTime are epoch milliseconds. They are
						// shown in the device time zone with a two-digit year.
						SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
						for (int i = 0; i < list.length(); i++) {
							JSONObject object1 = list.getJSONObject(i);
							MyTicketBean bean = new MyTicketBean();
							bean.setId(object1.getInt("couponsId"));
							bean.setPrice(object1.getInt("price"));
							bean.setName(object1.getString("couponsName"));
							bean.setStartTime(sdf.format(new Date(object1.getLong("couponsBeginTime"))));
							bean.setEndTime(sdf.format(new Date(object1.getLong("couponsEndTime"))));
							adapter.add(bean);
						}
						// All pages go into the one list.
						if (curPage <= totalPage) {
							// The next page is requested only after this one is parsed, so pages
							// arrive in order. A failure or a non-100 type stops the chain and
							// leaves earlier pages listed.
							ticketList();
						}
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(ChooseTicketActivity.this, msg);
					}
				} catch (JSONException e) {
					// A parse error drops the rest of this page and also stops further pages.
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
