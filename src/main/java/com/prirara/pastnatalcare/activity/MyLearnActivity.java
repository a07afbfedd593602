/*
 * Shows a paged list of learning items loaded from the server. Pulling down reloads from page one,
 * and pulling up appends the next page. A title-bar button offers to call a customer-service
 * number. onCreate binds the views, builds the list and adapter, requests the first page and wires
 * the clicks. `getMyLearnList` posts `curPage` with the stored login token; each successful
 * response records `totalPage`, advances `curPage` and appends rows to the adapter. The handler
 * ends the refresh animation on a fixed delay that does not depend on when the response arrives.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.MyLearnAdapter;
import com.prirara.pastnatalcare.bean.MyLearnBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLearnActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_title)
	TextView title;
	@InjectView(R.id.title_button)
	ImageButton button;
	@InjectView(R.id.learn_list)
	PullToRefreshListView pullToRefreshListView;
	MyLearnAdapter adapter;
	ListView listView;
	AlertDialog alertDialog;
	/**
	 * Codes 1 and 2 both just stop the refresh indicator; the refresh callbacks post them 800 ms
	 * later, so the indicator can stop before the data arrives.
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
		}
	};
	/**
	 * `curPage` is the next page to request, not the last page shown. `totalPage` stays 0 until
	 * the first successful response sets it.
	 */
	int curPage = 1;
	int totalPage = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mylearn);

		// Must follow `setContentView` so the ids resolve; `initView` and `initListener` then use
		// the bound fields.
		ButterKnife.inject(this);

		initView();
		initData();
		initListener();
	}

	private void initView() {
		title.setText("我想学习");
		button.setVisibility(View.VISIBLE);
		button.setImageResource(R.drawable.icon_home_service);
		listView = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setOnRefreshListener(this);
		// Both pull directions are enabled, and they map to the two `OnRefreshListener2` callbacks
		// below.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new MyLearnAdapter(this, R.layout.listitem_mylearn);
		listView.setAdapter(adapter);
	}

	private void initData() {
		getMyLearnList();
	}

	private void initListener() {
		back.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_button:
			// The dialog's buttons reuse this listener, so their ids are handled in this same
			// switch, and the field keeps the dialog so those cases can cancel it.
			alertDialog = new AlertDialog.Builder(this, R.style.dialogTheme).create();
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(true);
			Window window = alertDialog.getWindow();
			// The window's content is replaced only after `show()`, and the dialog's views are
			// looked up from the window after that.
			window.setContentView(R.layout.dialog_delete);
			TextView content = (TextView) window.findViewById(R.id.dialog_delete_content);
			content.setText("是否拨打客服电话?");
			window.findViewById(R.id.dialog_delete_cancel).setOnClickListener(this);
			window.findViewById(R.id.dialog_delete_ok).setOnClickListener(this);
			break;
		case R.id.dialog_delete_cancel:
			alertDialog.cancel();
			break;
		case R.id.dialog_delete_ok:
			// The number comes from the saved "servicePhone" preference, or "10010" if none is
			// stored. ACTION_CALL places the call rather than just opening the dialer.
			Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Utils.SPGetString(this, "servicePhone", "10010")));
			startActivity(mIntent);
			alertDialog.cancel();
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Clearing and resetting to page 1 before the request makes the reload replace the rows
		// instead of appending to them.
		adapter.clear();
		curPage = 1;
		getMyLearnList();
		handler.sendEmptyMessageDelayed(1, 800);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Loads more only while curPage is not past totalPage.
		if (curPage > totalPage) {
			// Example: with `totalPage` 2 and pages 1 and 2 loaded, `curPage` is 3, so 3 > 2 and
			// no request is sent. Before any response, `totalPage` is 0 and `curPage` 1, so this
			// branch is taken too.
			Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(2, 0);
		} else {
			getMyLearnList();
		}
		handler.sendEmptyMessageDelayed(2, 800);
	}

	private void getMyLearnList() {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("curPage", curPage);
		mRequestParams.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp.getInstance(this).post(MyHttp.MY_LEARN_LIST, mRequestParams, new JsonHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("我要学习 列表 -请求 :" + response);
				try {
					// Type 100 carries the page count under "object" and the rows in the top-level
					// "list"; type 101 carries a message to show; any other type is ignored.
					if (response.getInt("type") == 100) {
						JSONObject object = response.getJSONObject("object");
						totalPage = object.getInt("totalPage");
						// The page advances before the rows are parsed, so a parse failure partway
						// through still moves on to the next page.
						curPage++;
						JSONArray list = response.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonObject = list.getJSONObject(i);
							MyLearnBean bean = new MyLearnBean();
							bean.setId(jsonObject.getInt("studyId"));
							bean.setTitle(jsonObject.getString("studyTitle"));
							bean.setContent(jsonObject.getString("studySummary"));
							// Image paths arrive relative and are joined to the server address
							// with a slash.
							bean.setImgURL(MyHttp.SERVER_ADD + "/" + jsonObject.getString("studyPicture"));
							bean.setDownloadURL(jsonObject.getString("studyAndroidpath"));
							adapter.add(bean);
						}
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Toast.makeText(MyLearnActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A missing or mistyped key stops parsing here; rows added before it stay in
					// the adapter.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics session is opened here and closed in onPause, so the two calls must stay
		// paired.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
