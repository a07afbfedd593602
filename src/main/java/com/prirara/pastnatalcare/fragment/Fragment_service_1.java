/*
 * Lists the first-level service categories for request type 1, page by page, in a pull-to-refresh
 * list, and opens ServiceListActivity2 for a tapped category. onCreateView builds the list, starts
 * the page-1 request and attaches the click listener. Pulls either reload from page 1 or fetch the
 * next page through getRecoveryServiceClass, with curPage and totalPage shared with the reply
 * callback. Each request opens a progress dialog in onStart that onFinish closes, while a delayed
 * handler message closes the pull indicator.
 */
package com.prirara.pastnatalcare.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.activity.ServiceListActivity2;
import com.prirara.pastnatalcare.adapter.ServiceAdapter;
import com.prirara.pastnatalcare.bean.ServiceBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_service_1 extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    PullToRefreshListView mPullToRefreshListView;
    ListView listView;
    ServiceAdapter adapter;
    /**
     * Holds the dialog of the latest request. onStart sets it, and onSuccess and onFinish read it.
     */
    ProgressDialog mDialog;

    /**
     * Both codes close the pull indicator after whatever delay the pull handler chose, whether or
     * not the reply has arrived.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case 2:
                    mPullToRefreshListView.onRefreshComplete();
                    break;
            }
        }
    };

    /**
     * Only a good reply advances this, so it always points at the next page to fetch.
     */
    int curPage = 1; // 当前页码
    /**
     * Stays 0 until the first good reply, so a pull-up before that shows the last-page toast.
     */
    int totalPage = 0; // 总页码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_1, null);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.service_list);
        listView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        adapter = new ServiceAdapter(getActivity(), R.layout.listitem_service_list);
        listView.setAdapter(adapter);
        initData();
        initListener();
        return view;
    }

    private void initData() {
        getRecoveryServiceClass();
    }

    private void initListener() {
        // 监听item点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position runs one ahead of the adapter index, so tapping the first
                // category (position 1) reads adapter item 0.
                int itemId = adapter.getItem(position-1).getId();
                Intent i = new Intent(getActivity(), ServiceListActivity2.class);
                i.putExtra("itemId", itemId);
                // This fragment always sends 1 here, matching its request type, and
                // Fragment_service_2 sends 2.
                i.putExtra("activityType", 1);
                startActivity(i);
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Clearing first empties the list at once, and resetting curPage lets the reply refill it
        // from page 1.
        adapter.clear();
        curPage = 1;
        getRecoveryServiceClass();
        handler.sendEmptyMessageDelayed(1, 800);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with totalPage 2 and both pages loaded, curPage is 3, so no request is sent.
        if (curPage > totalPage) {
            Utils.ToastShort(getActivity(), "已经是最后一页");
            handler.sendEmptyMessageDelayed(2, 0);

        } else {
            getRecoveryServiceClass();
        }
        // This is posted in both branches, so on the last page it follows the immediate close
        // above.
        handler.sendEmptyMessageDelayed(2, 800);
    }

    /**
     * 获取产后康复大类别
     */
    private void getRecoveryServiceClass() {
        RequestParams params = new RequestParams();
        // Asks for category group 1 at the current page.
        params.put("type", 1);
        params.put("curPage", curPage);
        MyHttp.getInstance(getActivity()).post(MyHttp.SERVICE_CLASS, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // A new cancelable dialog replaces mDialog on every request, including page loads;
                // the one of an earlier request still open is closed first.
                if (mDialog != null) mDialog.dismiss();
                // The fourth argument turns off the indeterminate flag of the new dialog.
                mDialog = ProgressDialog.show(getActivity(), "提示", "正在加载中...", false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Every reply, a failed one or one of another type too, closes the dialog.
                mDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("服务一级列表 产后康复-请求 :" + response);
                try {
                    // A type of 100 means a page of categories and 101 shows the server's msg. Any
                    // other type only closes the dialog through onFinish.
                    if (response.getInt("type") == 100) {
                        JSONObject object = response.getJSONObject("object");
                        // These change before the items are parsed, so a failing item still counts
                        // the page as loaded.
                        totalPage = object.getInt("totalPage");
                        curPage++;
                        JSONArray list = response.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object1 = list.getJSONObject(i);
                            ServiceBean serviceBean = new ServiceBean();
                            // A tap later passes the id read from "serviceprojectClassify" as
                            // itemId.
                            serviceBean.setId(object1.getInt("serviceprojectClassify"));
                            serviceBean.setTitle(object1.getString("projectClassificationName"));
                            serviceBean.setContent(object1.getString("projectClassificationSecondSummary"));
                            // Builds the image address by joining each photo path to
                            // MyHttp.SERVER_ADD with a slash.
                            serviceBean.setImageURL(MyHttp.SERVER_ADD + "/"
                                    + object1.getString("projectClassificationSecondPhoto"));
                            adapter.add(serviceBean);
                        }
                        // onFinish closes it too, for a reply that fails or does not parse.
                        mDialog.dismiss();
                    } else if (response.getInt("type") == 101) {
                        String msg = response.getString("msg");
                        Utils.ToastShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
