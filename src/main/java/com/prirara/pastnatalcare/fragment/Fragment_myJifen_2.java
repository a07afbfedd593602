/*
 * Shows one of six lists, picked by the integer "type" argument: favourite service projects,
 * favourite recovery staff, points records, activity notices, money records or order messages.
 * onCreate reads the type, and onCreateView binds the views and then runs initView, initData and
 * initListener in that order, because the later steps use the adapter initView creates. The paged
 * requests send curPage and the stored login token through MyHttp; a code-100 reply stores
 * totalPage, advances curPage and appends beans to that adapter, while code 101 toasts the server
 * message. Pull-down resets and reloads, pull-up asks for the next page, and a Handler closes the
 * refresh indicator after a fixed delay.
 */
package com.prirara.pastnatalcare.fragment;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.activity.DingdanDetailActivity;
import com.prirara.pastnatalcare.activity.JishiInfoActivity;
import com.prirara.pastnatalcare.activity.ServiceDetailActivity;
import com.prirara.pastnatalcare.adapter.DingdanAdapter;
import com.prirara.pastnatalcare.adapter.JifenDetailAdapter;
import com.prirara.pastnatalcare.adapter.JishiAdapter;
import com.prirara.pastnatalcare.adapter.MessageAdapter_1;
import com.prirara.pastnatalcare.adapter.ServiceAdapter2;
import com.prirara.pastnatalcare.bean.Dingdan_item_bean;
import com.prirara.pastnatalcare.bean.JifenDetailBean;
import com.prirara.pastnatalcare.bean.JishiBean;
import com.prirara.pastnatalcare.bean.MessageBean_1;
import com.prirara.pastnatalcare.bean.ServiceBean2;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_myJifen_2 extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Values read from the "type" argument into fragmentType; each one picks the adapter, the
     * header widgets, the request method and the click target used below, and TYPE_JIFEN is the
     * default when the argument lacks the key.
     */
    public static final int TYPE_SERVICE          = 0;
    public static final int TYPE_JISHI            = 1;
    public static final int TYPE_JIFEN            = 2;
    public static final int TYPE_MESSAGE_ACTIVITY = 3;
    public static final int TYPE_MESSAGE_JINE     = 4;
    public static final int TYPE_MESSAGE_DINGDAN  = 5;

     /**
      * Header widgets from fragment_41_: dividerTop is hidden for the service, staff and order
      * lists, and topLayout is shown for the points, activity and money lists.
      */
     View              dividerTop;
    PullToRefreshListView pullToRefreshListView;
    ListView              listView;
    ViewGroup             topLayout;
    TextView              textView;

    /**
     * Only the adapter matching fragmentType is created; the others stay null, so any code using
     * an adapter must be guarded by the same type check.
     */
    public ServiceAdapter2      serviceAdapter;
    public JishiAdapter         jishiAdapter;
    JifenDetailAdapter   jifenAdapter;
    MessageAdapter_1      messageAdapter_1;           //活动消息
    JifenDetailAdapter   messageJineAdapter;         // 消息中的金额详情
    DingdanAdapter       dingdanAdapter;             // 消息中的订单

    /**
     * Set once in onCreate and compared in every switch and if-chain of the fragment.
     */
    public int fragmentType;
    /**
     * Messages 1 (pull-down) and 2 (pull-up) both just end the refresh animation; they are posted
     * on a timer and do not wait for the network reply.
     */
    Handler    handler     = new Handler() {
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
     * Next page to request, starting at 1; the success callbacks advance it and pull-down resets
     * it, while totalPage holds the page count from the last code-100 reply.
     */
    int    curPage    = 1;
    int    totalPage = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle even when "type" is left out.
        fragmentType = getArguments().getInt("type", TYPE_JIFEN);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_41_, null);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.fragment_41_list);
        topLayout = (ViewGroup) view.findViewById(R.id.fragment_41_topLayout);
        textView = (TextView) view.findViewById(R.id.fragment_41_topText);
        dividerTop = view.findViewById(R.id.fragment_41_dividerTop);
        // Order matters: initData's callbacks add to the adapter that initView builds, and
        // initListener needs the listView that initView sets.
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {

        // BOTH turns on pull-down, which calls onPullDownToRefresh, and pull-up, which calls
        // onPullUpToRefresh, both handled by this fragment.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        // The inner ListView holds the adapter and click listener; the wrapper only draws the
        // refresh indicators.
        listView = pullToRefreshListView.getRefreshableView();

        switch (fragmentType) {
            case TYPE_SERVICE:
                serviceAdapter = new ServiceAdapter2(getActivity(), R.layout.listitem_service_list_2);
                listView.setAdapter(serviceAdapter);
                dividerTop.setVisibility(View.GONE);
                break;
            case TYPE_JISHI:
                jishiAdapter = new JishiAdapter(getActivity(), R.layout.listitem_jishi_list);
                listView.setAdapter(jishiAdapter);
                // Only the staff list drops the divider between rows; the other lists keep the
                // ListView default.
                listView.setDivider(null);
                dividerTop.setVisibility(View.GONE);
                break;
            case TYPE_JIFEN:
                jifenAdapter = new JifenDetailAdapter(getActivity(), R.layout.listitem_myjifen);

                listView.setAdapter(jifenAdapter);
                // The points list shows the header with its label unchanged, the money list reuses
                // the header with its text set to "金额", and the activity list shows the header but
                // hides the text.
                topLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_MESSAGE_ACTIVITY:
                topLayout.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                messageAdapter_1 = new MessageAdapter_1(getActivity(), R.layout.listitem_mymessage_1);
                listView.setAdapter(messageAdapter_1);
                break;

            case TYPE_MESSAGE_JINE:
                topLayout.setVisibility(View.VISIBLE);
                textView.setText("金额");
                // The money list reuses the points adapter and row layout because both rows hold a
                // signed amount, a name and a time.
                messageJineAdapter = new JifenDetailAdapter(getActivity(), R.layout.listitem_myjifen);
                listView.setAdapter(messageJineAdapter);
                break;
            case TYPE_MESSAGE_DINGDAN:
                dingdanAdapter = new DingdanAdapter(getActivity() , R.layout.listitem_dingdan_list);
                // The order adapter is switched to its message mode here, before it gets any rows.
                dingdanAdapter.setAdapterType(DingdanAdapter.TYPE_MESSAGE_DINGDAN);
                listView.setAdapter(dingdanAdapter);
                dividerTop.setVisibility(View.GONE);
                break;
        }

    }

    private void initData() {

        // The number passed to each request is the server's category: 1 or 2 for favourites, and 1
        // or 2 for the message kind.
        switch (fragmentType) {
            case TYPE_SERVICE:
                getCollectList(1);
                break;
            case TYPE_JISHI:
                getCollectList(2);
                break;
            case TYPE_JIFEN:
                getjifenList();
                break;
            case TYPE_MESSAGE_ACTIVITY:

                // The activity list calls one of two endpoints based on the stored isCommonUser
                // flag; a missing flag counts as true, so userMessage is used.
                if (Utils.SPGetBoolean(getActivity(),"isCommonUser",true)){
                    userMessage(1);
                }else  jishiMessage(1);

                break;

            case TYPE_MESSAGE_JINE:
                userMessage(2);
                break;
            case TYPE_MESSAGE_DINGDAN:jishiMessage(2);
                break;
        }

    }

    private void initListener() {

        // Only the activity, order, staff and service lists open a detail screen; clicks on points
        // or money rows do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Each branch reads the adapter at position - 1, which assumes one header row
                // above the data, so the first adapter item sits at list position 1.
                if (fragmentType == TYPE_MESSAGE_ACTIVITY) {

                    Intent intent = new Intent(getActivity(), com.prirara.pastnatalcare.adapter.MessageDetailActivity.class);
                    // "content" carries the bean's name, which the message parsers fill from
                    // newsContent, and "time" is the already formatted date string.
                    intent.putExtra("time", messageAdapter_1.getItem(position - 1).getTime());
                    intent.putExtra("content", messageAdapter_1.getItem(position - 1).getName());
                    startActivity(intent);

                } else if (fragmentType == TYPE_MESSAGE_DINGDAN) {

                    Intent intent = new Intent(getActivity(),DingdanDetailActivity.class);
                   // Only the order id is passed, and the detail screen loads the rest by that id.
                   intent.putExtra("itemId" , dingdanAdapter.getItem(position-1).getId());


                    startActivity(intent);
                } else if (fragmentType == TYPE_JISHI) {

                    Intent intent = new Intent(getActivity(), JishiInfoActivity.class);
                    intent.putExtra("itemId", jishiAdapter.getItem(position - 1).getId());
                    // totalOrder carries getTime(), which getCollectList filled from
                    // recoveryServiceTime.
                    intent.putExtra("totalOrder",jishiAdapter.getItem(position - 1).getTime());
              intent.putExtra("fromCollect",0x1234);
                    startActivity(intent);

                } else if (fragmentType == TYPE_SERVICE) {
                    Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
                    // The service screen gets the project id and its title for display.
                    intent.putExtra("itemId", serviceAdapter.getItem(position - 1).getId());
                    intent.putExtra("title", serviceAdapter.getItem(position - 1).getTitle());

                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The "last updated" label is set to the current local date and time in abbreviated form
        // before reloading.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Resetting to page 1 comes before the clears and requests below, so each reload asks for
        // the first page again.
        curPage = 1;
        // Only the three message lists are cleared and reloaded here; for the favourite and points
        // lists a pull-down only resets curPage and ends the animation.
        if (fragmentType == TYPE_MESSAGE_ACTIVITY){
            if (Utils.SPGetBoolean(getActivity(),"isCommonUser",true)){
                messageAdapter_1.clear();
                userMessage(1);

            }else { messageAdapter_1.clear();
                jishiMessage(1);
            }
        } else if (fragmentType==TYPE_MESSAGE_JINE){
            messageJineAdapter.clear();
            userMessage(2);
        } else if (fragmentType==TYPE_MESSAGE_DINGDAN){
            dingdanAdapter.clear();
            jishiMessage(2);
        }

        // The indicator closes after 800 ms whether or not the reply has arrived; rows from a
        // later reply still appear, because the callbacks add to the adapter directly.
        handler.sendEmptyMessageDelayed(1, 800);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // More pages are loaded while curPage, the next page to request, is not past totalPage.
        // For example, after the first load of a one-page list, curPage is 2 and totalPage is 1,
        // so the last-page toast appears. The points list never sets totalPage, so it stays 0 and
        // always takes this branch.
        if (curPage > totalPage) {
            Toast.makeText(getActivity(), "已经是最后一页", Toast.LENGTH_SHORT).show();
            // Closes the indicator at once on the last page; the delayed message 2 after the
            // if/else is also posted on this path, and both run the same onRefreshComplete.
            handler.sendEmptyMessageDelayed(2, 0);
        } else {
            if (fragmentType == TYPE_MESSAGE_ACTIVITY){
                if (Utils.SPGetBoolean(getActivity(),"isCommonUser",true)){
                    userMessage(1);
                }else  jishiMessage(1);
            } else if (fragmentType==TYPE_MESSAGE_JINE){
                userMessage(2);
            } else if (fragmentType==TYPE_MESSAGE_DINGDAN){
                jishiMessage(2);
            } else if (fragmentType == TYPE_SERVICE) {
                getCollectList(1);
            } else if (fragmentType == TYPE_JISHI) {
                getCollectList(2);
            }
        }
        // The points list has no branch above, so even after another layout a pull-up never loads
        // more of it.
        handler.sendEmptyMessageDelayed(2, 800);
    }


      //个人活动消息
    private void userMessage(final int type) {

        RequestParams params = new RequestParams();
        // type 1 gets notices for the activity list and type 2 gets money records; which bean gets
        // built depends on fragmentType, not on this parameter.
        params.put("type", type);//1:通知消息 2:金额明细
        params.put("curPage", curPage);
        params.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));
        // The handler below only overrides onSuccess, so a failed request adds no rows and leaves
        // curPage as it was.
        MyHttp.getInstance(getActivity()).post(MyHttp.MY_MESSAGE, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("活动通知 -请求 type : " + type + "  " + response);

                try {
                    // 100 is the success code and 101 means the server sent a message to show;
                    // other codes are ignored.
                    if (response.getInt("type") == 100) {

                        JSONObject jsonObject = response.getJSONObject("object");
                        // totalPage is read from the nested "object" before the list, so a reply
                        // without it throws JSONException and adds no rows.
                        totalPage = jsonObject.getInt("totalPage");

                    // curPage moves on before the rows are parsed, so a parse error partway
                    // through still counts the page as loaded while the rows already added stay in
                    // the list.
                    curPage +=1;
                        JSONArray jsonArray = response.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);

                            if (fragmentType == TYPE_MESSAGE_ACTIVITY) {
                                MessageBean_1 bean = new MessageBean_1();
                                bean.setName(item.getString("newsContent"));
                                // Timestamps are epoch milliseconds, shown as a two-digit year,
                                // month and day separated by dots in the device's default time
                                // zone.
                                SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd");
                                Date d = new Date(item.getLong("newsCreatetime"));
                                String time = sdf.format(d);
                                bean.setTime(time);

                                bean.setId(item.getInt("newsId"));

                                messageAdapter_1.add(bean);
                            }else if (fragmentType == TYPE_MESSAGE_JINE) {
                                JifenDetailBean bean = new JifenDetailBean();

                                SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd");
                                Date d = new Date(item.getLong("memberMoneyRecordTime"));
                                String time = sdf.format(d);
                                // The sign comes from the record type: 1 gives "+", any other
                                // value gives "-". For example, type 1 with amount "50" gives
                                // "+50", and type 2 gives "-50".
                                bean.setJifen((item.getInt("memberMoneyRecordType") == 1 ? "+" : "-") + item.getString("memberMoneyRecordAmount"));
                                bean.setTime(time);
                                int eventType = item.getInt("memberMoneyRecordEventtype");

                                // The event code picks the row label; a code outside 1 to 12
                                // leaves the name unset.
                                switch (eventType) {
                                    case 1:
                                        bean.setName("预约康复师");
                                        break;
                                    case 2:
                                        bean.setName("预约服务项目");
                                        break;
                                    case 3:
                                        bean.setName("充值返现");
                                        break;
                                    case 4:
                                        bean.setName("积分返现");
                                        break;
                                    case 5:
                                        bean.setName("分享获得收益");
                                        break;
                                    case 6:
                                        bean.setName("下单扣费");
                                        break;
                                    case 7:
                                        bean.setName("订单退款");
                                        break;
                                    case 8:
                                        bean.setName("订单退款");
                                        break;
                                    case 9:
                                        bean.setName("充值");
                                        break;
                                    case 10:
                                        bean.setName("订购工具包");
                                        break;
                                    case 11:
                                        bean.setName("转账好友");
                                        break;
                                    case 12:
                                        bean.setName("从好友转入");
                                        break;

                                }
                                // Rows are appended, so later pages build on earlier ones until a
                                // pull-down clears the adapter.
                                messageJineAdapter.add(bean);
                            }

                        }

                    } else if (response.getInt("type") == 101) {

                        // Server-side errors carry a text in "msg", which is shown as a short
                        // toast.
                        String msg = response.getString("msg");
                        Utils.ToastShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; nothing on screen reports it.
                    e.printStackTrace();
                }
            }
        });

    }

    private void jishiMessage(final int type) {
        RequestParams params = new RequestParams();
        // type 1 gets notices for the activity list shown to non-common users, and type 2 gets the
        // order messages.
        params.put("type", type);//type : 1:通知消息 2:订单消息
        params.put("curPage", curPage);

        params.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));
        // Logs the full request parameters, including the login token, to standard output.
        System.out.println("康复师消息 参数 " + params.toString());
        MyHttp.getInstance(getActivity()).post(MyHttp.JISHI_MESSAGE, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jishi system通知 -请求 type : " +type +"  "+ response);

                try {
                    if (response.getInt("type") == 100) {

                        JSONObject jsonObject = response.getJSONObject("object");
                        // Same paging rule as userMessage: totalPage is read first, then curPage
                        // moves to the next page before any rows are parsed.
                        totalPage = jsonObject.getInt("totalPage");

                        curPage += 1;

                        JSONArray jsonArray = response.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);

                            if (fragmentType == TYPE_MESSAGE_ACTIVITY) {
                                MessageBean_1 bean = new MessageBean_1();
                                bean.setName(item.getString("newsContent"));
                                SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd");
                                Date d = new Date(item.getLong("newsCreatetime"));
                                String time = sdf.format(d);
                                bean.setTime(time);
                                bean.setId(item.getInt("newsId"));

                                messageAdapter_1.add(bean);
                            }   else if (fragmentType == TYPE_MESSAGE_DINGDAN) {

                                Dingdan_item_bean bean = new Dingdan_item_bean();

                            bean.setId(item.getInt("orderId"));
                                // The image URL is built by joining the server base address and
                                // the relative photo path with a slash.
                                bean.setImgURL(MyHttp.SERVER_ADD+"/"+item.getString("serviceprojectPhoto"));
                                bean.setTitle(item.getString("orderName"));
                                // The shown order number is the order id turned into text, the
                                // same value passed as itemId on click.
                                bean.setNumber(""+item.getInt("orderId"));
                                // The price string from the server gets a yuan sign in front, such
                                // as "¥" plus "99" giving "¥99".
                                bean.setMoney("¥"+item.getString("orderPrice"));

                                // Order dates use a four-digit year, unlike the two-digit year in
                                // the notice lists.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                                Date d = new Date(item.getLong("orderCreatetime"));
                                String time = sdf.format(d);
                                bean.setTime(time);

                                dingdanAdapter.add(bean);
                            }
                        }
                    } else if (response.getInt("type") == 101) {
                        String msg = response.getString("msg");
                        Utils.ToastShort(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    // As in userMessage, parse errors are only printed, and rows added before the
                    // error stay.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // This is the only request with a failure override, and it only logs the response
                // text.
                System.out.println("---error  " + responseString);
            }
        });
    }


    //我的收藏 1：服务项目 2：康复师
    private void getCollectList(final int type) {
        RequestParams param = new RequestParams();
        // type 1 lists favourite service projects and type 2 lists favourite recovery staff; the
        // branch taken inside follows fragmentType.
        param.put("type", type);
        param.put("curPage", curPage);
        param.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));
        // Favourites use the same code-100/101 reply shape and the same paging fields as the
        // message lists.
        MyHttp.getInstance(getActivity()).post(MyHttp.USER_COLLECTION, param, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("查看收藏列表 -请求 :" +type +"  "+ response);

                try {
                    if (response.getInt("type") == 100) {
                        JSONObject jsonObject = response.getJSONObject("object");
                        // totalPage from this reply drives the last-page check in
                        // onPullUpToRefresh.
                        totalPage = jsonObject.getInt("totalPage");

                        curPage += 1;
                        JSONArray jsonArray = response.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);

                            if (fragmentType == TYPE_JISHI) {

                                JishiBean jishiBean = new JishiBean();
                                jishiBean.setId(item.getInt("recoveryId"));
                                jishiBean.setImageURL(MyHttp.SERVER_ADD + "/" + item.getString("recoveryPhoto"));
                                // The name column shows the staff name followed by their grade in
                                // brackets, for example "A(B)" for name A and grade B.
                                jishiBean.setName(item.getString("recoveryName")+"("+item.getString("gradeName")+")");
                                jishiBean.setContent("擅长项目:" + item.getString("recoverywelProjiect"));
                                jishiBean.setStars(item.getString("recoveryComprehensiveReviews"));
                                // Every favourite staff row is flagged as tagged.
                                jishiBean.setHasTag(1);
                                jishiBean.setTime(item.getInt("recoveryServiceTime"));
                                // The adapter is switched to its favourite display mode; this runs
                                // once per row, setting the same value each time.
                                jishiAdapter.setType(JishiAdapter.TYPE_COLLECT);
                                jishiAdapter.add(jishiBean);
                            } else if (fragmentType == TYPE_SERVICE) {
                                ServiceBean2 bean = new ServiceBean2();
                                bean.setId(item.getInt("serviceprojectId"));
                                bean.setTitle(item.getString("serviceprojectName"));
                                bean.setContent(item.getString("serviceprojectSummary"));

                                bean.setImageURL(MyHttp.SERVER_ADD + "/" + item.getString("serviceprojectPhoto"));
                                bean.setPrice(item.getInt("serviceprojectPrice"));
                                // The appointment-state code goes straight to the row's header tag
                                // state.
                                bean.setHeaderTagState(item.getInt("serviceprojectAppointmentState"));
                                serviceAdapter.add(bean);
                            }
                        }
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


     //积分详情
    private void getjifenList() {
        RequestParams param = new RequestParams();
        // The points request sends neither curPage nor token paging, so it returns a whole list
        // and never sets totalPage.
        param.put("type", 1);
        param.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));
        // Unlike the paged lists, success does not move curPage, which stays 1 and keeps pull-up
        // on its last-page branch.
        MyHttp.getInstance(getActivity()).post(MyHttp.USER_JIFEN, param, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("获取积分规则 -请求 :"  + response);

                try {
                    if (response.getInt("type") == 100) {
                // Points replies hold the records directly under "list", with no nested paging
                // object.
                JSONArray array = response.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);

                            JifenDetailBean bean = new JifenDetailBean();

                                // Points times show date, hours and minutes, so several records on
                                // one day can be told apart.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date d = new Date(object.getLong("memberIntegralRecordTime"));
                            String time = sdf.format(d);
                            bean.setTime(time);
                            bean.setName(object.getString("memberIntegralRecordEvent"));

                            // Same sign rule as money records: record type 1 gives "+", anything
                            // else gives "-", followed by the integer count, such as "+10".
                            bean.setJifen((object.getInt("memberIntegralRecordType") == 1 ? "+":"-") +object.getInt("memberIntegralRecordNumber"));

                            // Each parsed record is appended in reply order, and nothing clears
                            // this adapter, since pull-down skips the points list.
                            jifenAdapter.add(bean);

                            }

                    } else if (response.getInt("type") == 101) {
                        // A code-101 reply shows the server text and adds no rows.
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
        // ButterKnife.reset runs after super.onDestroy, when the fragment is torn down; the views
        // here were found with findViewById, not bound through ButterKnife.
        ButterKnife.reset(this);
    }
}
