/*
 * Shows a paged list of service projects for one category, with a drop-down of categories opened
 * from the title bar. onCreate reads a category id and a type from the intent, builds the views,
 * then requests the first page of services and the category names. Each service reply of type 100
 * appends beans to adapter and advances curPage. Pull-down resets curPage to 1, and pull-up reuses
 * it to fetch the next page until it passes totalPage. Picking a category sets itemId and reloads
 * from page 1, and tapping a row opens ServiceDetailActivity for that service.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.ServiceAdapter2;
import com.prirara.pastnatalcare.adapter.ServiceList2DropListAdapter;
import com.prirara.pastnatalcare.bean.ServiceBean2;
import com.prirara.pastnatalcare.bean.ServiceList2DropListBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the title bar and the empty view, and as the refresh listener
 * for both pull directions of the list.
 */
public class ServiceListActivity2 extends Activity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    @InjectView(R.id.service_list_2)
    PullToRefreshListView pullToRefreshListView;
    /**
     * The inner ListView of pullToRefreshListView, set in initView. Row clicks are registered on
     * it, not on the wrapper.
     */
    ListView listView;
    @InjectView(R.id.title_back)
    ImageButton back;
    @InjectView(R.id.title_button)
    ImageButton search;
    @InjectView(R.id.title_title)
    TextView title;
    @InjectView(R.id.service_dropdown_2)
    ViewGroup dropLayout;
    @InjectView(R.id.service_dropList_2)
    ListView dropList;
    @InjectView(R.id.service_empty_2)
    View emptyView;
    /**
     * Progress dialog of the latest service request. Each request's onStart replaces it, and
     * onFinish dismisses whichever dialog is stored at that moment.
     */
    ProgressDialog mDialog;

    List<String> titles = new ArrayList<String>();
    ServiceAdapter2 adapter;
    ServiceList2DropListAdapter dropAdapter;
    /**
     * Ends the refresh indicator after a delay, and messages 1 (pull-down) and 2 (pull-up) are
     * handled the same way. It is created with the activity on the main thread, so it runs there.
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

        ;
    };
    /**
     * curPage is the next page to request and starts at 1. totalPage stays 0 until the first
     * successful reply sets it.
     */
    int curPage = 1, totalPage = 0;
    int currentDropPosition;
    int itemId;//服务项目id
    int activityType;//上一activity传过来的服务类型
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicelist2);
        ButterKnife.inject(this);
        // When the extras are missing, itemId falls back to 0 and activityType to 1.
        itemId = getIntent().getIntExtra("itemId", 0);
        activityType = getIntent().getIntExtra("activityType", 1);

        // initView must run first: it creates both adapters that the requests fill, and it sets
        // listView, which initListener needs.
        initView();
        initData();
        initListener();
    }


    /************************
     * Initialize
     ********************************/
    private void initView() {
        title.setText("服务项目");
        title.setCompoundDrawablesWithIntrinsicBounds(0,
                0,
                R.drawable.icon_arrow_down_white,
                0);
        title.setCompoundDrawablePadding(7);
        search.setVisibility(View.VISIBLE);
        search.setImageResource(R.drawable.icon_search);

        listView = pullToRefreshListView.getRefreshableView();
        adapter = new ServiceAdapter2(this, R.layout.listitem_service_list_2);
        listView.setAdapter(adapter);
        // Mode.BOTH enables both pull directions, which call onPullDownToRefresh and
        // onPullUpToRefresh through the listener set on the next line.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);

        dropAdapter = new ServiceList2DropListAdapter(this, R.layout.listitem_jishi_dropdown);
        dropList.setAdapter(dropAdapter);
        // Starts the drop-down list shifted 800 pixels up, so the first open in onClick can slide
        // it down to 0.
        dropList.animate().translationY(-800).start();
    }

    private void initData() {
        getServiceList();
        getDropListName();
    }

    private void initListener() {
        emptyView.setOnClickListener(this);
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        title.setOnClickListener(this);
        dropList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A new category restarts paging: page 1, an empty adapter, and the chosen entry's
                // id as the request's id.
                curPage = 1;
                adapter.clear();
                itemId = dropAdapter.getItem(position).getId();
                getServiceList();

                // The layout is hidden at once, without the slide-up animation. dropList therefore
                // stays at translation 0, and the next title tap only has to make the layout
                // visible.
                dropLayout.setVisibility(View.GONE);
                title.setCompoundDrawablesWithIntrinsicBounds(0,
                        0,
                        R.drawable.icon_arrow_down_white,
                        0);//更改title箭头图标
                title.setText(dropAdapter.getItem(position).getTitle());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(ServiceListActivity2.this, ServiceDetailActivity.class);
                // The adapter index is the click position minus one, so a tap at position 1 opens
                // the first bean.
                ServiceBean2 bean2 = adapter.getItem(position - 1);
                intent.putExtra("itemId", bean2.getId());
                intent.putExtra("title", bean2.getTitle());
                intent.putExtra("gradeName", bean2.getGrade());
                startActivity(intent);
            }
        });

    }


    /**********************
     * 事件监听
     *******************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_title:
                // isShown is false while dropLayout or any ancestor is not visible. A tap
                // therefore opens the menu in that case and closes it otherwise.
                if (dropLayout.isShown()) {
                    //下拉菜单收起
                    dropList.animate().translationY(-800).setDuration(300).start();
                    // Hiding waits the same 300 ms as the slide, so the list stays visible while
                    // it moves up.
                    dropLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dropLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                    title.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.icon_arrow_down_white,
                            0);//更改title箭头图标
                } else {
                    // The layout is made visible before the slide-down starts, so the list is seen
                    // as it moves into place.
                    dropLayout.setVisibility(View.VISIBLE);
                    dropList.animate().translationY(0).setDuration(300).start();
                    title.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.icon_arrow_up_white,
                            0);//更改title箭头图标
                }
                break;
            case R.id.title_button:
                startActivity(new Intent(this, SearchActivity.class).putExtra("type", SearchActivity.TYPE_SERVICE));
                break;

            // A tap on emptyView closes the menu the same way as the title does, but it hides the
            // layout after 250 ms, before the 300 ms slide ends.
            case R.id.service_empty_2:
                title.setCompoundDrawablesWithIntrinsicBounds(0,
                        0,
                        R.drawable.icon_arrow_down_white,
                        0);//更改title箭头图标


                dropList.animate().translationY(-800).setDuration(300).start();
                dropLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dropLayout.setVisibility(View.GONE);
                    }
                }, 250);
                break;
        }
    }


    /***************
     * ListView 刷新
     **********************************/

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label shows the current date and time in abbreviated form as the last-updated text.
        String label = DateUtils.formatDateTime(this,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Pull-down reloads from page 1 and drops the rows already shown. It ends the indicator
        // 800 ms later whether or not the reply has arrived.
        adapter.clear();
        curPage = 1;
        getServiceList();
        handler.sendEmptyMessageDelayed(1, 800);
    }

    /**
     * With totalPage 3, replies for pages 1 to 3 leave curPage at 4, so the next pull-up is
     * refused. Before any reply, totalPage is 0, so a pull-up is refused then as well.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No request is sent once curPage is past totalPage; the indicator is still ended.
        if (curPage > totalPage) {
            Utils.ToastShort(this, "已经是最后一页");
            handler.sendEmptyMessageDelayed(2, 0);
        } else {
            getServiceList();
        }
        handler.sendEmptyMessageDelayed(2, 800);
    }

    /*******************
     * 请求网络
     ********************************************/

    private void getServiceList() {
        // Sends itemId as id and curPage as the page to load, and page numbers start at 1.
        RequestParams params = new RequestParams();
        params.put("id",itemId);
        params.put("curPage", curPage);
        params.put("token", "");

        MyHttp.getInstance(this).post(MyHttp.SERVICE_LIST, params, new JsonHttpResponseHandler() {
            public void onStart() {
                super.onStart();
                // The dialog is cancelable, so the user can dismiss it with back while the request
                // runs.
                mDialog = ProgressDialog.show(ServiceListActivity2.this, "提示", "正在加载...");
                mDialog.setCancelable(true);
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
                System.out.println(" 二级服务列表-请求 :" + response);
                try {
                    // Only a reply of type 100 is parsed, and only that reply advances the page.
                    // Type 101 shows the server's msg as a toast, and any other type is ignored.
                    if (response.getInt("type") == 100) {
                        JSONObject object = response.getJSONObject("object");
                        // totalPage is read from the nested object, while the rows come from the
                        // top-level list.
                        totalPage = object.getInt("totalPage");
                        // curPage advances as soon as totalPage is read. A JSONException in the
                        // list below still leaves it advanced, and the beans added before the
                        // error stay in the adapter.
                        curPage++;
                        JSONArray list = response.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            ServiceBean2 bean2 = new ServiceBean2();
                            bean2.setId(item.getInt("serviceprojectId"));
                            bean2.setTitle(item.getString("serviceprojectName"));
                            bean2.setContent(item.getString("serviceprojectSummary"));
                            // The image URL is the server address, a slash, then the
                            // serviceprojectPhoto value.
                            bean2.setImageURL(MyHttp.SERVER_ADD + "/" + item.getString("serviceprojectPhoto"));
                            bean2.setPrice(item.getInt("serviceprojectPrice"));
                            bean2.setHeaderTagState(item.getInt("serviceprojectAppointmentState"));
                            adapter.add(bean2);
                        }
                        mDialog.dismiss();
                    } else if (response.getInt("type") == 101) {
                        String msg = response.getString("msg");
                        Utils.ToastShort(ServiceListActivity2.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //获取下拉列表的服务名
    private void getDropListName() {
        // Asks for the category names that belong to activityType. Their ids later replace itemId
        // when an entry is picked.
        RequestParams params = new RequestParams();
        params.put("type", activityType);

        MyHttp.getInstance(this)
                .post(MyHttp.SERVICE_CLASS_NAME, params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            if (response.getInt("type") == 100) {
                                JSONArray list = response.getJSONArray("list");
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject item = list.getJSONObject(i);
                                    ServiceList2DropListBean bean2 = new ServiceList2DropListBean();
                                    // serviceprojectClassify becomes the entry's id, which the
                                    // drop-list click then sends as id to SERVICE_LIST.
                                    bean2.setId(item.getInt("serviceprojectClassify"));
                                    bean2.setTitle(item.getString("projectClassificationName"));
                                    dropAdapter.add(bean2);
                                }
                            } else if (response.getInt("type") == 101) {
                                String msg = response.getString("msg");
                                Utils.ToastShort(ServiceListActivity2.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //友盟统计
    public void onResume() {
        // Reports the page start to the Umeng analytics agent. onPause below ends it, so the two
        // calls must stay paired.
        super.onResume();
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
