/*
 * Shows the user's commission screen: a total passed in by the caller, a table, and four last-week
 * figures. The table's first row is a fixed header, and its later rows come from the JISHI_RATE
 * reply; the figures come from the JISHI_YONGJIN_DETAIL reply. onCreate sets the layout and binds
 * views, then builds the adapter before initData uses it, and only then wires the clicks. Both
 * requests send the stored loginToken and are started together; each reply writes different views,
 * so their arrival order does not matter.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.WYongjinAdapter;
import com.prirara.pastnatalcare.bean.WYongjinBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.MyListView;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的佣金
 */
public class WYongjinActivity extends Activity implements View.OnClickListener {

    @InjectView(R.id.title_back)
    ImageButton back;
    @InjectView(R.id.title_title)
    TextView title;
    @InjectView(R.id.wyongjin_list)
    MyListView listView;
    @InjectView(R.id.wyongjin_layoyt_1)
    ViewGroup dingdanLayout;
    @InjectView(R.id.wyongjin_layoyt_2)
    ViewGroup koufeiLayout;

    @InjectView(R.id.wyongjin_dingdan)
    TextView dingdan;
    @InjectView(R.id.wyongjin_koufei)
    TextView koufei;
    @InjectView(R.id.wyongjin_award)
    TextView award;
    @InjectView(R.id.wyongjin_yongjin)
    TextView yongjin;
    @InjectView(R.id.wyongjin_count)
    TextView moneyCount;

    /**
     * Created in initview and filled first by initData's header row, then by one row per
     * JISHI_RATE list entry.
     */
    WYongjinAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wyongjin);
        // Binding must follow setContentView, because the injector finds the views in the layout
        // just set; every later step reads the bound fields.
        ButterKnife.inject(this);
        initview();
        initData();
        initListener();
    }

    private void initview() {
        title.setText("我的佣金");
        // Shows the caller's "yongjin" extra as given; when the extra is missing, string
        // concatenation yields "¥null".
        moneyCount.setText("¥"+getIntent().getStringExtra("yongjin"));

        adapter = new WYongjinAdapter(this,R.layout.listitem_yongjin);
        listView.setAdapter(adapter);
    }

    private void initData() {
        WYongjinBean bean = new WYongjinBean();
        bean.setNumber("序号");
        bean.setName("康复师");
        bean.setTime("服务单数");
        bean.setMoney("收益总额");
        // The header row is added before the request is even started, so it stays at position 0
        // with the fetched rows after it.
        adapter.add(bean);

        getRateList();
        getDetail();
    }

    private void initListener() {
        back.setOnClickListener(this);
        dingdanLayout.setOnClickListener(this);
        koufeiLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Opens LastWeekDingdanActivity with no extras, leaving this screen on the back stack.
            case R.id.wyongjin_layoyt_1:
                Intent intent = new Intent(WYongjinActivity.this, LastWeekDingdanActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取技师佣金列表
     */
    private void getRateList() {
        RequestParams params = new RequestParams();
        params.put("token", Utils.SPGetString(this, "loginToken", ""));
        MyHttp.getInstance(this).post(MyHttp.JISHI_RATE, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("佣金列表 -请求 :" + response);
                try {
                    // Type 100 carries the list and type 101 a message to toast; any other type
                    // changes nothing. A JSONException stops the loop but keeps the rows already
                    // added.
                    if (response.getInt("type") == 100) {
                        JSONArray array = response.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            WYongjinBean bean = new WYongjinBean();
                            bean.setName(item.getString("recoveryName"));
                            // Order count plus a suffix, e.g. 5 becomes "5单".
                            bean.setTime(item.getInt("recoveryTotalorder") + "单");

                            // Rows are numbered by position from 1 and padded to three digits:
                            // index 0 gives "001" and index 11 gives "012". The pattern sets only
                            // a minimum width, so a thousandth row gives "1000".
                            DecimalFormat df = new DecimalFormat("000");
                            String bianhao = df.format(i+1);
                            bean.setNumber(bianhao);
                            bean.setMoney(item.getString("recoveryTotalProfit"));

                            adapter.add(bean);
                        }
                    }else if(response.getInt("type") == 101){
                        String msg = response.getString("msg");
                        Utils.ToastShort(WYongjinActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取 三项收益
     */
    private void getDetail(){
        RequestParams params = new RequestParams();
        params.put("token", Utils.SPGetString(this,"loginToken",""));
        MyHttp.getInstance(this).post(MyHttp.JISHI_YONGJIN_DETAIL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("佣金明细 -请求 :" + response);
                try {
                    // Only type 100 is handled here; unlike getRateList, a 101 reply shows no
                    // message.
                    if (response.getInt("type") == 100) {
                        JSONObject data = response.getJSONObject("object");

                        // The count is read as an int and suffixed, while the three amounts are
                        // read as strings and prefixed with ¥, so they appear exactly as the
                        // server formats them.
                        dingdan.setText(data.getInt("lastWeekOrdersNumber")+"单");
                        award.setText("¥"+data.getString("lastWeekReward"));
                        koufei.setText("¥"+data.getString("lastWeekDeduction"));
                        yongjin.setText("¥"+data.getString("lastWeekCommission"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 统计
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can record each period the
        // screen is in front.
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
