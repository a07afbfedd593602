/*
 * Shows the user's coupons in three pages of a ViewPager, with a row of three tab labels above it.
 * Each page is a Fragment_myTicket given a 'type' argument of 0, 1 or 2. Tapping a label and
 * swiping between pages both call switchTitle. switchTitle marks the chosen label with a red
 * underline and pink text and resets the others, so label and page stay in step whichever way the
 * user moves.
 */
package com.prirara.pastnatalcare.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.fragment.Fragment_myTicket;
import com.umeng.analytics.MobclickAgent;

public class MyTicketActivity extends FragmentActivity implements View.OnClickListener {

    @InjectView(R.id.myticket_viewPager)ViewPager pager;
    @InjectView(R.id.myticket_txt1)TextView title1;
    @InjectView(R.id.myticket_txt2)TextView title2;
    @InjectView(R.id.myticket_txt3)TextView title3;
    @InjectView(R.id.title_back)ImageButton back;
    @InjectView(R.id.title_title)TextView title;

    /**
     * Indexes 0 to 2 line up across fragments, topTitles and the pager positions. Adding a tab
     * means growing both arrays together.
     */
    Fragment[] fragments = new Fragment[3];
    TextView[] topTitles = new TextView[3];
    MyPageAdapter adapter;
    /**页卡切换监听*/
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Each case passes the position straight through. A position outside 0 to 2 matches no
            // case and restyles nothing.
            switch (position){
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
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myticket);
        ButterKnife.inject(this);
        // initView must run before initListener and switchTitle, because both read state it sets
        // up: the pager adapter and topTitles.
        initView();
        initListener();
        // Highlights the first label to match the pager's starting page, which onPageSelected does
        // not report.
        switchTitle(0);
    }

    private void initView(){
        title.setText("我的优惠券");
        topTitles[0] = title1;
        topTitles[1] = title2;
        topTitles[2] = title3;
        // Each fragment gets its own Bundle. A shared Bundle would leave all three fragments with
        // the last type put.
        Bundle bundle = new Bundle();
        Bundle bundle2 = new Bundle();
        Bundle bundle3 = new Bundle();
        fragments[0] = new Fragment_myTicket();
        bundle.putInt("type",0);
        fragments[0].setArguments(bundle);
        fragments[1] = new Fragment_myTicket();
        bundle2.putInt("type",1);
        fragments[1].setArguments(bundle2);
        fragments[2] = new Fragment_myTicket();
        bundle3.putInt("type",2);
        fragments[2].setArguments(bundle3);
        adapter = new MyPageAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
    }

    private void initListener(){
        back.setOnClickListener(this);
        pager.setOnPageChangeListener(pageChangeListener);
        title1.setOnClickListener(this);
        title2.setOnClickListener(this);
        title3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.myticket_txt1:
                switchTitle(0);
                // Restyling first covers a tap on the page already shown, because setCurrentItem
                // fires no page change in that case.
                pager.setCurrentItem(0);
                break;
            case R.id.myticket_txt2:
                switchTitle(1);
                pager.setCurrentItem(1);
                break;
            case R.id.myticket_txt3:
                switchTitle(2);
                pager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Expects an index from 0 to 2. For example, index 1 gives title2 the red line and pink text,
     * while title1 and title3 get the transparent line and black text.
     */
    private void switchTitle(int index){
        topTitles[index].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_red_dingdan);
        topTitles[index].setTextColor(getResources().getColor(R.color.pink_text));
        for(int j=0;j<topTitles.length;j++){
            if(j!=index){
                topTitles[j].setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.icon_line_trans);
                topTitles[j].setTextColor(getResources().getColor(R.color.black_text));
            }
        }
    }

    /**
     * Serves the prebuilt fragments by position. Once a page's fragment has been added,
     * FragmentPagerAdapter reuses it from the FragmentManager instead of calling getItem again.
     */
    class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
        @Override
        public int getCount() {
            // The page count is tied to the array length, which is 3.
            return fragments.length;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause to report this screen's sessions to the analytics agent.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
