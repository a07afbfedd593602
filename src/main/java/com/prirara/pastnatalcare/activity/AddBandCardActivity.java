/*
 * Lets a user enter a cardholder name, card number and bank name and submits them to the server as
 * a new bank card. onCreate inflates the layout and injects the views, and the confirm button runs
 * ok, which rejects any blank field before addCard posts the form with the saved login token. On a
 * type 100 reply the activity returns RESULT_OK to its caller and closes; on type 101 it shows the
 * server's message.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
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

public class AddBandCardActivity extends Activity {

    @InjectView(R.id.title_title)
    TextView mTitleTitle;
    @InjectView(R.id.addBankCard_name)
    EditText mAddBankCardName;
    @InjectView(R.id.addBankCard_number)
    EditText mAddBankCardNumber;
    @InjectView(R.id.addBankCard_bank)
    EditText mAddBankCardBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_band_card);
        // Must run after setContentView, since the injector looks the views up in the inflated
        // layout; the fields are null before this.
        ButterKnife.inject(this);
        mTitleTitle.setText("添加银行卡");
    }

    @OnClick(R.id.title_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.addBankCard_ok)
    public void ok() {
        // Values are trimmed first, so a field holding only spaces counts as empty.
        String name = mAddBankCardName.getText().toString().trim();
        String bank = mAddBankCardBank.getText().toString().trim();
        String number = mAddBankCardNumber.getText().toString().trim();
        if (name.length() == 0 || bank.length() == 0 || number.length() == 0) {
            Toast.makeText(AddBandCardActivity.this, "信息不能为空", Toast.LENGTH_SHORT).show();
        } else {
            addCard(name, bank, number);
        }
    }

    /**
     * 添加银行卡
     */
    private void addCard(String name, String bank, String number) {
        RequestParams params = new RequestParams();
        params.put("userName", name);
        params.put("bankCardNumber", number);
        params.put("bankName", bank);
        // The token is read from shared preferences under "loginToken"; when nothing is saved, the
        // empty default is sent.
        params.put("token", Utils.SPGetString(this, "loginToken", ""));
        MyHttp.getInstance(AddBandCardActivity.this).post(MyHttp.ADD_BANK_CARD,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("添加银行卡 -请求 :" + response);
                        try {
                            // Any type other than 100 or 101 falls through with no feedback, and a
                            // reply without a type field throws JSONException, which is only
                            // printed.
                            if (response.getInt("type") == 100) {
                                Toast.makeText(AddBandCardActivity.this, "添加银行卡成功", Toast.LENGTH_SHORT).show();
                                // RESULT_OK lets the activity that started this one for a result
                                // see that a card was added.
                                setResult(RESULT_OK);
                                finish();
                            } else if (response.getInt("type") == 101) {
                                String msg = response.getString("msg");
                                Utils.ToastShort(AddBandCardActivity.this, msg);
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
        // Paired with the onPause call so the analytics library can track this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
