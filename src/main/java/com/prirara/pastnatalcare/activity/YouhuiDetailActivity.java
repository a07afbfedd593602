/*
 * Shows one promotion item fetched by the "itemId" extra: picture, name, summary, points needed
 * and a web page. A logged-in user also sees a panel with their points and earnings. The panel
 * first shows values passed in the intent, and getJifen then replaces them from the server.
 * getJifen runs again after a successful coupon claim and after any return from the share screen.
 * itemId must be read before initData, because youhuiDetail and getTicket both send it. The
 * "isLogin" flag decides whether the panel appears and whether the claim button sends a request.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class YouhuiDetailActivity extends Activity implements View.OnClickListener {

    @InjectView(R.id.title_button)
    ImageButton share;
    @InjectView(R.id.title_back)
    ImageButton back;

    @InjectView(R.id.youhui_detail_jifen)
    TextView jifen;
    @InjectView(R.id.youhui_detail_shouyi)
    TextView shouyi;
    @InjectView(R.id.youhui_detail_img)
    ImageView imageview;
    @InjectView(R.id.youhui_detail_title)
    TextView title;
    @InjectView(R.id.youhui_detail_jifen2)
    TextView jifenCurent;
    @InjectView(R.id.youhui_detail_time)
    TextView time;
    @InjectView(R.id.youhui_detail_content)
    TextView content;
    @InjectView(R.id.youhui_detail_beizhu)
    WebView webView;
    @InjectView(R.id.youhui_detail_get)
    ImageButton get;

    @InjectView(R.id.youhui_detail_top)
    RelativeLayout topLayout;

    /**
     * Read once in onCreate; a missing extra gives 0, which is then sent as the id.
     */
    int itemId;
    int ticketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhui_detail);
        ButterKnife.inject(this);
        // The title bar button is turned on here and given the share icon; onClick treats it as
        // the share action.
        share.setVisibility(View.VISIBLE);
        share.setImageResource(R.drawable.icon_share);

        itemId = getIntent().getIntExtra("itemId", 0);
        // A missing "time" extra gives null, which setText shows as empty text.
        time.setText(getIntent().getStringExtra("time"));
        initData();
        initListener();
    }

    private void initData() {
        // The detail request goes out whether or not the user is logged in; only the panel depends
        // on login.
        youhuiDetail();
        if (!Utils.SPGetBoolean(this, "isLogin", false)) {
            topLayout.setVisibility(View.GONE);
        } else {
            // Concatenating with "" turns the int into text; passing the int itself to setText
            // would make it be taken as a string resource id.
            jifen.setText("" + getIntent().getIntExtra("jifen", 0));
            // Earnings arrive here as a double, as getJifen later shows them, so 12 shows "12.0".
            shouyi.setText("" + getIntent().getDoubleExtra("shouyi", 0));
            // The intent values show only until this reply replaces them.
            getJifen();
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        get.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_button:
                Intent intent2 = new Intent(YouhuiDetailActivity.this,ShareActivity.class);
                // Request code 1 is not checked on return; onActivityResult refreshes for every
                // result.
                startActivityForResult(intent2,1);
                break;
            case R.id.youhui_detail_get:
                // Without the login flag no request is sent, and a toast asks the user to log in
                // first.
                if(Utils.SPGetBoolean(this, "isLogin", false)) {
                    getTicket();
                }else{
                    Utils.ToastShort(this,"请先登录后再来领取优惠券");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code, so even a cancelled share refreshes the points and
        // earnings.
        getJifen();
    }

    /**
     * 优惠详情
     */
    private void youhuiDetail() {
        RequestParams params = new RequestParams();
        params.put("id", itemId);
        MyHttp.getInstance(this).post(MyHttp.YOUHUI_DETAIL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("优惠详情 -请求 :" + response);
                try {
                    // On type 100, the photo and web page URLs are built as SERVER_ADD plus "/"
                    // plus the returned path; a path "a/b.png" gives SERVER_ADD + "/a/b.png". Type
                    // 101 toasts the message. A JSONException partway through leaves the views set
                    // so far in place and the rest unchanged.
                    if (response.getInt("type") == 100) {
                        JSONObject result = response.getJSONObject("object");
                        ImageLoader.getInstance().displayImage(
                                MyHttp.SERVER_ADD +"/" + result.getString("activityPhoto"),imageview,MyApplication.options_other);
                        content.setText("说明介绍 : "+result.getString("activitySummary"));
                        ticketId = result.getInt("activityCouponsid");
                        title.setText(result.getString("activityName"));
                        // The same "" concatenation as in the panel, so the points count is shown
                        // as text rather than looked up as a resource.
                        jifenCurent.setText(""+result.getInt("couponsNeedPoint"));
                        webView.loadUrl(MyHttp.SERVER_ADD+"/"+result.getString("activityTextpath"));
                    }else if(response.getInt("type") == 101){
                        String msg = response.getString("msg");
                        Utils.ToastShort(YouhuiDetailActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 领取优惠券
     */
    private void getTicket(){
        RequestParams params = new RequestParams();
        params.put("id", itemId);
        params.put("token", Utils.SPGetString(this,"loginToken",""));
        MyHttp.getInstance(this).post(MyHttp.YOUHUI_TICKET, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("领优惠券 -请求 :" + response);
                try {
                    // On success the server's message is toasted and the points and earnings are
                    // fetched again; any other type shows nothing.
                    if (response.getInt("type") == 100) {
                        String msg = response.getString("msg");
                        Utils.ToastShort(YouhuiDetailActivity.this, msg);
                        getJifen();
                    }else if(response.getInt("type") == 101){
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取 积分 收益
     */
    private void getJifen(){
        RequestParams params = new RequestParams();
        params.put("token", Utils.SPGetString(this,"loginToken",""));
        System.out.println("优惠积分请求-------------------");
        MyHttp.getInstance(this).post(MyHttp.YOUHUI_JIFEN, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("优惠页积分 -请求 :" + response);
                try {
                    if (response.getInt("type") == 100) {
                        JSONObject result = response.getJSONObject("object");

                        jifen.setText(""+result.getInt("userPoints"));
                        shouyi.setText(""+result.getDouble("userProfit"));
                    }else if(response.getInt("type") == 101){
                        String msg = response.getString("msg");
                        Utils.ToastShort(YouhuiDetailActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Of the three requests, only this one overrides onFailure; it prints the body the
            // server returned with the error.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("error : "+responseString);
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
