/*
 * Opens the service list screen. The Intent extra "tag" selects which of two service fragments is
 * placed in the layout's container, and the title bar shows a fixed title and a search button.
 * onCreate binds the views, then initView adds the chosen fragment. initListener routes clicks to
 * onClick, which either closes the screen or opens search limited to services.
 */
package com.prirara.pastnatalcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.fragment.Fragment_service_1;
import com.prirara.pastnatalcare.fragment.Fragment_service_2;
import com.umeng.analytics.MobclickAgent;

public class ServiceListActivity extends FragmentActivity implements View.OnClickListener{
	
	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_button)
	ImageButton search;
	@InjectView(R.id.title_title)
	TextView title;
	@InjectView(R.id.service_txt1)
	TextView button1;
	@InjectView(R.id.service_txt2)
	TextView button2;
	
	/**
	 * Index into fragments, taken from the "tag" extra and 0 when absent. Only 0 and 1 are valid;
	 * any other value makes the lookup in initView throw ArrayIndexOutOfBoundsException.
	 */
	int tag;
	/**
	 * Both fragments are instantiated together with the activity, but only the one at index tag is
	 * added.
	 */
	Fragment[] fragments = new Fragment[]{
			new Fragment_service_1(),
			new Fragment_service_2(),
	};
	FragmentTransaction mTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fragments of an earlier instance are not restored: this screen adds its own set again,
		// and its fields must point at the fragments shown.
		super.onCreate(null);
		setContentView(R.layout.activity_service);
		ButterKnife.inject(this);
		tag = getIntent().getIntExtra("tag", 0);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		title.setText("服务项目");
		// The title bar button is made visible and given the search icon; its clicks open the
		// search screen.
		search.setVisibility(View.VISIBLE);
		search.setImageResource(R.drawable.icon_search);

		mTransaction = getSupportFragmentManager().beginTransaction();
		System.out.println("-----------tag--------"+tag);
		// Commits a single add, so the screen shows exactly one fragment, chosen once when the
		// activity is created.
		mTransaction.add(R.id.service_layout, fragments[tag]);
		mTransaction.commit();
		
		
		
	}

	private void initData() {
		
	}

	private void initListener() {
		back.setOnClickListener(this);
		search.setOnClickListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Dispatches by view id. Only the back and search buttons have cases here; any other id
		// reaches the default branch.
		case R.id.title_back:
			finish();
			break;
		case R.id.title_button:
			// Opens search for services.
			startActivity((new Intent(this,
					SearchActivity.class)).putExtra("type", SearchActivity.TYPE_SERVICE));
			break;
		default:
			break;
		}

	}
	
	

	private void switchButton(int position) {
		if (position == 0) {
			button1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					R.drawable.icon_line_red_service);
			button2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					R.drawable.icon_line_trans2);
		} else if (position == 1) {
			button2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					R.drawable.icon_line_red_service);
			button1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					R.drawable.icon_line_trans2);
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking starts here and ends in onPause, one pair for each period the
		// screen is in the foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private class MyViewPagerAdapter extends FragmentStatePagerAdapter {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}

}
