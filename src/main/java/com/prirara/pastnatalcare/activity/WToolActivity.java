/*
 * Screen with two tabs over a ViewPager, where both pages are Fragment_wtools_1 and differ only in
 * the "type" argument set in initView. onCreate binds the views, builds the two fragments and the
 * pager adapter, then wires the listeners. Tapping a tab label moves the pager. Every page change,
 * from a tap or a swipe, moves the red underline to the selected page's label. The back button
 * closes the screen, and resume and pause are reported to the Umeng analytics agent.
 */
package com.prirara.pastnatalcare.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.WToolAdapter;
import com.prirara.pastnatalcare.fragment.Fragment_wtools_1;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 技师-工具包首页面
 *
 */
public class WToolActivity extends FragmentActivity implements View.OnClickListener {

    @InjectView(R.id.title_back)
    ImageButton back;
    @InjectView(R.id.title_title)
    TextView title;

    @InjectView(R.id.wtools_notbuy)
    TextView mWtoolsNotbuy;
    @InjectView(R.id.wtools_buy)
    TextView mWtoolsBuy;
    @InjectView(R.id.wtools_pager)
    ViewPager mWtoolsPager;
    //fragment 列表
    List<Fragment> mFragments;
    /**
     * Both pages come from the same fragment class. They are created with the activity and get
     * their arguments in initView, before the adapter can ask for them.
     */
    Fragment_wtools_1 mWtools1 = new Fragment_wtools_1();
    Fragment_wtools_1 mWtools2 = new Fragment_wtools_1();

    WToolAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtools);
        // This must follow setContentView, because the views are looked up in the inflated layout.
        // It must come before initView and initListener, which use the bound fields right away.
        ButterKnife.inject(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        title.setText("工具包");

        Bundle bundle1 = new Bundle();
        // Page 0 gets TYPE_ALL and page 1 gets TYPE_BUY. The order of mFragments decides which tab
        // shows which.
        bundle1.putInt("type", Fragment_wtools_1.TYPE_ALL);
        mWtools1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", Fragment_wtools_1.TYPE_BUY);
        mWtools2.setArguments(bundle2);
        //设置fragment
        mFragments = new ArrayList<Fragment>();
        mFragments.add(mWtools1);
        mFragments.add(mWtools2);
        mWtoolsPager.setAdapter(new MyFragmentViewPager(getSupportFragmentManager()));

        // Clears the buy tab's underline at start, to match page 0, the first page the pager
        // shows.
        mWtoolsBuy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_trans2);
    }


    private void initData() {

    }

    private void initListener() {

        back.setOnClickListener(this);
        mWtoolsBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // When the page actually changes, setCurrentItem also fires onPageSelected, which
                // sets these same drawables again. The tap handlers and the page listener must
                // therefore stay in agreement.
                mWtoolsPager.setCurrentItem(1);

                mWtoolsBuy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_red_service); //设置底部红色
                mWtoolsNotbuy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_trans2);
            }
        });
        mWtoolsNotbuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mWtoolsPager.setCurrentItem(0);
                mWtoolsNotbuy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_red_service); //设置底部红色
                mWtoolsBuy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_trans2);
            }
        });
        mWtoolsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 counts as the buy tab. That holds because mFragments
                // holds exactly two pages.
                if (position == 0) {
                    mWtoolsNotbuy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_red_service); //设置底部红色
                    mWtoolsBuy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_trans2);

                } else {
                    mWtoolsBuy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_red_service); //设置底部红色
                    mWtoolsNotbuy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_trans2);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener. Any other id falls through with
        // no effect.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Gives the pager the prebuilt fragments from mFragments by index. The page count is that
     * list's size, which is two here.
     */
    public class MyFragmentViewPager extends FragmentStatePagerAdapter {

        public MyFragmentViewPager(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the analytics agent sees when this screen is
        // shown and when it is left.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
