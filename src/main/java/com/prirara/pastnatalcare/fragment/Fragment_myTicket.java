/*
 * Shows the user's coupons, chosen by the fragment's "type" argument, page by page in a
 * pull-to-refresh list that can be pulled at both ends. onCreate reads the argument, and
 * onCreateView builds the list and loads page 1. Each pull calls ticketList, which posts the
 * mapped type, the page number and the stored login token, then adds the parsed coupons to the
 * adapter. curPage and totalPage are shared by the pull handlers and the reply callback, and a
 * delayed handler message, not the reply, closes the refresh indicator.
 */
package com.prirara.pastnatalcare.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.MyTicketAdapter;
import com.prirara.pastnatalcare.bean.MyTicketBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_myTicket extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * These are the values of the "type" argument, and ticketList maps 0, 1 and 2 to request types
     * 1, 2 and 3.
     */
    public final static int TYPE_UNUSED = 0; // 未使用fragment
    public final static int TYPE_USED = 1; // 已使用fragment
    public final static int TYPE_USELESS = 2; // 失效fragment
    PullToRefreshListView pullToRefreshListView;
    ListView listView;
    MyTicketAdapter adapter;
    int fragmentType;

    /**
     * Both message codes close the refresh indicator, and since they are posted after a fixed
     * delay, the indicator closes whether or not the request has answered.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pullToRefreshListView.onRefreshComplete();
                    break;
                case 2:
                    pullToRefreshListView.onRefreshComplete();
                    break;
            }
        }
    };

    /**
     * The next page to request. Pull-down resets it to 1 and each good reply adds one, so it stays
     * one past the last loaded page.
     */
    int curPage = 1; // 当前页码
    /**
     * The page count from the last good reply. It is 0 until then, so a pull-up before any reply
     * is taken as the last page.
     */
    int totalPage = 0; // 总页码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取fragment类型
        Bundle args = getArguments();
        // Arguments must be set before this runs, because a null Bundle throws here. A missing key
        // falls back to TYPE_UNUSED.
        fragmentType = args.getInt("type", TYPE_UNUSED);
        System.out.println("新建优惠券fragment ：type " + fragmentType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myticket, null);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.fragment_myticket_list);
        initView();
        initData();
        return view;
    }

    private void initView() {
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new MyTicketAdapter(getActivity(), R.layout.listitem_myticket);
        listView.setAdapter(adapter);
    }

    private void initData() {
        curPage = 1;
        ticketList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        curPage = 1;
        // Clearing before the request empties the list at once, and the reply then refills it from
        // page 1.
        adapter.clear();
        ticketList();
        handler.sendEmptyMessageDelayed(1, 800);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with totalPage 3, loading page 3 leaves curPage at 4, so the toast shows and no
        // request is sent.
        if (curPage > totalPage) {
            Utils.ToastShort(getActivity(), "已经是最后一页");
            handler.sendEmptyMessageDelayed(2, 0);

        } else {
            ticketList();
        }
        // This runs in both branches, so on the last page the indicator gets a second close
        // message 800 ms after the first.
        handler.sendEmptyMessageDelayed(2, 800);
    }

    private void ticketList() {
        RequestParams params = new RequestParams();
        // Any fragmentType other than the three constants keeps request type 1.
        int type = 1;
        if (fragmentType == TYPE_UNUSED) {
            type = 1;
        } else if (fragmentType == TYPE_USED) {
            type = 2;
        } else if (fragmentType == TYPE_USELESS) {
            type = 3;
        }
        params.put("type", type);
        params.put("curPage", curPage);
        // Sends the token saved under "loginToken", or the default if none is stored.
        params.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));
        System.out.println("优惠券列表参数 ： " + params.toString());
        MyHttp.getInstance(getActivity()).post(MyHttp.MY_TICKET, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("优惠券列表 -请求 :" + response);
                try {
                    // A type of 100 means a page of coupons and 101 carries a message to show; any
                    // other type changes nothing.
                    if (response.getInt("type") == 100) {
                        JSONObject object = response.getJSONObject("object");
                        // totalPage and curPage change before the list is read, so a JSONException
                        // on one item still counts the page as loaded and keeps the items added
                        // before it.
                        totalPage = object.getInt("totalPage");
                        curPage++;
                        JSONArray list = response.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object1 = list.getJSONObject(i);
                            MyTicketBean bean = new MyTicketBean();
                            bean.setName(object1.getString("couponsName"));
                            // Uses a two-digit year. The times arrive as epoch milliseconds and
                            // are formatted in the device's default time zone.
                            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
                            Date beginDate = new Date(object1.getLong("couponsBeginTime"));
                            Date endDate = new Date(object1.getLong("couponsEndTime"));
                            String startTime = sdf.format(beginDate);
                            String endTime = sdf.format(endDate);
                            bean.setStartTime(startTime);
                            bean.setEndTime(endTime);
                            adapter.add(bean);
                        }
                    } else if (response.getInt("type") == 101) {
                        String msg = response.getString("msg");
                        Utils.ToastShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request adds no items, and only the delayed handler message closes the
                // indicator.
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
