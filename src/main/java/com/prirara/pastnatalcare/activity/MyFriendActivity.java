/*
 * Shows the friend list in a pull-to-refresh list that loads from the server page by page.
 * friendList posts the current page and the stored login token; on success it appends friends to
 * the adapter, advances curPage and records totalPage. Pulling down clears the list and reloads
 * from page 1, and pulling up loads the next page until curPage passes totalPage. Either way, a
 * delayed handler message ends the refresh animation. A checkbox switches the adapter's
 * delete-button mode, and the add button opens the add-friend screen.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.MyFriendAdapter;
import com.prirara.pastnatalcare.bean.MyFriendBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFriendActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @InjectView(R.id.myfriend_back)
    ImageButton back;
    @InjectView(R.id.myfriend_button)
    ImageButton addFriend;
    @InjectView(R.id.myfriend_delete)
    CheckBox delete;
    @InjectView(R.id.myfriend_list)
    PullToRefreshListView pullToRefreshListView;
    ListView listView;

    MyFriendAdapter adapter;
    /**
     * Both message codes do the same thing, ending the refresh indicator. The handler belongs to
     * the thread that builds the activity, so this runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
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
     * This is the next page to request, starting at 1 and rising by one for each page with data.
     * totalPage stays 0 until the first such response.
     */
    int curPage = 1;
    int totalPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfriend);
        ButterKnife.inject(this);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        pullToRefreshListView.setOnRefreshListener(this); // Set the Listener to watch for pull actions
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH); // Set the Mode so that both pull down and pull up is enabled
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new MyFriendAdapter(this, R.layout.listitem_myfriend);
        listView.setAdapter(adapter);
    }

    private void initData() {
        friendList();
    }

    private void initListener() {
        back.setOnClickListener(this);
        addFriend.setOnClickListener(this);

        delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes 1 when checked and 0 otherwise, then redraws the rows in the new mode.
                if (isChecked)
                    adapter.changeBtnState(1);
                else
                    adapter.changeBtnState(0);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myfriend_back:
                finish();
                break;
            case R.id.myfriend_button:
                startActivity(new Intent(this, AddFriend1Activity.class));
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        //更新上次刷新时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Clears before the reload so page 1 replaces the list instead of being appended to it.
        adapter.clear();
        //从第1页开始加载
        curPage = 1;
        friendList();
        // The 800 ms delay is fixed and does not wait for the request, so the indicator can stop
        // before the data arrives.
        handler.sendEmptyMessageDelayed(1, 800);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No request is made once curPage is past totalPage. Message 2 still fires after 800 ms in
        // both branches, and on the last page it is also sent at once.
        if (curPage > totalPage) {
            // Example: with totalPage = 3, curPage is 4 after pages 1 to 3 have loaded, so the
            // toast shows. Before any page with data has arrived, curPage 1 > totalPage 0 also
            // shows it.
            Utils.ToastShort(this, "已经是最后一页");
            handler.sendEmptyMessageDelayed(2, 0);
        } else
            friendList();
        handler.sendEmptyMessageDelayed(2, 800);
    }

    /**
     * 好友列表
     */
    private void friendList() {
        RequestParams params = new RequestParams();
        // Sends the page number and the stored login token, or an empty string when there is no
        // login.
        params.put("curPage", curPage);
        params.put("token", Utils.SPGetString(this, "loginToken", ""));
        MyHttp.getInstance(MyFriendActivity.this).post(MyHttp.FRIEND_LISTT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("好友列表 -请求 :" + response);
                try {
                    if (response.getInt("type") == 100) {
                        // Proceeds only when "idList" is present and not null. totalPage then
                        // comes from "object" and the friends from "list"; otherwise the server's
                        // "msg" is shown.
                        if (!response.isNull("idList")) {
                            JSONObject object = response.getJSONObject("object");
                            totalPage = object.getInt("totalPage");
                            // Advances before the items are parsed. If a later field is missing,
                            // the page still counts as loaded and the friends added so far stay in
                            // the adapter.
                            curPage++;
                            JSONArray list = response.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object1 = list.getJSONObject(i);
                                MyFriendBean bean = new MyFriendBean();
                                bean.setId(object1.getInt("userId"));
                                bean.setName(object1.getString("userCode"));
                                if (!object1.isNull("userPhoto")) {
                                    // Builds the photo address from the server address, a slash
                                    // and the relative path. A missing or null photo leaves the
                                    // URL unset.
                                    bean.setImgURL(MyHttp.SERVER_ADD + "/" + object1.getString("userPhoto"));
                                }
                                adapter.add(bean);
                            }

                        } else {
                            String msg = response.getString("msg");
                            Utils.ToastShort(MyFriendActivity.this, msg);
                        }
                    } else if (response.getInt("type") == 101) {
                        String msg = response.getString("msg");
                        Utils.ToastShort(MyFriendActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics session that onPause closes.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
