/*
 * Shows three date rows, each with four time-slot checkboxes, in one of two modes chosen by the
 * fragment's "type" argument. In TYPE_LEFT mode the slots are read-only and the bottom commit bar
 * is hidden. In TYPE_RIGHT mode the commit button builds one scheduling request for each row that
 * has any slot checked and posts it. It then unchecks the first two rows and notifies an
 * OncommitListener, and it notifies the listener again after each successful response. Calls must
 * run in this order: onCreate reads the mode, then onCreateView injects the views, builds the row
 * lists and wires the listener.
 */
package com.prirara.pastnatalcare.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyHttp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class Fragment_work extends Fragment implements View.OnClickListener {
	public static final int TYPE_LEFT=0;
	public static final int TYPE_RIGHT=1;
	@InjectView(R.id.work1_layout_1)
	public ViewGroup layout1;
	@InjectView(R.id.work1_layout_2)
	public ViewGroup layout2;

	@InjectView(R.id.work1_date1)
	public TextView date1;
	@InjectView(R.id.work1_date2)
	public TextView date2;
	@InjectView(R.id.work1_date3)
	public TextView date3;

	@InjectView(R.id.work1_time11)
	CheckBox time11;
	@InjectView(R.id.work1_time12)
	CheckBox time12;
	@InjectView(R.id.work1_time13)
	CheckBox time13;
	@InjectView(R.id.work1_time14)
	CheckBox time14;

	@InjectView(R.id.work1_time21)
	CheckBox time21;
	@InjectView(R.id.work1_time22)
	CheckBox time22;
	@InjectView(R.id.work1_time23)
	CheckBox time23;
	@InjectView(R.id.work1_time24)
	CheckBox time24;
	@InjectView(R.id.work1_time31)
	CheckBox time31;
	@InjectView(R.id.work1_time32)
	CheckBox time32;
	@InjectView(R.id.work1_time33)
	CheckBox time33;
	@InjectView(R.id.work1_time34)
	CheckBox time34;
	
	@InjectView(R.id.work1_commit)
	ImageButton commit;

	@InjectView(R.id.work1_layout_3)
	public ViewGroup layout3;

	@InjectView(R.id.work1_bottom)
	public ViewGroup bottomLayout;
	@InjectView(R.id.work1_divider)
	public View divider;

	/**
	 * Holds the default until onCreate replaces it with the argument value. Both the view setup
	 * and the listener wiring read it.
	 */
	int fragmentType = TYPE_LEFT;

	public List<CheckBox> list1;
	public List<CheckBox> list2;
	public List<CheckBox> list3;
	/**
	 * Outer index is the date row (0 to 2) and inner index is the time slot (0 to 3). addPaiBan
	 * relies on this order to map a box to its row and slot.
	 */
	public List<List<CheckBox>> checkboxs;
	/**
	 * Parallel to checkboxs, so views[i] is the container of row i. addPaiBan reads the tags of
	 * views[0] and views[1].
	 */
	public View[] views = new View[3];
	List<List<Integer>> positions;
	/**
	 * These dates are read at commit time as the date of rows 1 and 2. Nothing in this class
	 * assigns them.
	 */
	public String visiableDate1;
	public String visiableDate2;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here, or this line throws. A bundle without "type"
		// leaves the fragment in left mode.
		fragmentType = getArguments().getInt("type", TYPE_LEFT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmrnt_work_1, null);
		// Must run before initview, which reads the injected fields.
		ButterKnife.inject(this, view);
		initview();
		initData();
		initListener();
		return view;
	}

	private void initview() {
		views[0] = layout1;
		views[1] = layout2;
		views[2] = layout3;

		list1 = new ArrayList<CheckBox>();
		list2 = new ArrayList<CheckBox>();
		list3 = new ArrayList<CheckBox>();
		checkboxs = new ArrayList<List<CheckBox>>();
		positions = new ArrayList<List<Integer>>();

		list1.add(time11);
		list1.add(time12);
		list1.add(time13);
		list1.add(time14);

		list2.add(time21);
		list2.add(time22);
		list2.add(time23);
		list2.add(time24);

		list3.add(time31);
		list3.add(time32);
		list3.add(time33);
		list3.add(time34);

		checkboxs.add(list1);
		checkboxs.add(list2);
		checkboxs.add(list3);

		// Left mode disables all twelve checkboxes, so their checked state cannot change from the
		// UI.
		if (fragmentType == TYPE_LEFT) {
			bottomLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			for (int i = 0; i < checkboxs.size(); i++) {
				for (int j = 0; j < checkboxs.get(i).size(); j++) {
					checkboxs.get(i).get(j).setEnabled(false);
				}
			}
		} else if (fragmentType == TYPE_RIGHT) {
			// The cast needs layout2's parent to be a LinearLayout; otherwise it throws
			// ClassCastException.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout2
					.getLayoutParams();
			params.bottomMargin = getResources().getDimensionPixelSize(
					R.dimen.y130);
			layout2.setLayoutParams(params);
		}
	}

	private void initData() {
		

	}

	private void initListener() {
		// Only right mode registers the click listener, so onClick and addPaiBan are reached only
		// in that mode.
		if (fragmentType == TYPE_RIGHT) {
			commit.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.work1_commit:
			// addPaiBan reads every checkbox before the loop below unchecks them, so the requests
			// carry the state from before the clear.
			addPaiBan();
			if (fragmentType==TYPE_RIGHT) {
				// Unchecks only rows one and two. list2 is indexed by list1's size, so both lists
				// must keep the same length. mOncommitListener must be set by then, or the call
				// below throws.
				for (int i = 0; i < list1.size(); i++) {
					list1.get(i).setChecked(false);
					list2.get(i).setChecked(false);
				}
				mOncommitListener.onCommit();
			}
			break;

		default:
			break;
		}

	}
	
	/**
	 * Notified once right after a commit and once more for each successful request, so one commit
	 * can trigger it up to four times.
	 */
	OncommitListener mOncommitListener;
	public void setOncommitListener(OncommitListener oncommitListener){
		this.mOncommitListener=oncommitListener;
	}
	public interface OncommitListener{
		void onCommit();
	}

	// 每个有勾选时间段的日期各提交一次排班请求
	private void addPaiBan() {
		boolean[] currentDatesIschecked = new boolean[3];
		// One parameter set per row. Each row's set gets one key for each of its four slots.
		RequestParams[] mParamsList=new RequestParams[3];
		mParamsList[0] = new RequestParams();
		mParamsList[1] = new RequestParams();
		mParamsList[2] = new RequestParams();
		for (int i = 0; i < checkboxs.size(); i++) {
			List<CheckBox> list = checkboxs.get(i);
			for (int j = 0; j < list.size(); j++) {
				// Slot j maps to Morning, Noon, Night or AllNight, with 1 for checked and 2 for
				// unchecked. For example, a row with only slot 1 checked gives Morning=2, Noon=1,
				// Night=2, AllNight=2.
				if (list.get(j).isChecked()) {
					currentDatesIschecked[i] = true;
					if (j == 0) {
						mParamsList[i].put("recoverySchedulingRecordMorning", 1);
					} else if (j == 1) {
						mParamsList[i].put("recoverySchedulingRecordNoon", 1);
					} else if (j == 2) {
						mParamsList[i].put("recoverySchedulingRecordNight", 1);
					} else if (j == 3) {
						mParamsList[i].put("recoverySchedulingRecordAllNight",
								1);
					}

				} else {
					if (j == 0) {
						mParamsList[i].put("recoverySchedulingRecordMorning", 2);
					} else if (j == 1) {
						mParamsList[i].put("recoverySchedulingRecordNoon", 2);
					} else if (j == 2) {
						mParamsList[i].put("recoverySchedulingRecordNight", 2);
					} else if (j == 3) {
						mParamsList[i].put("recoverySchedulingRecordAllNight",
								2);
					}

				}
			}
				// A row with no checked slot is never posted. Only rows 0 and 1 get a
				// recoverySchedulingRecordData value, taken from visiableDate1 and visiableDate2,
				// and row 2 is posted without one.
				if (currentDatesIschecked[i]) {
					if (i == 0) {
						// The tag is only logged. The cast requires the tag to be a String or
						// null.
						String date = (String) views[0].getTag();
						System.out.println("layout1 :" + date);
						mParamsList[i].put("recoverySchedulingRecordData",
								visiableDate1);
					} else if (i == 1) {
						String date = (String) views[1].getTag();
						System.out.println("layout2 :" + date);
						mParamsList[i].put("recoverySchedulingRecordData",
								visiableDate2);
					}
					System.out.println("排版请求参数 :" + mParamsList[i].toString());
					// Each qualifying row is posted separately, and the responses arrive
					// independently, in no fixed order.
					MyHttp.getInstance(getActivity()).post(
							MyHttp.JISHI_PAIBAN_ADD, mParamsList[i],
							new JsonHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode,
										Header[] headers, JSONObject response) {
									super.onSuccess(statusCode, headers,
											response);
									System.out.println("排版请求 :"
											+ response.toString());
									mOncommitListener.onCommit();
									
									
								}
							});
				}
		}
	}

	/*
	 * time=1,2,3依次递增
	 */
	public String getDay(int time) {
		// Returns today shifted by time minus one days, as yyyy-MM-dd. For example, time=3 gives
		// the day after tomorrow, and Calendar.add rolls over a month end. Any value other than 1,
		// 2 or 3 returns an empty string.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = new GregorianCalendar();
		Date date = new Date();
		String currentDay = simpleDateFormat.format(date);
		calendar.setTime(date);
		if (time == 1) {
			return currentDay;
		} else if (time == 2) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			Date date1 = calendar.getTime();
			String nextDay = simpleDateFormat.format(date1);
			return nextDay;
		} else if (time == 3) {
			calendar.add(Calendar.DAY_OF_MONTH, 2);
			Date date2 = calendar.getTime();
			String laterDay = simpleDateFormat.format(date2);
			return laterDay;
		}
		return "";
	}
}
