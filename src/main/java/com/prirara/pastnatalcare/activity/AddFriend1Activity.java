/*
 * First step of adding a friend: the user types a phone number, which is checked and sent to the
 * server to look up the matching user. onClick handles both the back and next buttons through one
 * listener. A valid number triggers findUserInfo, and a type 100 reply opens AddFriend2Activity
 * with the found user's id, name, phone and, when present, photo URL as extras. A type 101 reply
 * shows the server's message instead.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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

public class AddFriend1Activity extends Activity implements View.OnClickListener {

    @InjectView(R.id.title_back)
    ImageButton mTitleBack;
    @InjectView(R.id.title_title)
    TextView mTitleTitle;
    @InjectView(R.id.add_friend_phone)
    EditText mAddFriendPhone;
    @InjectView(R.id.add_friend_next)
    ImageButton mAddFriendNext;
    // 保存查询到的用户数据
    int userId;
    /**
     * Together with userId, these hold the user from the most recent successful lookup and are
     * overwritten by each type 100 reply; imageUrl keeps its old value when a later result has no
     * photo.
     */
    String name;
    String phone;
    String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend1);
        ButterKnife.inject(this);
        mTitleTitle.setText("添加好友");
        // 设置监听
        mTitleBack.setOnClickListener(this);
        mAddFriendNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.add_friend_next:
                // Input is trimmed before both checks: an empty field prompts for a number, and
                // any length other than 11 is rejected, e.g. a 10-character entry gets the format
                // message; only the length is checked, not which characters were typed.
                if (mAddFriendPhone.getText().toString().trim().length() == 0) {
                    Utils.ToastShort(AddFriend1Activity.this, "请先输入手机号");
                } else if (mAddFriendPhone.getText().toString().trim().length() != 11) {
                    Utils.ToastShort(AddFriend1Activity.this, "手机号格式不正确");
                } else {
                    findUserInfo();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 查询用户信息
     */
    private void findUserInfo() {
        RequestParams params = new RequestParams();
        // Reads the field again, trimmed, so the number sent is the same one validated in onClick.
        params.put("friendTel", mAddFriendPhone.getText().toString().trim());
        params.put("token", Utils.SPGetString(this, "loginToken", ""));
        MyHttp.getInstance(AddFriend1Activity.this).post(MyHttp.FIND_USER, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("查找用户 -请求 :" + response);
                        try {
                            if (response.getInt("type") == 100) {
                                JSONObject object = response.getJSONObject("object");
                                userId = object.getInt("userId");
                                name = object.getString("userName");
                                phone = object.getString("userTel");
                                Intent intent = new Intent(AddFriend1Activity.this, AddFriend2Activity.class);
                                intent.putExtra("userId", userId);
                                intent.putExtra("name", name);
                                intent.putExtra("phone", phone);
                                // The photo extra is added only when the server returned a
                                // non-null userPhoto, and AddFriend2Activity tests for it with
                                // hasExtra. The stored path is joined to the server address with a
                                // slash, e.g. "p/1.jpg" becomes SERVER_ADD + "/p/1.jpg".
                                if (!object.isNull("userPhoto")) {
                                    imageUrl = MyHttp.SERVER_ADD + "/" + object.getString("userPhoto");
                                    intent.putExtra("imageUrl", imageUrl);
                                }
                                // This screen is not finished, so going back from the next screen
                                // returns here with the number still entered.
                                startActivity(intent);
                            } else if (response.getInt("type") == 101) {
                                String msg = response.getString("msg");
                                Utils.ToastShort(AddFriend1Activity.this, msg);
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
