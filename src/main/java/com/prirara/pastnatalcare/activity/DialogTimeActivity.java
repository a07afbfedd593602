/*
 * A dialog-style activity that lets the user pick a time slot on today, tomorrow or the day after.
 * onCreate reads the item id and position from the intent, computes the three date strings and
 * fills the grid with four fixed slot beans. It then posts a request for the item's schedule, and
 * each returned record whose date matches one of the three days shows that day's radio button.
 * Checking a day copies that day's four availability flags onto the shared beans and records its
 * date and schedule id. Tapping a slot or the empty area closes the activity, and finish returns
 * the chosen values under TIME_RESULT.
 */
package com.prirara.pastnatalcare.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.JishiYuyueTimeAdapter;
import com.prirara.pastnatalcare.bean.JishiYuyueTimeBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DialogTimeActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Result code passed to setResult in finish; the caller compares against it.
	 */
	public static final int TIME_RESULT = 35;

	@InjectView(R.id.dialog_timeRadioGroup)
	RadioGroup timeGroup;
	@InjectView(R.id.dialog_timeGrid)
	GridView timeGridView;
	@InjectView(R.id.dialog_timeEmpty)
	View emptyView;

	@InjectView(R.id.dialog_timeRadio1)
	RadioButton mRadio1;
	@InjectView(R.id.dialog_timeRadio2)
	RadioButton mRadio2;
	@InjectView(R.id.dialog_timeRadio3)
	RadioButton mRadio3;

	JishiYuyueTimeAdapter timeAdapter;
	SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * The same four objects live in the adapter, so changing their flags and calling
	 * notifyDataSetChanged redraws the grid.
	 */
	JishiYuyueTimeBean bean1, bean2, bean3, bean4;

	/**
	 * Plain yyyy-MM-dd strings, compared as text with the formatted dates from the server.
	 */
	String day1, day2, day3;// 今,明,后
	/**
	 * chooseTxT stays null until a slot is tapped, and dateChoosed stays null until a day that has
	 * data is checked; finish returns them as they are.
	 */
	String chooseTxT, dateChoosed;
	/**
	 * choosePosition starts from the "position" extra (0 if absent) and is overwritten by a slot
	 * tap.
	 */
	int choosePosition, chooseID, itemId;
	int stateTMD;

	/**
	 * Stays null when the response has no record for that day.
	 */
	MyEntity mEntity1, mEntity2, mEntity3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_activity_time);
		// Must run before initView, which uses timeGridView.
		ButterKnife.inject(this);
		itemId = getIntent().getIntExtra("itemId", 0);
		choosePosition = getIntent().getIntExtra("position", 0);

		// Order matters: initView creates the adapter and day strings, which initData and the
		// request callback rely on.
		initView();
		initData();
		initListener();
	}

	@SuppressLint("NewApi")
	private void initView() {
		timeAdapter = new JishiYuyueTimeAdapter(this,
				R.layout.griditem_jishi_yuyue_time);
		timeGridView.setAdapter(timeAdapter);

		Calendar calendar = new GregorianCalendar();
		Date date1 = new Date();
		calendar.setTime(date1);
		// Calendar.add rolls over months and years, so the last day of a month yields the 1st and
		// 2nd of the next.
		calendar.add(Calendar.DATE, 1);
		Date date2 = calendar.getTime();
		calendar.add(Calendar.DATE, 1);
		Date date3 = calendar.getTime();
		day1 = mFormat.format(date1);
		day2 = mFormat.format(date2);
		day3 = mFormat.format(date3);
		System.out.println("days;;" + day1 + " " + day2 + " " + day3);

	}

	private void initData() {
		timeGroup.setOnCheckedChangeListener(this);
		// The request is asynchronous and its callback runs later, so bean1 to bean4 exist by the
		// time setChecked there triggers onCheckedChanged.
		getTimeList();

		bean1 = new JishiYuyueTimeBean();
		bean2 = new JishiYuyueTimeBean();
		bean3 = new JishiYuyueTimeBean();
		bean4 = new JishiYuyueTimeBean();
		// Bean order matches the order in which the four flags are added to MyEntity's list.
		bean1.setTime("8:00-13:00");
		bean2.setTime("13:00-18:00");
		bean3.setTime("18:00-21:00");
		bean4.setTime("21:00-次日8:00");
		timeAdapter.add(bean1);
		timeAdapter.add(bean2);
		timeAdapter.add(bean3);
		timeAdapter.add(bean4);
	}

	private void initListener() {
		timeGridView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						colorfy();
					}

				});
		timeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks only the tapped slot as selected, stores its label, then closes.
				choosePosition = position;
				chooseTxT = timeAdapter.getItem(position).getTime();
				timeAdapter.getItem(position).setIsSelect(true);
				for (int i = 0; i < timeAdapter.getCount(); i++) {
					if (i != position) {
						timeAdapter.getItem(i).setIsSelect(false);
					}
				}
				timeAdapter.notifyDataSetChanged();
				// The 50 ms fade is started but finish follows at once.
				ViewPropertyAnimator.animate(emptyView).alpha(0).setDuration(50)
						.start();
				finish();
			}

		});
		emptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewPropertyAnimator.animate(emptyView).alpha(0).setDuration(50)
						.start();
				finish();
			}
		});
	}

	@SuppressLint("NewApi")
	private void colorfy() {
	}

	@Override
	public void finish() {
		// Extras are sent even without a choice: time null, id 0 and date null unless a day with
		// data was checked.
		Intent intent = new Intent();
		intent.putExtra("time", chooseTxT);
		intent.putExtra("id", chooseID);
		intent.putExtra("position", choosePosition);
		intent.putExtra("date", dateChoosed);
		setResult(TIME_RESULT, intent);
		super.finish();
	}

	private void getTimeList() {
		RequestParams params = new RequestParams();
		params.put("recoveryID", itemId);
		params.put("token",
				Utils.SPGetString(DialogTimeActivity.this, "loginToken", ""));
		// Sends the item id as recoveryID, together with the saved login token.
		MyHttp.getInstance(this).post(MyHttp.JISHI_YUYUE_TIMES, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("时间段列表 -请求 :" + response);

						try {
							// Type 100 carries the list and 101 a message shown as a toast; other
							// types are ignored.
							if (response.getInt("type") == 100) {
								JSONArray dataArray = response
										.getJSONArray("list");
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject o = dataArray.getJSONObject(i);
									MyEntity entity = new MyEntity();
									entity.setDateid(o.getInt("recoverySchedulingRecordId"));
									// The record date is read as epoch milliseconds, and
									// DateFormat.format accepts a Number as millis.
									String day = mFormat.format(o.getLong("recoverySchedulingRecordData"));

									System.out.println("日期 " + day);
									entity.setDay(day);
									// The four flags go in a fixed order, and a value of 1 later
									// makes the matching slot selectable.
									entity.getList()
											.add(o.getInt("recoverySchedulingRecordMorning"));
									entity.getList()
											.add(o.getInt("recoverySchedulingRecordNoon"));
									entity.getList()
											.add(o.getInt("recoverySchedulingRecordNight"));
									entity.getList()
											.add(o.getInt("recoverySchedulingRecordAllNight"));

									// Records for other dates are dropped. The earliest day wins
									// regardless of order: if the day-after record comes first,
									// radio 3 is checked, then the tomorrow record checks radio 2
									// because radio 1 is unchecked.
									if (day.equals(day1)) {
										mEntity1 = entity;
										mRadio1.setVisibility(View.VISIBLE);
										// Checking a button in the RadioGroup fires
										// onCheckedChanged, which applies this entity's flags.
										mRadio1.setChecked(true);
									} else if (day.equals(day2)) {
										mEntity2 = entity;
										mRadio2.setVisibility(View.VISIBLE);
										if (!mRadio1.isChecked()) {
											mRadio2.setChecked(true);
										}
									} else if (day.equals(day3)) {
										mEntity3 = entity;
										mRadio3.setVisibility(View.VISIBLE);
										if (!mRadio1.isChecked() && !mRadio2.isChecked()) {
											mRadio3.setChecked(true);
										}
									}
								}
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(DialogTimeActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Holds one day's schedule record: its id, formatted date and four availability flags.
	 */
	class MyEntity {
		int dateid;
		String day;
		List<Integer> list = new ArrayList<Integer>();

		public int getDateid() {
			return dateid;
		}

		public void setDateid(int dateid) {
			this.dateid = dateid;
		}

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public List<Integer> getList() {
			return list;
		}

		public void setList(List<Integer> list) {
			this.list = list;
		}

	}

	/**
	 * Runs on every check change, including those made in the request callback. Clearing every
	 * select flag first keeps a slot highlighted on another day from carrying over.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		bean1.setIsSelect(false);
		bean2.setIsSelect(false);
		bean3.setIsSelect(false);
		bean4.setIsSelect(false);
		switch (checkedId) {
		case R.id.dialog_timeRadio1:
			/**
			 * 今天
			 */
			System.out.println("今天");
			if (mEntity1 != null) {
				// For example, a list of [1,0,1,0] makes only the first and third slots
				// selectable.
				bean1.setSelectable(mEntity1.getList().get(0) == 1);
				bean2.setSelectable(mEntity1.getList().get(1) == 1);
				bean3.setSelectable(mEntity1.getList().get(2) == 1);
				bean4.setSelectable(mEntity1.getList().get(3) == 1);
				timeAdapter.notifyDataSetChanged();
				// The date and id are updated only when that day has data.
				dateChoosed = mEntity1.getDay();
				chooseID = mEntity1.getDateid();
				String state = mEntity1.getList().toString();
			}
			break;
		case R.id.dialog_timeRadio2:
			/**
			 * 明天
			 */
			System.out.println("明天");
			if (mEntity2 != null) {
				bean1.setSelectable(mEntity2.getList().get(0) == 1);
				bean2.setSelectable(mEntity2.getList().get(1) == 1);
				bean3.setSelectable(mEntity2.getList().get(2) == 1);
				bean4.setSelectable(mEntity2.getList().get(3) == 1);
				timeAdapter.notifyDataSetChanged();
				dateChoosed = mEntity2.getDay();
				chooseID = mEntity2.getDateid();

				String state = mEntity2.getList().toString();
			}
			break;
		case R.id.dialog_timeRadio3:
			/**
			 * 后天
			 */
			System.out.println("后天");
			if (mEntity3 != null) {
				bean1.setSelectable(mEntity3.getList().get(0) == 1);
				bean2.setSelectable(mEntity3.getList().get(1) == 1);
				bean3.setSelectable(mEntity3.getList().get(2) == 1);
				bean4.setSelectable(mEntity3.getList().get(3) == 1);
				timeAdapter.notifyDataSetChanged();
				dateChoosed = mEntity3.getDay();
				chooseID = mEntity3.getDateid();

				String state = mEntity3.getList().toString();
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics agent can track this screen's session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
