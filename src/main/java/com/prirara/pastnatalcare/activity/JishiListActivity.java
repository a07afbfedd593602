/*
 * Shows a list screen with two fragments in one frame, switched by a top checkbox, plus a
 * three-tab dropdown filter for distance, stars and people. Tapping a tab fills the shared adapter
 * with that tab's options and opens or closes the dropdown. Tapping an option records its row
 * index in Positions and clears the other tabs, so only one filter is active. passParams then
 * turns Positions into request values for whichever fragment is visible. The state shared between
 * handlers is current, Positions and the first/last click ids. initData must run before any tab
 * click, because switchButton reads lists.
 */
package com.prirara.pastnatalcare.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.fragment.Fragment_jishi_1;
import com.prirara.pastnatalcare.fragment.Fragment_jishi_2;
import com.prirara.pastnatalcare.widget.Utils;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class JishiListActivity extends FragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	@InjectView(R.id.jishi_box)
	CheckBox topSwitch;

	@InjectView(R.id.jishi_back)
	ImageButton back;
	@InjectView(R.id.jishi_search)
	ImageButton search;

	@InjectView(R.id.jishi_radio_1)
	Button button1;
	@InjectView(R.id.jishi_radio_2)
	Button button2;
	@InjectView(R.id.jishi_radio_3)
	Button button3;

	@InjectView(R.id.jishi_dropdown)
	ViewGroup dropdownLayout;

	@InjectView(R.id.jishi_dropList)
	ListView dropListview;
	@InjectView(R.id.jishi_dropEmpty)
	View emptyView;
	ArrayAdapter<String> arrayAdapter;

	FragmentTransaction transaction;

	/**
	 * Filled in initView from the injected buttons, so index i matches tabTitles[i], lists.get(i)
	 * and Positions[i].
	 */
	Button[] mButtons = new Button[3];

	int[] images = new int[] { R.drawable.btn_juli, R.drawable.btn_juli_0, R.drawable.btn_px, R.drawable.btn_px_0, R.drawable.btn_renqi,
			R.drawable.btn_renqi_0 };
	/**
	 * Labels that the tabs other than current revert to after an option is chosen.
	 */
	String[] tabTitles = new String[] { "全部距离", "全部评星", "全部人气" };
	String[] distanceOptions = new String[] { "1km", "3km", "5km", "5km以上" };
	String[] starOptions = new String[] { "一星", "二星", "三星", "四星", "五星" };
	String[] peopleOptions = new String[] { "0-50人", "50-150人", "150-300人", "300-500人", "500人以上" };

	List<String> list1;
	List<String> list2;
	List<String> list3;
	List<List<String>> lists;

	/**
	 * Holds the chosen row index per tab, with -1 meaning no choice; passParams reads this array
	 * to build the filter values.
	 */
	int[] Positions = new int[] { -1, -1, -1 };
	/**
	 * first and last hold view ids of clicked tab buttons, and 0 means no tab has been clicked
	 * yet. current is the tab index, 0 to 2, whose options are in the adapter.
	 */
	int last, first, current;

	Fragment_jishi_1 mFragment_jishi_1 = new Fragment_jishi_1();
	Fragment_jishi_2 mFragment_jishi_2 = new Fragment_jishi_2();
	/**
	 * Index 0 is the fragment shown while the checkbox is unchecked and index 1 while it is
	 * checked.
	 */
	Fragment[] fragments = new Fragment[] { mFragment_jishi_1, mFragment_jishi_2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fragments of an earlier instance are not restored: this screen adds its own set again,
		// and its fields must point at the fragments shown.
		super.onCreate(null);
		setContentView(R.layout.activity_jishi);
		// Must follow setContentView so the views exist. initListener must come after initView
		// because the handlers use mButtons and the adapter.
		ButterKnife.inject(this);
		initView();
		initData();
		initListener();
		Utils.getCurrentLocation(JishiListActivity.this);
	}

	private void initView() {
		mButtons[0] = button1;
		mButtons[1] = button2;
		mButtons[2] = button3;
		arrayAdapter = new ArrayAdapter<String>(this, R.layout.listitem_jishi_dropdown, R.id.jishi_droplist_item_text);
		dropListview.setAdapter(arrayAdapter);
		// Starts the list shifted above its container, so the first open can slide it down to 0.
		dropListview.animate().translationY(-1200).start();

		// Both fragments are added once and only fragments[0] is left visible. Later switches only
		// show and hide, which keeps each fragment's state.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.jishi_framelayout, fragments[0]);
		transaction.add(R.id.jishi_framelayout, fragments[1]);
		transaction.hide(fragments[0]);
		transaction.hide(fragments[1]);
		transaction.show(fragments[0]);
		transaction.commit();
	}

	private void initData() {
		list1 = new ArrayList<String>();
		list2 = new ArrayList<String>();
		list3 = new ArrayList<String>();
		lists = new ArrayList<List<String>>();

		for (String s : distanceOptions) {
			list1.add(s);
		}
		for (String s : starOptions) {
			list2.add(s);
		}
		for (String s : peopleOptions) {
			list3.add(s);
		}
		lists.add(list1);
		lists.add(list2);
		lists.add(list3);
	}

	private void initListener() {
		back.setOnClickListener(this);
		search.setOnClickListener(this);
		topSwitch.setOnCheckedChangeListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		emptyView.setOnClickListener(this);
		dropListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Records the tapped row for the active tab and clears the other tabs. For
				// example, tapping row 2 on the star tab leaves Positions as {-1, 2, -1}.
				Positions[current] = position;
				// 将其他lists的position都设为-1
				for (int i = 0; i < Positions.length; i++) {
					if (i != current) {
						Positions[i] = -1;
					}
				}
				// Highlights the tapped row and resets every other child currently on screen.
				// getChildCount covers only visible rows.
				TextView itemText = (TextView) view.findViewById(R.id.jishi_droplist_item_text);
				itemText.setTextColor(getResources().getColor(R.color.pink_text));
				itemText.setBackgroundColor(0xfff5f5f5);
				// 将其他textView字的颜色都变黑
				for (int i = 0; i < dropListview.getChildCount(); i++) {
					View view2 = dropListview.getChildAt(i);
					TextView itemText2 = (TextView) view2.findViewById(R.id.jishi_droplist_item_text);
					if (view2 != view) {
						itemText2.setTextColor(getResources().getColor(R.color.black_text));
						itemText2.setBackgroundColor(0xffffffff);
					}
				}
				// Must come after Positions is updated, because passParams reads it.
				passParams();
				// 这里同时回复按钮状态,且改变按钮文字
				for (int i = 0; i < mButtons.length; i++) {
					mButtons[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_gray, 0);
					if (i == current) {
						mButtons[i].setText(arrayAdapter.getItem(position));
					} else {
						mButtons[i].setText(tabTitles[i]);
					}
				}

				// The list slides up over 300 ms, and the container is hidden after 250 ms.
				dropListview.animate().translationY(-800).setDuration(300).start();
				dropdownLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						dropdownLayout.setVisibility(View.GONE);
					}
				}, 250);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The clicked view's id is passed to switchButton, which compares it with earlier clicks
		// to detect a repeat tap.
		final int id = v.getId();
		switch (v.getId()) {
		case R.id.jishi_back:
			this.finish();
			break;
		case R.id.jishi_search:
			// isLeftJishi tells the search screen which of the two fragments is visible.
			if (mFragment_jishi_1.isVisible()) {
				startActivity(new Intent(this, SearchActivity.class).putExtra("type", SearchActivity.TYPE_JISHI).putExtra("isLeftJishi", true));
			} else {
				startActivity(new Intent(this, SearchActivity.class).putExtra("type", SearchActivity.TYPE_JISHI).putExtra("isLeftJishi", false));
			}

			break;
		case R.id.jishi_radio_1:
			// current is set before switchButton, and the item listener later reads it to know
			// which tab the tapped option belongs to.
			current = 0;
			switchButton(0, id);

			break;
		case R.id.jishi_radio_2:
			current = 1;
			switchButton(1, id);

			break;
		case R.id.jishi_radio_3:
			current = 2;
			switchButton(2, id);

			break;
		// A tap outside the list closes the dropdown and resets the arrows without changing
		// Positions or the tab labels.
		case R.id.jishi_dropEmpty:
			for (int i = 0; i < mButtons.length; i++) {
				mButtons[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_gray, 0);
			}

			dropListview.animate().translationY(-800).setDuration(300).start();
			dropdownLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					dropdownLayout.setVisibility(View.GONE);
				}
			}, 250);

		default:
			break;
		}
	}

	// 点击按钮切换的处理
	private void switchButton(int position,final int id) {

		// Before the update, first becomes the id of the previous click, or of this one on the
		// very first click. Trace: clicking tab 1 gives first=id1 and opens the dropdown. Clicking
		// tab 1 again gives first=id1, so it closes. Clicking tab 2 while open gives first=id1,
		// which differs from id2, so the arrows swap and the dropdown stays open.
		if (first == 0) {// 最开始时first未赋值
			first = id;
		} else {
			first = last;
		}
		last = id;

		// isShown is also false when an ancestor is hidden, not only when the container itself is
		// GONE.
		if (!dropdownLayout.isShown()) {// 未显示时
			mButtons[position].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up_gray, 0);

			dropdownLayout.setVisibility(View.VISIBLE);
			ViewPropertyAnimator.animate(dropListview).translationY(0).setDuration(300).start();

		} else if (dropdownLayout.isShown() && id == first) {// 显示且按钮同一个

			mButtons[position].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_gray, 0);

			ViewPropertyAnimator.animate(dropListview).translationY(-800).setDuration(300).start();
			dropdownLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					dropdownLayout.setVisibility(View.GONE);
				}
			}, 250);

		} else if (dropdownLayout.isShown() && id != first) {// 显示但按钮不同
			mButtons[position].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up_gray, 0);

			for (int i = 0; i < mButtons.length; i++) {
				if (i != position) {
					mButtons[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_gray, 0);
				}
			}
		}

		// The adapter is refilled on every branch, including the closing one, so the list always
		// holds this tab's options.
		arrayAdapter.clear();
		arrayAdapter.addAll(lists.get(position));
		colorfyPosition(position);
	}

	// 与switchButton配套使用
	private void colorfyPosition(int position) {
		// Treats the stored row index as a child index. getChildAt returns null for -1 or for a
		// row with no child view, and then no highlight is applied.
		View view = dropListview.getChildAt(Positions[position]);
		if (view != null && Positions[position] != -1) {
			TextView itemText = (TextView) view.findViewById(R.id.jishi_droplist_item_text);
			itemText.setTextColor(getResources().getColor(R.color.pink_text));
			itemText.setBackgroundColor(0xf5f5f5);
		}
		// Iterates over the adapter count, but only rows with a child view exist, so the null
		// check skips the others.
		for (int i = 0; i < dropListview.getCount(); i++) {
			if (i != Positions[position]) {
				View view2 = dropListview.getChildAt(i);
				if (view2 != null) {
					TextView itemText2 = (TextView) view2.findViewById(R.id.jishi_droplist_item_text);
					itemText2.setTextColor(getResources().getColor(R.color.black_text));
					itemText2.setBackgroundColor(0xffffff);
				}
			}

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A new transaction is started because the one kept in the field was already committed in
		// initView and cannot be committed again.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (isChecked) {
			transaction.show(fragments[1]);
			transaction.hide(fragments[0]);
		} else {
			transaction.show(fragments[0]);
			transaction.hide(fragments[1]);
		}
		transaction.commit();
		// 切换时,这将postion放最前
		Positions[0] = 0;
		Positions[1] = -1;
		Positions[2] = -1;
	}

	/**
	 * Maps Positions to request values. For example, Positions of {-1, 2, -1} gives distance "",
	 * stars 3 and people null.
	 */
	private void passParams() {
		String disatance = "";
		int stars;
		String people = "";
		final int LOWEST = 0;
		final int HIGHEST = 100000;
		// distance
		switch (Positions[0]) {
		case -1:
			disatance = "";
			break;
		case 0:
			disatance = "1000";
			break;
		case 1:
			disatance = "3000";
			break;
		case 2:
			disatance = "5000";
			break;
		case 3:
			disatance = "10000";
			break;

		default:
			break;
		}
		// stars
		if (Positions[1] == -1) {
			stars = LOWEST;
		} else {
			stars = Positions[1] + 1;
		}
		// People is sent as a "min,max" string, with LOWEST and HIGHEST bounding the open ends.
		// Row 4 gives "500,100000", and no choice gives null rather than "".
		switch (Positions[2]) {
		case -1:
			people = null;
			break;
		case 0:
			people = LOWEST + "," + 50;
			break;
		case 1:
			people = 50 + "," + 150;
			break;
		case 2:
			people = 150 + "," + 300;
			break;
		case 3:
			people = 300 + "," + 500;
			break;
		case 4:
			people = 500 + "," + HIGHEST;
			break;

		default:
			break;
		}
		// Only the visible fragment receives the values; if neither is visible, nothing is sent.
		if (mFragment_jishi_1.isVisible()) {
			mFragment_jishi_1.setParams(disatance, stars, people);
		} else if (mFragment_jishi_2.isVisible()) {
			mFragment_jishi_2.setParams(disatance, stars, people);

		}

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
