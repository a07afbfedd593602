/*
 * Shows the user's bound bank card and lets the user unbind it. onCreate copies the bank name,
 * cardholder and card number from the starting intent into the text views. The confirm button runs
 * deleteCard, which posts only the saved login token. On a type 100 reply the activity returns
 * RESULT_OK and closes, and on type 101 it shows the server's message.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckBankCardActivity extends Activity {

    @InjectView(R.id.title_title)
    TextView mTitleTitle;
    @InjectView(R.id.myBankCard_name)
    TextView mMyBankCardName;
    @InjectView(R.id.myBankCard_myName)
    TextView mMyBankCardMyName;
    @InjectView(R.id.myBankCard_number)
    TextView mMyBankCardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_bank_card);
        ButterKnife.inject(this);
        mTitleTitle.setText("我的银行卡");
        // getStringExtra returns null for a missing key, and setText shows that as empty text.
        Intent intent = getIntent();
        mMyBankCardName.setText(intent.getStringExtra("bank"));
        mMyBankCardMyName.setText(intent.getStringExtra("cardholder"));
        mMyBankCardNumber.setText(intent.getStringExtra("number"));
    }

    @OnClick(R.id.title_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.myBankCard_ok)
    public void ok() {
        // Runs straight away with no confirmation step; the request names no card and carries only
        // the login token.
        deleteCard();
    }

    /**
     * 解除银行卡绑定
     */
    private void deleteCard() {
        RequestParams params = new RequestParams();
        params.put("token", Utils.SPGetString(this, "loginToken", ""));
        MyHttp.getInstance(CheckBankCardActivity.this).post(MyHttp.DELETE_BANK_CARD,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("解绑银行卡 -请求 :" + response);
                        try {
                            // Type 100 returns RESULT_OK so the caller that started this screen
                            // for a result can tell the card was removed. Types other than 100 and
                            // 101 show nothing, and a missing type field only prints the
                            // JSONException.
                            if (response.getInt("type") == 100) {
                                Toast.makeText(CheckBankCardActivity.this, "银行卡解绑成功", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();
                            } else if (response.getInt("type") == 101) {
                                String msg = response.getString("msg");
                                Utils.ToastShort(CheckBankCardActivity.this, msg);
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
        // Paired with onPause so the analytics library can track this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
