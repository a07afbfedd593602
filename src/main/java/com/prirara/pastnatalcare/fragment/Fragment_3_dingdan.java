/*
 * Builds an order screen of three pages held in a ViewPager, with three text headers above it
 * acting as tabs. onCreateView binds the views, fills topTitles, and gives the pager an adapter
 * over the three preset child fragments. It then highlights the first header. A header tap and a
 * page swipe both end in switchTitle, which marks one header and resets the others. The adapter
 * keeps mArray in step with the pages it creates and removes, and onHiddenChanged reads mArray to
 * reload page 0.
 */
package com.prirara.pastnatalcare.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prirara.pastnatalcare.R;

public class Fragment_3_dingdan extends Fragment implements View.OnClickListener {

	MyPageAdapter adapter;

	@InjectView(R.id.dingdan_viewPager)
	ViewPager pager;

	@InjectView(R.id.dingdan_txt1)
	TextView title1;
	@InjectView(R.id.dingdan_txt2)
	TextView title2;
	@InjectView(R.id.dingdan_txt3)
	TextView title3;

	@InjectView(R.id.title_back)
	ImageButton back;

	@InjectView(R.id.title_title)
	TextView title;

	Fragment_31_ mFragment31 = new Fragment_31_();
	Fragment_32_ mFragment32 = new Fragment_32_();
	Fragment_33_ mFragment33 = new Fragment_33_();

	/**
	 * Maps each position to its page instance, only for pages the pager currently holds; entries
	 * are put in instantiateItem and removed in destroyItem.
	 */
	SparseArray<Fragment> mArray = new SparseArray<Fragment>();

	Fragment[] fragments = new Fragment[] { mFragment31, mFragment32,
			mFragment33 };
	String[] titles = new String[] { "进行中", "已完成", "已取消" };

	/**
	 * Filled by initView in page order, so index i is the header of page i.
	 */
	TextView[] topTitles = new TextView[3];
	/**
	 * Counts onHiddenChanged calls. The check reads it before the increment, so only the second
	 * call (count 1) skips the reload.
	 */
	int count =0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_3_dingdan, null);
		// Must run before initView and initListener, because both use the injected fields.
		ButterKnife.inject(this, view);
		initView();
		initListener();
		switchTitle(0);
		return view;
	}

	private void initListener() {

		pager.setOnPageChangeListener(pageChangeListener);
		title1.setOnClickListener(this);
		title2.setOnClickListener(this);
		title3.setOnClickListener(this);
	}

	private void initView() {
		back.setVisibility(View.GONE);
		title.setText("订单");
		topTitles[0] = title1;
		topTitles[1] = title2;
		topTitles[2] = title3;
		// Uses the child fragment manager, so the three pages belong to this fragment.
		adapter = new MyPageAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && count!=1) {
			// Null when the pager has removed page 0 or has not yet built it; in that case nothing
			// reloads.
			if (mArray.get(0)!=null) {
				((Fragment_31_)mArray.get(0)).initData();
			}
		}
		count ++ ;
	}

	private class MyPageAdapter extends FragmentStatePagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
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

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Records the instance the base class hands back: the array's own, or after a
			// recreate the one the pager restored.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			mArray.put(position, fragment);
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			mArray.remove(position);
			super.destroyItem(container, position, object);
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				switchTitle(0);
				break;

			case 1:
				switchTitle(1);
				break;

			case 2:
				switchTitle(2);
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Gives header index a red bottom line and pink text, and every other header a transparent
	 * line and black text; index must be 0 to 2.
	 */
	private void switchTitle(int index) {
		topTitles[index].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
				R.drawable.icon_line_red_dingdan);
		topTitles[index].setTextColor(getResources().getColor(
				R.color.pink_text));
		for (int j = 0; j < topTitles.length; j++) {
			if (j != index) {
				topTitles[j].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						R.drawable.icon_line_trans);
				topTitles[j].setTextColor(getResources().getColor(
						R.color.black_text));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dingdan_txt1:
			switchTitle(0);
			// If the page changes, onPageSelected calls switchTitle again with the same index.
			pager.setCurrentItem(0);
			break;

		case R.id.dingdan_txt2:
			switchTitle(1);
			pager.setCurrentItem(1);
			break;

		case R.id.dingdan_txt3:
			switchTitle(2);
			pager.setCurrentItem(2);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs the injector's reset, which nulls the six view fields.
		ButterKnife.reset(this);
	}

}
