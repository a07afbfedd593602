/*
 * Hosts a two-page ViewPager with tab labels text1 and text2, reused for points, favorites and two
 * message screens chosen by the "type" intent extra. onCreate sets the layout and binds views,
 * then initView fills the fragments array and attaches the adapter, initLIstener wires clicks and
 * page changes, and switchButton(0) marks the left tab. switchButton and onClick share leftIsShown
 * and the per-page flags isDeleting1 and isDeleting2. The title button puts the shown page's list
 * adapter into delete mode and shows the bottom bar; the confirm button deletes, leaves delete
 * mode and hides the bar.
 */
package com.prirara.pastnatalcare.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.fragment.Fragment_myJifen_1;
import com.prirara.pastnatalcare.fragment.Fragment_myJifen_2;
import com.umeng.analytics.MobclickAgent;

/**
 * 全部的头部viewpager切换，我的积分、收藏、消息都使用的这里的viewpager管理页面
 */
public class MyMessagenActivity extends FragmentActivity implements OnClickListener{

	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_title)
	TextView title;
	@InjectView(R.id.title_button)
	ImageButton deleteBtn;
	@InjectView(R.id.mymessage_txt1)
	TextView text1;
	@InjectView(R.id.mymessage_txt2)
	TextView text2;
	@InjectView(R.id.mymessage_viewpager)
	ViewPager viewPager;
	@InjectView(R.id.collect_confirmDelete)
	ImageButton mCollectConfirmDelete;
	@InjectView(R.id.collect_bottom)
	LinearLayout mCollectBottomLayout;
	
	/**
	 * Placeholders; initView replaces both entries for each known type, and for any other type
	 * these two argument-less instances stay.
	 */
	Fragment[] fragments = {new Fragment_myJifen_2(),new Fragment_myJifen_2()};
	
	
	MyVPageAdapter adapter;
	/**
	 * Values of the "type" extra that select initView's branch; any other value reaches the
	 * default branch.
	 */
	public static final int TYPE_JIFEN = 0;
	public static final int TYPE_COLLECT = 1;
	public static final int TYPE_MESSAGE=2;
	public static final int TYPE_JISHI_MESSAGE = 3;
	/**
	 * Read in onCreate, falling back to TYPE_JIFEN when the extra is absent.
	 */
	public int activityType;
	
	/**
	 * Delete mode per page, isDeleting1 for page 0 and isDeleting2 for page 1; switchButton uses
	 * them to decide whether the bottom bar shows when that page becomes current.
	 */
	boolean isDeleting1 = false;
	boolean isDeleting2 = false;
	/**
	 * True while page 0 is current; set by switchButton and read by onClick to pick which fragment
	 * to act on.
	 */
	boolean leftIsShown = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymessage);
		// Views must be bound before initView, which writes to title, the labels and the pager.
		ButterKnife.inject(this);
		
		activityType = getIntent().getIntExtra("type", TYPE_JIFEN);
		
		initView();
		initData();
		initLIstener();
		
		// Sets the tab underline, leftIsShown and bar state for page 0, the page the pager shows
		// first.
		switchButton(0);
	}

	/**
	 * Each branch sets the title and both fragments, telling a Fragment_myJifen_2 which list to
	 * show through its "type" argument; only TYPE_JIFEN puts Fragment_myJifen_1 on the left.
	 * TYPE_MESSAGE keeps the labels the layout gives, and only TYPE_COLLECT makes the delete
	 * button visible here.
	 */
	private void initView() {
		Bundle leftArgs = new Bundle();
		Bundle rightArgs = new Bundle();
		switch (activityType) {
		case TYPE_JIFEN:
			title.setText("我的积分");
			fragments[0] = new Fragment_myJifen_1();
			rightArgs.putInt("type", Fragment_myJifen_2.TYPE_JIFEN);
			fragments[1] = new Fragment_myJifen_2();
			fragments[1].setArguments(rightArgs);
			text1.setText("积分规则");
			text2.setText("积分详情");
			break;
		case TYPE_COLLECT:
			title.setText("我的收藏");
			leftArgs.putInt("type", Fragment_myJifen_2.TYPE_SERVICE);
			fragments[0] = new Fragment_myJifen_2();
			fragments[0].setArguments(leftArgs);
			rightArgs.putInt("type", Fragment_myJifen_2.TYPE_JISHI);
			fragments[1] = new Fragment_myJifen_2();
			fragments[1].setArguments(rightArgs);
			text1.setText("服务项目");
			text2.setText("康复师");
			deleteBtn.setVisibility(View.VISIBLE);
			deleteBtn.setImageResource(R.drawable.icon_delete);
			break;
		case TYPE_MESSAGE:
			title.setText("我的消息");
			leftArgs.putInt("type", Fragment_myJifen_2.TYPE_MESSAGE_ACTIVITY);
			fragments[0] = new Fragment_myJifen_2();
			fragments[0].setArguments(leftArgs);
			rightArgs.putInt("type", Fragment_myJifen_2.TYPE_MESSAGE_JINE);
			fragments[1] = new Fragment_myJifen_2();
			fragments[1].setArguments(rightArgs);
			break;
			
		case TYPE_JISHI_MESSAGE:
			title.setText("我的消息");
			leftArgs.putInt("type", Fragment_myJifen_2.TYPE_MESSAGE_ACTIVITY);
			fragments[0] = new Fragment_myJifen_2();
			fragments[0].setArguments(leftArgs);
			rightArgs.putInt("type", Fragment_myJifen_2.TYPE_MESSAGE_DINGDAN);
			fragments[1] = new Fragment_myJifen_2();
			fragments[1].setArguments(rightArgs);
			text1.setText("系统消息");
			text2.setText("订单消息");
			break;

		default:
			break;
		}
		// Built after the array is filled, since the adapter returns entries of fragments for each
		// position.
		adapter = new MyVPageAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
	}

	private void initData() {
		
	}

	private void initLIstener() {
		deleteBtn.setOnClickListener(this);
		mCollectConfirmDelete.setOnClickListener(this);
		back.setOnClickListener(this);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		/**
		 * viewpager切换的时候,对不同的按钮进行处理
		 */
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the underline, leftIsShown and the bottom bar in step when the user swipes
				// between pages.
				switchButton(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		// Shows the bar, then enters delete mode for the shown page unless it is already in it.
		// Page 0 uses serviceAdapter and page 1 jishiAdapter, so both entries must be
		// Fragment_myJifen_2 instances as TYPE_COLLECT sets them.
		case R.id.title_button:
			mCollectBottomLayout.setVisibility(View.VISIBLE);
			if(leftIsShown&&!isDeleting1){
				Fragment_myJifen_2 f = (Fragment_myJifen_2)fragments[0];
				f.serviceAdapter.startDelete(true);
				f.serviceAdapter.notifyDataSetChanged();
				isDeleting1 = true;
			}else if(!leftIsShown&&!isDeleting2){
				Fragment_myJifen_2 f = (Fragment_myJifen_2)fragments[1];
				f.jishiAdapter.startDelete(true);
				f.jishiAdapter.notifyDataSetChanged();
				isDeleting2 = true;
			}
			
			break;
		// switchButton runs here directly as well as through the page-change listener.
		case R.id.mymessage_txt1:
			switchButton(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.mymessage_txt2:
			switchButton(1);
			viewPager.setCurrentItem(1);
			break;
			
		// After deleting on the shown page, that page's delete flag is cleared and the bar hidden;
		// the other page stays in its own mode.
		case R.id.collect_confirmDelete:
			if(leftIsShown){
				Fragment_myJifen_2 fragment = (Fragment_myJifen_2)fragments[0];
				// Delete first, while the adapter is still in delete mode, then leave delete mode
				// and redraw the list.
				fragment.serviceAdapter.doDelete();
				fragment.serviceAdapter.startDelete(false);
				fragment.serviceAdapter.notifyDataSetChanged();
			}else{
				 // When page 1's fragment is not visible nothing is deleted, yet the bar is still
				 // hidden and isDeleting2 still cleared below.
				 if(fragments[1].isVisible()){
					 Fragment_myJifen_2 fragment = (Fragment_myJifen_2)fragments[1];
					 fragment.jishiAdapter.doDelete();
					 fragment.jishiAdapter.startDelete(false);
					 fragment.jishiAdapter.notifyDataSetChanged();
				 }
			}
			mCollectBottomLayout.setVisibility(View.GONE);
			if(leftIsShown){
				isDeleting1 = false;
			}else{
				isDeleting2 = false;
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Only positions 0 and 1 change anything. The chosen tab gets the red underline and the other
	 * a transparent one, and the bar shows only if the now-current page is in delete mode:
	 * entering delete on page 0, then swiping to page 1, hides the bar, and swiping back shows it
	 * again.
	 */
	private void switchButton(int position){
		
		if(position==0){
			text1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_red_service);
			text2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_trans2);
			leftIsShown = true;
			if(!isDeleting1){
				mCollectBottomLayout.setVisibility(View.GONE);
			}else{
				mCollectBottomLayout.setVisibility(View.VISIBLE);
			}
		}else if(position==1){
			text2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_red_service);
			text1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_trans2);
			leftIsShown =false;
			if(!isDeleting2){
				mCollectBottomLayout.setVisibility(View.GONE);
			}else{
				mCollectBottomLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Serves the pages from the activity's fragments array, so the pager uses the instances and
	 * arguments initView set up.
	 */
	private class MyVPageAdapter extends FragmentStatePagerAdapter{

		public MyVPageAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			// Two pages, the length of the array.
			return  fragments.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After a recreate the pager hands back the fragment it restored; the array holds
			// that one, so onClick reaches the page shown.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragments[position] = fragment;
			return fragment;
		}
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen to the Umeng analytics agent; the call in onPause pairs with it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
