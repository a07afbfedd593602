/*
 * Second step of adding a friend: shows the user found by the phone lookup and sends a friend
 * request for them. onCreate fills in the name, phone and optional photo from the intent extras
 * and keeps the user id in friendId. The add button checks that the shown phone is not the
 * logged-in user's own before addFriend posts friendId with the login token. Type 100 replies
 * confirm with a toast and type 101 shows the server's message, while the screen stays open either
 * way.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.RoundImageView;
import com.prirara.pastnatalcare.widget.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFriend2Activity extends Activity {

    @InjectView(R.id.title_back)
    ImageButton mTitleBack;
    @InjectView(R.id.title_title)
    TextView mTitleTitle;
    @InjectView(R.id.add_friend2_header)
    RoundImageView mAddFriend2Header;
    @InjectView(R.id.add_friend2_name)
    TextView mAddFriend2Name;
    @InjectView(R.id.add_friend2_phone)
    TextView mAddFriend2Phone;
    @InjectView(R.id.add_friend2_add)
    ImageButton mAddFriend2Add;
    // 添加查询到的用户id
    int friendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend2);
        ButterKnife.inject(this);
        mTitleTitle.setText("添加好友");
        Intent intent = getIntent();
        // The extras come from AddFriend1Activity; if userId is absent, friendId stays 0, and that
        // 0 is what addFriend sends.
        if (intent != null) {
            mAddFriend2Name.setText(intent.getStringExtra("name"));
            friendId = intent.getIntExtra("userId", 0);
            mAddFriend2Phone.setText(intent.getStringExtra("phone"));
            // The photo is loaded only when the extra was set, so a user with no photo keeps
            // whatever image the view already shows; the loader fetches it asynchronously with the
            // shared user display options.
            if (intent.hasExtra("imageUrl")) {
                ImageLoader.getInstance().displayImage(intent.getStringExtra("imageUrl"), mAddFriend2Header, MyApplication.options_user);
            }
        }
    }

    @OnClick(R.id.title_back)
    public void click() {
        finish();
    }

    @OnClick(R.id.add_friend2_add)
    public void add() {
        // Compares the phone shown on screen, as an exact string, with the one saved in shared
        // preferences under "phone"; a match blocks the request to add oneself.
        if (mAddFriend2Phone.getText().toString().equals(Utils.SPGetString(this, "phone", ""))) {
            Utils.ToastShort(AddFriend2Activity.this, "不可以添加自己为好友");
        } else {
            addFriend();
        }

    }

    /**
     * 添加好友
     */
    private void addFriend() {
        RequestParams params = new RequestParams();
        // Only the id and the token are sent; the name and phone on screen are for display.
        params.put("friendId", friendId);
        params.put("token", Utils.SPGetString(this, "loginToken", ""));
        MyHttp.getInstance(AddFriend2Activity.this).post(MyHttp.FRIEND_ADD, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("添加好友 -请求 :" + response);
                        try {
                            if (response.getInt("type") == 100) {
                                Utils.ToastShort(AddFriend2Activity.this, "好友添加成功");
                            } else if (response.getInt("type") == 101) {
                                String msg = response.getString("msg");
                                Utils.ToastShort(AddFriend2Activity.this, msg);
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
        // Paired with onPause for the analytics session of this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
