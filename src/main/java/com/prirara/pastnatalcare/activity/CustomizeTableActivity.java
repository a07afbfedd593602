/*
 * Shows a survey web page and passes what the user filled in on to the package screen. The page
 * path and state id come from the intent, and the WebView runs with JavaScript on and exposes
 * MyInterface to the page under the name object. Pressing next calls the page's formHq function;
 * an answer comes back only if the page calls object.commitData, which moves to the main thread
 * and starts CustomizeTaocanActivity. initData must run before initView, because initView loads
 * webUrl.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomizeTableActivity extends Activity implements View.OnClickListener{

    @InjectView(R.id.title_back)
    ImageButton mTitleBack;
    @InjectView(R.id.title_title)
    TextView mTitleTitle;
    @InjectView(R.id.customize_table_web)
    WebView mCustomizeWeb;
    @InjectView(R.id.customize_table_previous)
    ImageButton mCustomizePrevious;
    @InjectView(R.id.customize_table_next)
    ImageButton mCustomizeNext;
    String webUrl;
    String webData;

    int stateId;
    /**
     * Bound to the main thread at construction, so commitData can move its work from the WebView's
     * JavaScript thread onto the UI thread.
     */
    Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_table);
        ButterKnife.inject(this);
        initData();
        initView();
        initListener();
    }

    private void initListener() {
        mTitleBack.setOnClickListener(this);
        mCustomizePrevious.setOnClickListener(this);
        mCustomizeNext.setOnClickListener(this);
    }

    private void initData() {
        // Joins the server address and the page path with a slash. A missing webUrl extra becomes
        // the text null in the loaded address.
        webUrl = MyHttp.SERVER_ADD+"/" + getIntent().getStringExtra("webUrl");
        stateId = getIntent().getIntExtra("stateId", 0);
    }

    private void initView() {
        mTitleTitle.setText("私人定制");

        mCustomizeWeb.getSettings().setDefaultTextEncodingName("UTF-8");
        mCustomizeWeb.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps page navigation inside this WebView instead of
        // handing it to a browser.
        mCustomizeWeb.setWebViewClient(new WebViewClient());
        mCustomizeWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Pages loaded here can call the public @JavascriptInterface methods of MyInterface
        // through window.object.
        mCustomizeWeb.addJavascriptInterface(new MyInterface(), "object");
        mCustomizeWeb.loadUrl(webUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.customize_table_previous:
                finish();
                break;
            case R.id.customize_table_next:
                // The click only starts the page's formHq. Nothing is sent from here, and any
                // reply arrives asynchronously through MyInterface.commitData.
                System.out.println("调查表 点击 next ");
                //调用页面js formHq() 取回页面数据
                mCustomizeWeb.loadUrl("javascript:formHq()");

                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void commit() {
        // Sends the stored form data as count, together with the saved login token. A type 100
        // reply does nothing further, and 101 shows the server msg.
        RequestParams parmas = new RequestParams();
        parmas.put("count", webData);//表单数据
        parmas.put("token", Utils.SPGetString(this, "loginToken", ""));
        MyHttp.getInstance(this).post(MyHttp.CUSTOMIZE_TAOCAN_COMMIT, parmas, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("提交调查表 -请求 :"+response);
                try {
                    if (response.getInt("type") == 100){//成功

                    }else if (response.getInt("type") == 101){//失败
                        String s = response.getString("msg");
                        Utils.ToastShort(CustomizeTableActivity.this,s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 定义一个接口给js 使用
     */
    public class WebAppInterface {
        /**
         * Keeps the context passed in so showToast can show a long toast from page script.
         */
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /** Show a toast from the web page */
        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 定义一个JS 调用函数java 方法 用于回调
     */
    class MyInterface{
        @JavascriptInterface
        public void commitData(final String data){
            // JavaScript interface calls arrive on a WebView background thread, so the toast and
            // startActivity are posted to mHandler to run on the UI thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    webData = data;
                    System.out.println("网页表格返回 : "+data);
                    // Because of the trim, a reply of only spaces counts as empty and gets the
                    // same fill-in toast as an empty string.
                    if (data.trim().length() == 0 || data.equals("")){//页面未填写 跳转不成功
                        Toast.makeText(CustomizeTableActivity.this,"请先填写调查表", Toast.LENGTH_SHORT).show();
                    }else {
                        // The filled form travels as the data extra, along with the stateId
                        // received from the previous screen.
                        Intent intent = new Intent(CustomizeTableActivity.this, CustomizeTaocanActivity.class);
                        intent.putExtra("data", webData);
                        intent.putExtra("stateId", stateId);
                        startActivity(intent);
                    }

                }
            });

        }
    }
    @Override
    public void onResume(){
        // Session resume and pause are reported to MobclickAgent alongside the activity's
        // lifecycle.
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
