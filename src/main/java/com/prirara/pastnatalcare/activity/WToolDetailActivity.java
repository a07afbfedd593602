/*
 * Detail and order screen for one tool item, whose id arrives in the "itemId" extra. On create it
 * posts that id and the stored login token to the detail endpoint, then fills the name, summary,
 * price, unit, photo and a web page from the reply. The plus and minus buttons change a quantity
 * that is kept only as text in mToolDetailNumber. Pay first asks the server for current stock, and
 * it opens Pay_2_chooseActivity with id, quantity, total and name only when the quantity fits.
 * Share passes the displayed name and summary to ShareActivity.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.math.BigDecimal;

/**
 * 技师-工具包
 *
 */
public class WToolDetailActivity extends Activity implements View.OnClickListener {

    @InjectView(R.id.title_title)
    TextView titleTop;
    @InjectView(R.id.title_button)
    ImageButton share;
    @InjectView(R.id.title_back)
    ImageButton back;

    @InjectView(R.id.tool_detail_img)
    ImageView imageview;
    @InjectView(R.id.tool_detail_title)
    TextView title;

    @InjectView(R.id.tool_detail_jifen2)
    TextView price;
    @InjectView(R.id.tool_detail_txt3)
    TextView unit;
    @InjectView(R.id.tool_detail_content)
    TextView content;

    @InjectView(R.id.tool_detail_web1)
    WebView webView;

    @InjectView(R.id.tool_detail_increase)
    ImageButton mIncrease;
    @InjectView(R.id.tool_detail_decrease)
    ImageButton mDecrease;


    @InjectView(R.id.tool_detail_pay)
    ImageButton pay;

    @InjectView(R.id.tool_detail_number)
    TextView mToolDetailNumber;

    //工具包id
    int itemId;
    /**
     * Stock last reported by the count endpoint. It is set only on getToolCount's success path.
     */
    int toolsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_detail);
        ButterKnife.inject(this);
        titleTop.setText("项目详情");
        initData();
        initListener();
    }

    private void initData() {
        // Falls back to 0 when the extra is absent, and that 0 is then sent as the id in both
        // requests.
        itemId = getIntent().getIntExtra("itemId", 0);
        getToolDetail();
    }

    private void initListener() {
        mIncrease.setOnClickListener(this);
        mDecrease.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_button:
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("type", ShareActivity.TYPE_TOOL);
                intent.putExtra("id", itemId);
                // Sends whatever the views hold at that moment, so sharing before the detail reply
                // arrives passes their earlier text.
                intent.putExtra("title", title.getText().toString());
                intent.putExtra("content", content.getText().toString());

                startActivity(intent);

                break;
            case R.id.tool_detail_increase:
                // The quantity must parse as an int. The int addition runs before the string join,
                // so "4" becomes "5", not "41".
                int number1 = Integer.parseInt(mToolDetailNumber.getText().toString());
                mToolDetailNumber.setText(number1 + 1 + "");
                break;
            case R.id.tool_detail_decrease:
                int number2 = Integer.parseInt(mToolDetailNumber.getText().toString());
                // Keeps the quantity at 1 or more: 3 becomes 2, but 1 stays 1.
                if (number2 > 1) {
                    mToolDetailNumber.setText(number2 - 1 + "");
                }
                break;
            case R.id.tool_detail_pay:
                // Pay does not start payment here. It checks stock first, and the flow continues
                // in getToolCount's callback.
                getToolCount();
                break;
            default:
                break;
        }
    }

    private void getToolDetail() {
        RequestParams params = new RequestParams();
        params.put("id", itemId);
        params.put("token", Utils.SPGetString(this, "loginToken", ""));
        MyHttp.getInstance(this).post(MyHttp.JISHI_TOOS_DETAIL,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("技师工具包详情 -请求 :" + response);
                        try {
                            // Only a reply with type 100 updates the screen, and any other type is
                            // ignored. A missing key throws partway through, which leaves the
                            // views set so far and skips the rest.
                            if (response.getInt("type") == 100) {
                                JSONObject obj = response.getJSONObject("object");
                                title.setText(obj.getString("goodsName"));
                                content.setText(obj.getString("goodsSummary"));
                                // The one-character ¥ prefix is stripped by substring(1) when
                                // getToolCount computes the total, so the two formats must change
                                // together.
                                price.setText("¥" + obj.getString("goodsPrice"));

                                unit.setText("/" + obj.getString("goodsSpecificationsName"));

                                // The photo value is joined to the server address with a slash.
                                // goodsTextPath is loaded into the web view as given.
                                ImageLoader.getInstance().displayImage(MyHttp.SERVER_ADD + "/" + obj.getString("goodsPhoto"), imageview, MyApplication.options_other);
                                webView.loadUrl(obj.getString("goodsTextPath"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getToolCount() {
        RequestParams params = new RequestParams();
        params.put("goodsId", itemId);
        params.put("token", Utils.SPGetString(this, "loginToken", ""));
        MyHttp.getInstance(this).post(MyHttp.JISHI_TOOS_COUNT,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("技师工具包数量 -请求 :" + response);
                        try {
                            if (response.getInt("type") == 100) {
                                JSONObject obj = response.getJSONObject("object");
                                toolsCount = obj.getInt("goodsAmounts");
                                // Compares the on-screen quantity with the stock. With 3 in stock,
                                // a quantity of 3 goes on to payment, while 4 shows the low-stock
                                // toast.
                                if (Integer.parseInt(mToolDetailNumber.getText().toString()) > toolsCount) {//不足
                                    Toast.makeText(WToolDetailActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(WToolDetailActivity.this, Pay_2_chooseActivity.class);
                                    intent.putExtra("activityType", Pay_2_chooseActivity.TYPE_MYTOOLS);
                                    // The quantity is read again from the text view when the reply
                                    // arrives, so taps made while the request was pending are
                                    // counted.
                                    intent.putExtra("toolsCount", Integer.parseInt(mToolDetailNumber.getText().toString()));
                                    intent.putExtra("toolsId", itemId);
                                    // Total = unit price × quantity, multiplied in decimal and passed
                                    // as a double's string. For example, "¥19.9" with quantity 3
                                    // gives "59.7", and "¥89" with quantity 2 gives "178.0".
                                    intent.putExtra("price", new BigDecimal(price.getText().toString().substring(1)).multiply(new BigDecimal(mToolDetailNumber.getText().toString())).doubleValue() + "");
                                    intent.putExtra("toolsName", title.getText().toString());
                                    startActivity(intent);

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
        // Paired with the onPause call below, so the analytics agent sees when this screen is
        // shown and when it is left.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
