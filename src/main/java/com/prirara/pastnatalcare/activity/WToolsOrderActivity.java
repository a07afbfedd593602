/*
 * Shows one ordered item and lets the user look up its shipment tracking. onCreate reads a
 * WToolBean from the intent extra "bean", fills the text and image views from it, and keeps the
 * express company name and order code in two string fields. get() clears the list, sends those two
 * strings as query parameters to the express endpoint and, on a zero error_code, appends each
 * tracking entry's time and context as rows of a plain string list. back() closes the screen, and
 * onResume and onPause report the page to MobclickAgent.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.MessageAdapter_1;
import com.prirara.pastnatalcare.bean.WToolBean;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WToolsOrderActivity extends Activity {
    @InjectView(R.id.title_back)
    ImageButton mTitleBack;
    @InjectView(R.id.title_title)
    TextView mTitleTitle;
    @InjectView(R.id.tool_detail_img)
    ImageView mImageView;
    @InjectView(R.id.tool_detail_title)
    TextView titile;
    @InjectView(R.id.tool_detail_txt3)
    TextView unit;
    @InjectView(R.id.tool_detail_jifen2)
    TextView price;
    @InjectView(R.id.tool_detail_content)
    TextView content;

    @InjectView(R.id.tool_order_time)
    TextView time;
    @InjectView(R.id.tool_order_state)
    TextView state;
    @InjectView(R.id.tool_order_name)
    TextView expressName;
    /**
     * Copies of the express name and order code kept for get(), which sends them as the logistics
     * and id parameters.
     */
    String expressNameString;
    String expressCodeString;

    @InjectView(R.id.tool_order_code)
    TextView expressCode;
    @InjectView(R.id.tool_order_get)
    ImageButton getExpress;
    @InjectView(R.id.tool_list)
    MyListView list;

    MessageAdapter_1 mMessageAdapter_1;
    ArrayAdapter<String> mArrayAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtools_order);
        ButterKnife.inject(this);
        mTitleTitle.setText("项目详情");
        // The caller must put a WToolBean under "bean"; every line below dereferences it.
        WToolBean bean = (WToolBean) getIntent().getSerializableExtra("bean");
        time.setText(bean.getOrderTime());
        expressName.setText(bean.getExpressName());
        expressNameString = bean.getExpressName();
        expressCodeString = bean.getOrderCode();
        expressCode.setText(bean.getOrderCode());
        titile.setText(bean.getName());
        price.setText("¥" + bean.getPrice());
        unit.setText(bean.getUnit());
        content.setText(bean.getContent());
        // Only order states 6 and 7 set a text; any other value leaves the state view as the
        // layout defines it.
        if (bean.getOrderState() == 6) {
            state.setText("待发货");
        } else if (bean.getOrderState() == 7) {
            state.setText("已发货");
        }

        ImageLoader.getInstance().displayImage(bean.getImgURL(), mImageView, MyApplication.options_other);

        // Starts empty and is filled only by the responses to get().
        mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mArrayAdapter);
    }

    @OnClick(R.id.title_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tool_order_get)
    public void get() {
        // Clearing before the request means a second tap replaces the earlier tracking rows
        // instead of appending to them.
        mArrayAdapter.clear();
        RequestParams params = new RequestParams();
        params.put("logistics", expressNameString);
        params.put("id", expressCodeString);

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("apix-key", "YOUR_APIX_KEY");

        // A pastnatalcare.express system property overrides the endpoint; without it the URL is
        // MyHttp.SERVER_ADD followed by /api/EXPRESS.
        client.get(System.getProperty("pastnatalcare.express", MyHttp.SERVER_ADD + "/api/EXPRESS"), params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A nonzero error_code leaves the list empty. A missing key throws
                    // JSONException, which is printed and otherwise ignored.
                    if (response.getInt("error_code") == 0) {
                        JSONArray array = response.getJSONObject("data").getJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject js = array.getJSONObject(i);
                            String timee = js.getString("time");
                            String context = js.getString("context");
                            // Each entry becomes two rows, time first and then context, so a reply
                            // with three entries shows six rows.
                            mArrayAdapter.add(timee);
                            mArrayAdapter.add(context);
                            mArrayAdapter.notifyDataSetChanged();
                        }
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
        // Pairs with the MobclickAgent.onPause call below, so each visible period of this screen
        // is reported as a start and an end.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
