/*
 * Lets the user pick a city from the server's GET_CITY list and keeps the choice in preferences.
 * onCreate binds the views and shows the stored current city. It then attaches the adapter and tap
 * listener and calls getCity, whose success handler appends to cityList and cityAdapter together.
 * A tap reads the bean at the tapped position, writes its name and id to preferences, sets
 * RESULT_OK and finishes. No Intent data goes back, so the caller learns the choice only by
 * reading the preferences again.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.CityBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市. Lists the GET_CITY cities. A tap stores the name under "chooseCity" (read back by the
 * home page) and the id under "chooseCityId" (sent as cityID by the technician and order
 * requests), then closes with RESULT_OK.
 */
public class ChooseCityActivity extends Activity {
	ImageButton back;
	TextView title;
	TextView current;
	ListView listView;

	/**
	 * Holds only the names shown as rows; the ids live in cityList.
	 */
	ArrayAdapter<String> cityAdapter;
	/**
	 * Parallel to cityAdapter: index i in both is the same city.
	 */
	List<CityBean> cityList = new ArrayList<CityBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		back = (ImageButton) findViewById(R.id.title_back);
		title = (TextView) findViewById(R.id.title_title);
		current = (TextView) findViewById(R.id.choose_city_current);
		listView = (ListView) findViewById(R.id.choose_city_list);

		title.setText("选择城市");
		// Same default as the home page shows.
		current.setText("当前城市：" + Utils.SPGetString(this, "chooseCity", "重庆"));

		// Each row inflates listitem_jishi_dropdown, and the city name goes into its
		// jishi_droplist_item_text view.
		cityAdapter = new ArrayAdapter<String>(this, R.layout.listitem_jishi_dropdown,
				R.id.jishi_droplist_item_text);
		listView.setAdapter(cityAdapter);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes cityList correctly only because getCity appends each city
				// to both lists in the same order. Changing one list without the other would store
				// the wrong city.
				CityBean bean = cityList.get(position);
				Utils.SPutString(ChooseCityActivity.this, "chooseCity", bean.getCityName());
				Utils.SPPutInt(ChooseCityActivity.this, "chooseCityId", bean.getCityID());
				// Only the result code is set, so the caller has to reread chooseCity and
				// chooseCityId.
				setResult(RESULT_OK);
				finish();
			}
		});

		// The list stays empty until this asynchronous response arrives.
		getCity();
	}

	private void getCity() {
		MyHttp.getInstance(this).post(MyHttp.GET_CITY, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("城市列表 -请求 :" + response);
				try {
					// Type 100 carries the list, and 101 carries a msg that is toasted. Any other
					// type is ignored without feedback.
					if (response.getInt("type") == 100) {
						JSONArray jsonArray = response.getJSONArray("list");
						for (int i = 0; i < jsonArray.length(); i++) {
							CityBean bean = new CityBean();
							bean.setCityID(jsonArray.getJSONObject(i).getInt("cityId"));
							bean.setCityName(jsonArray.getJSONObject(i).getString("cityName"));
							cityList.add(bean);
							// ArrayAdapter.add notifies the ListView by default, so each row shows
							// as soon as it is added.
							cityAdapter.add(bean.getCityName());
						}
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(ChooseCityActivity.this, msg);
					}
				} catch (JSONException e) {
					// A missing or mistyped key stops the loop at that entry, and cities parsed
					// before it stay listed.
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
