/*
 * Shows a therapist's schedule on two pages of a ViewPager, each a Fragment_work, with two tab
 * labels that follow the selected page. onCreate builds both fragments with their type argument,
 * requests the schedule state from the server, wires the listeners and highlights the first tab.
 * The reply handled in jishiPaibanState decides how many day views each page shows and ticks the
 * first page's checkboxes from the returned list. When the second page reports a commit, onCommit
 * detaches and reattaches both fragments and requests the state again. MyPageAdapter keeps
 * fragment_work and fragment_work2 pointing at the fragments the pager holds, and every update
 * writes through those two fields.
 */
package com.prirara.pastnatalcare.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.fragment.Fragment_work;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WWorkActivity extends FragmentActivity implements View.OnClickListener, Fragment_work.OncommitListener {
    @InjectView(R.id.title_back)
    ImageButton back;
    @InjectView(R.id.title_title)
    TextView title;
    @InjectView(R.id.wwork_txt1)
    TextView txt1;
    @InjectView(R.id.wwork_txt2)
    TextView txt2;
    @InjectView(R.id.wwork_viewpager)
    ViewPager pager;


    /**
     * Both pages are created together with the activity, so initView can give them arguments
     * before the pager asks for them.
     */
    Fragment_work fragment_work = new Fragment_work();
    Fragment_work fragment_work2 = new Fragment_work();
    /**
     * Index 0 holds the left page and index 1 the right; MyPageAdapter reads from this array and
     * rewrites it.
     */
    Fragment[] fragments = new Fragment[2];
    MyPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wwork);
        ButterKnife.inject(this);
        initView();
        // initView must run before this call, because the response handler writes into both
        // fragments.
        jishiPaibanState();
        initListener();
        // Highlights the first tab to match page 0, which the pager shows first.
        switchButton(0);
    }

    private void initView() {
        title.setText("我的排班");
        Bundle bundle = new Bundle();
        bundle.putInt("type", Fragment_work.TYPE_LEFT);
        fragment_work.setArguments(bundle);
        fragments[0] = fragment_work;
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", Fragment_work.TYPE_RIGHT);
        fragment_work2.setArguments(bundle2);
        fragments[1] = fragment_work2;
        adapter = new MyPageAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
    }

    private void initListener() {
        // Only the right page gets the commit listener, so only a commit there leads to onCommit.
        fragment_work2.setOncommitListener(this);
        back.setOnClickListener(this);
        txt1.setOnClickListener(this);
        txt2.setOnClickListener(this);
        // Swiping moves the tab underline through onPageSelected, while tapping a tab in onClick
        // sets both the underline and the page.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                switchButton(position);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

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
            // switchButton runs before setCurrentItem, and onPageSelected then repeats the same
            // highlight when the page actually changes.
            case R.id.wwork_txt1:
                switchButton(0);
                pager.setCurrentItem(0);
                break;
            case R.id.wwork_txt2:
                switchButton(1);
                pager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommit() {
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // Detaching and then reattaching both fragments in one transaction makes each one rebuild
        // its view hierarchy.
        transaction.detach(fragment_work);
        transaction.detach(fragment_work2);
        transaction.attach(fragment_work);
        transaction.attach(fragment_work2);
        // 事务提交
        transaction.commit();
        // Fetches the state again so the rebuilt pages show the server's current days and checks.
        jishiPaibanState();
    }

    /**
     * FragmentStatePagerAdapter saves the state of pages it removes, but with two pages and the
     * default offscreen limit of one both pages stay loaded.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The pager calls this only when it has no saved fragment for the position, so it returns
         * the instance built in initView.
         */
        public Fragment getItem(int position) {
            return fragments[position];
        }

        public int getCount() {

            return fragments.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreate the pager hands back the fragment it restored; the fields hold
            // that one, so jishiPaibanState and onCommit reach the page shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            // Any position other than 0 is treated as the right page, which holds because getCount
            // is 2.
            if (position == 0) {
                fragment_work = (Fragment_work) fragment;
            } else {
                fragment_work2 = (Fragment_work) fragment;
                // A restored right page is a new instance without the listener, so the listener is
                // attached again here.
                fragment_work2.setOncommitListener(WWorkActivity.this);
            }
            return fragment;
        }

    }

    /**
     * Puts the red underline on the chosen tab and a transparent line on the other; an index other
     * than 0 or 1 changes nothing.
     */
    private void switchButton(int index) {
        if (index == 0) {
            txt2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_trans);
            txt1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_red_dingdan);
        } else if (index == 1) {
            txt1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_trans);
            txt2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_line_red_dingdan);
        }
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


    /**
     * Posts the jishiId value read through Utils.SPGetInt as recoveryId and applies the reply to
     * both pages. Type 100 carries a state and a list, and type 101 carries a message that is
     * shown as a toast.
     */
    private void jishiPaibanState() {
        RequestParams params = new RequestParams();
        params.put("recoveryId", Utils.SPGetInt(this, "jishiId", 0));

        System.out.println("康复师排班 参数 :" + params.toString());
        MyHttp.getInstance(this).post(MyHttp.JISHI_PAIBAN_DATE_STATE, params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("查询康复师排班 -请求 :" + response);
                try {
                    if (response.getInt("type") == 100) {
                        // the server's state code decides which days are shown on each page
                        int object = response.getInt("object");
                        // Each state sets how many day views open on the left and right pages.
                        // States 1 and 7 open none on the right and hide its bottom layout and
                        // divider. The other states fill date1 on the right page, and date2 as
                        // well for states 4 and 5, from getDay(2) or getDay(3). For example, state
                        // 4 opens one left view and two right views, dated getDay(2) and
                        // getDay(3). A value outside 1 to 8 changes no visibility.
                        if (object == 1) {
                            initVisiables(3, 0);
                            fragment_work2.bottomLayout.setVisibility(View.GONE);
                            fragment_work2.divider.setVisibility(View.GONE);
                        } else if (object == 2) {
                            initVisiables(2, 1);
                            fragment_work2.visiableDate1 = fragment_work2.getDay(3);
                            fragment_work2.date1.setText(fragment_work2.getDay(3));
                        } else if (object == 3) {
                            initVisiables(2, 1);
                            fragment_work2.visiableDate1 = fragment_work2.getDay(2);
                            fragment_work2.date1.setText(fragment_work2.getDay(2));
                        } else if (object == 4) {
                            initVisiables(1, 2);
                            fragment_work2.visiableDate1 = fragment_work2.getDay(2);
                            fragment_work2.visiableDate2 = fragment_work2.getDay(3);
                            fragment_work2.date1.setText(fragment_work2.getDay(2));
                            fragment_work2.date2.setText(fragment_work2.getDay(3));
                        } else if (object == 5) {
                            initVisiables(0, 2);
                            fragment_work2.visiableDate1 = fragment_work2.getDay(2);
                            fragment_work2.visiableDate2 = fragment_work2.getDay(3);
                            fragment_work2.date1.setText(fragment_work2.getDay(2));
                            fragment_work2.date2.setText(fragment_work2.getDay(3));
                        } else if (object == 6) {
                            initVisiables(1, 1);
                            fragment_work2.visiableDate1 = fragment_work2.getDay(2);
                            fragment_work2.date1.setText(fragment_work2.getDay(2));
                        } else if (object == 7) {
                            initVisiables(2, 0);
                            fragment_work2.bottomLayout.setVisibility(View.GONE);
                            fragment_work2.divider.setVisibility(View.GONE);
                        } else if (object == 8) {
                            initVisiables(1, 1);
                            fragment_work2.visiableDate1 = fragment_work2.getDay(3);
                            fragment_work2.date1.setText(fragment_work2.getDay(3));
                        }
                        // Entry i drives row i of the left page's checkbox grid, whose four
                        // columns follow the keys morning, noon, night and all-night.
                        JSONArray arr = response.getJSONArray("list");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            // A slot is checked when its value is 1 or 3 and unchecked for any
                            // other value, such as 0 or 2.
                            if (obj.getInt("recoverySchedulingRecordMorning") == 1 || obj.getInt("recoverySchedulingRecordMorning") == 3) {
                                fragment_work.checkboxs.get(i).get(0).setChecked(true);
                            } else {
                                fragment_work.checkboxs.get(i).get(0).setChecked(false);
                            }
                            if (obj.getInt("recoverySchedulingRecordNoon") == 1 || obj.getInt("recoverySchedulingRecordNoon") == 3) {
                                fragment_work.checkboxs.get(i).get(1).setChecked(true);
                            } else {
                                fragment_work.checkboxs.get(i).get(1).setChecked(false);
                            }
                            if (obj.getInt("recoverySchedulingRecordNight") == 1 || obj.getInt("recoverySchedulingRecordNight") == 3) {
                                fragment_work.checkboxs.get(i).get(2).setChecked(true);
                            } else {
                                fragment_work.checkboxs.get(i).get(2).setChecked(false);
                            }
                            if (obj.getInt("recoverySchedulingRecordAllNight") == 1 || obj.getInt("recoverySchedulingRecordAllNight") == 3) {
                                fragment_work.checkboxs.get(i).get(3).setChecked(true);
                            } else {
                                fragment_work.checkboxs.get(i).get(3).setChecked(false);
                            }

                            // recoverySchedulingRecordData is read as milliseconds since the epoch
                            // and formatted in the device's default time zone.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                            Date date = new Date(obj.getLong("recoverySchedulingRecordData"));
                            String str = formatter.format(date);
                            // The first page gets entries 0 to 2 as date1 to date3. Entries past
                            // index 2 set no date.
                            if (i == 0) {
                                fragment_work.date1.setText(str);
                            } else if (i == 1) {
                                fragment_work.date2.setText(str);
                            } else if (i == 2) {
                                fragment_work.date3.setText(str);
                            }
                        }

                    } else if (response.getInt("type") == 101) {
                        // Any type other than 100 or 101 leaves both pages unchanged.
                        String msg = response.getString("msg");
                        Utils.ToastShort(WWorkActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // A missing key or a wrong type stops processing partway through the list, and
                    // the entries already applied stay as they are.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only makes views visible and never hides them, so views opened by an earlier reply stay
     * visible. Each count is taken from index 0 of that page's views array; for example, (1, 2)
     * shows left views[0] and right views[0] and views[1].
     */
    public void initVisiables(int num1, int num2) {
        for (int i = 0; i < num1; i++) {
            fragment_work.views[i].setVisibility(View.VISIBLE);
        }
        for (int j = 0; j < num2; j++) {
            fragment_work2.views[j].setVisibility(View.VISIBLE);
        }
    }
}
