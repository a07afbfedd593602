/*
 * Shows the details of one service item and lets the user like, share, book or phone about it.
 * onCreate reads the item id, title and grade from the launching Intent, binds the views, adds two
 * detail fragments to one container and starts getData. The server reply fills the header, the
 * fragments, the price, the summary and the like state. The like state lives in oldZanState and
 * likeCountNumber, which zan and zanCancel flip and adjust by one when the server answers with
 * type 100. A single onClick handles every button, the two tabs and the buttons of the call
 * dialog.
 */
package com.prirara.pastnatalcare.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.fragment.Fragment_service_detail_1;
import com.prirara.pastnatalcare.fragment.Fragment_service_detail_2;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailActivity extends FragmentActivity implements
        View.OnClickListener {

    @InjectView(R.id.service_detail_back)
    ImageButton back;
    @InjectView(R.id.service_detail_button1)
    ImageButton share;
    @InjectView(R.id.service_detail_button2)
    ImageButton likeBtn;
    @InjectView(R.id.service_detail_img)
    ImageView imageView;
    @InjectView(R.id.service_detail_title)
    TextView title;
    @InjectView(R.id.service_detail_count)
    TextView count;
    @InjectView(R.id.service_detail_likecount)
    TextView likecount;
    @InjectView(R.id.service_detail_zixun)
    ImageButton zixun;
    @InjectView(R.id.service_detail_yuyue)
    ImageButton yuyue;
    @InjectView(R.id.service_detail_linearlayout)
    LinearLayout mLinearLayout;
    @InjectView(R.id.service_detail_tab1)
    TextView mServiceDetailTab1;
    @InjectView(R.id.service_detail_tab2)
    TextView mServiceDetailTab2;
    /**
     * Recreated on each tap of the consult button. The dialog's cancel and confirm buttons report
     * back to onClick, which closes whichever dialog was created last.
     */
    AlertDialog alertDialog;

    /**
     * Taken from the Intent extra "itemId", and 0 when absent. It is sent as "id" in every request
     * and passed on to share and booking.
     */
    int itemId;
    String gradeName;
    String titleString;
    String content;
    /**
     * Set only from the server's serviceprojectPraiseState and from successful like or unlike
     * replies. While it is still 0, before the detail reply arrives, tapping like does nothing,
     * because onClick acts only on 1 or 2.
     */
    int oldZanState;// 1 已点赞, 2 未点赞
    /**
     * Local copy of the like count shown in likecount. After a like or unlike it is changed by one
     * here instead of being fetched again.
     */
    int likeCountNumber;
    FragmentTransaction mTransaction;
    /**
     * Both fragments are created together with the activity so that getData can hand them data.
     * initData adds them before the request is sent, and the reply arrives later.
     */
    Fragment_service_detail_1 mDetail1 = new Fragment_service_detail_1();
    Fragment_service_detail_2 mDetail2 = new Fragment_service_detail_2();

    /**
     * Filled from serviceprojectPrice in the detail reply. Until then it is 0, so booking early
     * passes the price "¥0".
     */
    int priceInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments of an earlier instance are not restored: this screen adds its own set again,
        // and its fields must point at the fragments shown.
        super.onCreate(null);
        setContentView(R.layout.activity_service_detail);
        // Must follow setContentView, since injection looks up the views in the layout just set;
        // every later step uses the bound fields.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        itemId = intent.getIntExtra("itemId", 0);
        titleString = intent.getStringExtra("title");
        gradeName = intent.getStringExtra("gradeName");
        title.setText(titleString);
        initData();
        initListener();
    }

    private void initData() {
        // Both fragments share one container. The second is hidden in the same transaction, so
        // only the first tab's content appears.
        mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.add(R.id.service_detail_fragmentlayout, mDetail1);
        mTransaction.add(R.id.service_detail_fragmentlayout, mDetail2);
        mTransaction.hide(mDetail2);
        mTransaction.commit();
        // Starting tab styling: the first tab's text is pink and the second tab gets the
        // transparent underline.
        mServiceDetailTab1.setTextColor(getResources()
                .getColor(R.color.pink_text));
        mServiceDetailTab2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                R.drawable.icon_line_trans2);

        if (Utils.SPGetBoolean(this, "isLogin", false)) {
        }
        getData();
    }

    private void initListener() {
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        zixun.setOnClickListener(this);
        yuyue.setOnClickListener(this);
        likeBtn.setOnClickListener(this);
        mServiceDetailTab1.setOnClickListener(this);
        mServiceDetailTab2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity is the listener for the header buttons, both tabs and the dialog buttons,
        // so every case is chosen by the clicked view's id.
        switch (v.getId()) {
            case R.id.service_detail_back:
                finish();
                break;
            case R.id.service_detail_button1:
                // Hands the share screen the item id, title and summary. content is null if the
                // detail reply has not been handled yet.
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("type", ShareActivity.TYPE_SERVICE);
                intent.putExtra("id", itemId);
                intent.putExtra("title", titleString);
                intent.putExtra("content", content);
                startActivity(intent);
                break;
            case R.id.service_detail_button2:
                // Login is read from the "isLogin" preference. A logged-in user toggles the like:
                // unlike for state 1, like for state 2.
                if (!Utils.SPGetBoolean(this, "isLogin", false)) {
                    Toast.makeText(this, "登录后才能收藏", Toast.LENGTH_SHORT).show();
                } else {
                    if (oldZanState == 1) {
                        zanCancel();
                    } else if (oldZanState == 2) {
                        zan();
                    }
                }

                break;
            case R.id.service_detail_tab1:
                // Shows the first fragment and hides the second. It then gives the first tab pink
                // text and the red underline, and the second tab black text and the transparent
                // one. The next case mirrors this.
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.hide(mDetail2);
                transaction.show(mDetail1);
                transaction.commit();
                mServiceDetailTab1.setTextColor(getResources().getColor(
                        R.color.pink_text));
                mServiceDetailTab1.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        0, R.drawable.icon_line_red_service);
                mServiceDetailTab2.setTextColor(getResources().getColor(
                        R.color.black_text));
                mServiceDetailTab2.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        0, R.drawable.icon_line_trans2);

                break;
            case R.id.service_detail_tab2:
                FragmentTransaction transaction2 = getSupportFragmentManager()
                        .beginTransaction();
                transaction2.hide(mDetail1);
                transaction2.show(mDetail2);
                transaction2.commit();
                mServiceDetailTab2.setTextColor(getResources().getColor(
                        R.color.pink_text));
                mServiceDetailTab2.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        0, R.drawable.icon_line_red_service);
                mServiceDetailTab1.setTextColor(getResources().getColor(
                        R.color.black_text));
                mServiceDetailTab1.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        0, R.drawable.icon_line_trans2);

                break;
            case R.id.service_detail_zixun:
                // 询问是否拨打客服电话
                alertDialog = new AlertDialog.Builder(this, R.style.dialogTheme)
                        .create();
                // The custom layout is put into the dialog window after show(), because showing an
                // AlertDialog installs its own content into the window. Tapping outside the dialog
                // dismisses it.
                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(true);
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_delete);
                TextView content = (TextView) window
                        .findViewById(R.id.dialog_delete_content);
                content.setText("是否拨打客服电话?");
                // Both dialog buttons use this activity as their listener, which lands in the
                // dialog_delete_cancel and dialog_delete_ok cases below.
                window.findViewById(R.id.dialog_delete_cancel)
                        .setOnClickListener(this);
                window.findViewById(R.id.dialog_delete_ok).setOnClickListener(
                        this);

                break;
            case R.id.service_detail_yuyue:
                // Booking needs a login. "isCommonUser" defaults to true, so only a stored false
                // blocks booking with a message. A user who is not logged in is sent to the login
                // screen.
                if (Utils.SPGetBoolean(this, "isLogin", false)) {
                    if (Utils.SPGetBoolean(this, "isCommonUser", true)) {
                        Intent intent1 = new Intent(this,
                                ServiceYuyueActivity.class);
                        intent1.putExtra("itemId", itemId);
                        intent1.putExtra("serviceName", titleString);
                        intent1.putExtra("gradeName", gradeName);
                        // The price is formatted here; for example, priceInt 128 gives "¥128".
                        intent1.putExtra("price", "¥" + priceInt);
                        startActivity(intent1);
                    } else {// 无权限
                        Toast.makeText(this, "康复师不可参加", Toast.LENGTH_SHORT).show();
                    }

                } else {// 未登录
                    startActivity(new Intent(this, LoginActivity0.class));
                }

                break;
            case R.id.dialog_delete_cancel:
                alertDialog.cancel();
                break;

            case R.id.dialog_delete_ok:
                // ACTION_CALL places the call without showing the dialer and needs the CALL_PHONE
                // permission. The number comes from the "servicePhone" preference, with a fixed
                // fallback.
                Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + Utils.SPGetString(this, "servicePhone", "10010")));// 直接拨号
                startActivity(mIntent);
                alertDialog.cancel();
                break;
            default:
                break;
        }
    }

    private void getData() {
        // Sends the item id and the stored login token, which is an empty string when none is
        // stored, so the reply can include this user's like state.
        RequestParams params = new RequestParams();
        params.put("id", itemId);
        params.put("token", Utils.SPGetString(this, "loginToken", ""));
        System.out.println("服务详情params id=" + itemId);
        MyHttp.getInstance(this).post(MyHttp.SERVICE_INFO, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("服务详情 -请求 :" + response);
                        try {
                            // Type 100 carries the data in "object". Type 101 carries a message
                            // that is shown as a toast. Any other type is ignored.
                            if (response.getInt("type") == 100) {
                                // The view updates are queued on the UI thread through the image
                                // view. A JSONException inside stops the remaining updates but
                                // keeps those already made. For example, a missing
                                // serviceprojectPraiseState leaves oldZanState at 0 and the like
                                // button inactive.
                                imageView.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject object = response
                                                    .getJSONObject("object");
                                            // The first fragment receives duration, price, apply,
                                            // products, method and efficacy in that order; the
                                            // second receives only the attention text.
                                            mDetail1.initData(
                                                    object.getInt("serviceprojectDuration"),
                                                    object.getInt("serviceprojectPrice"),
                                                    object.getString("serviceprojectApply"),
                                                    object.getString("serviceprojectProducts"),
                                                    object.getString("serviceprojectMethod"),
                                                    object.getString("serviceprojectEfficacy"));
                                            mDetail2.initData(object.getString("serviceprojectAttention"));
                                            priceInt = object.getInt("serviceprojectPrice");
                                            // The image URL is the server address, a slash and the
                                            // relative photo path from the reply.
                                            ImageLoader
                                                    .getInstance()
                                                    .displayImage(
                                                            MyHttp.SERVER_ADD + "/"
                                                                    + object.getString("serviceprojectPhoto"),
                                                            imageView,
                                                            MyApplication.options_other);
                                            content = object.getString("serviceprojectSummary");
                                            // Shows the booking count between two fixed labels;
                                            // for example, 5 gives "已预约5次".
                                            count.setText("已预约"
                                                    + object.getInt("serviceprojectAppointmentNumber")
                                                    + "次");
                                            likeCountNumber = object
                                                    .getInt("serviceprojectPraiseNumber");
                                            likecount
                                                    .setText(likeCountNumber + "");
                                            int checkState = object
                                                    .getInt("serviceprojectPraiseState");
                                            oldZanState = checkState;
                                            // A state of 1 shows the filled icon; every other
                                            // value shows the empty one.
                                            if (checkState == 1) {
                                                likeBtn.setImageResource(R.drawable.icon_like_white);
                                                System.out.println("已经点过赞");
                                            } else {
                                                likeBtn.setImageResource(R.drawable.icon_like_trans);
                                                System.out.println("未点过赞");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                            } else if (response.getInt("type") == 101) {
                                // 服务器提示
                                String msg = response.getString("msg");
                                Utils.ToastShort(ServiceDetailActivity.this,
                                        msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // A failed request is only logged. The screen keeps its initial values and the
                    // like button stays inactive.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        System.out.println("服务详情error  :" + responseString);
                    }

                });

    }

    /**
     * Posts a like with the current state as "pState", which is 2 when reached from onClick. The
     * view and the counter change only after a type 100 reply.
     */
    private void zan() {
        RequestParams params = new RequestParams();
        params.put("id", +itemId);
        params.put("token", Utils.SPGetString(this, "loginToken", ""));
        params.put("pState", oldZanState);
        System.out.println("zan : id=" + itemId + " pState=" + oldZanState);
        MyHttp.getInstance(this).post(MyHttp.SERVICE_ZAN, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("服务点赞 -请求 :" + response);
                        try {
                            if (response.getInt("type") == 100) {
                                oldZanState = 1;
                                // Pre-increment updates the counter before display; for example, 7
                                // becomes 8 and "8" is shown.
                                likecount.setText((++likeCountNumber) + "");
                                likeBtn.setImageResource(R.drawable.icon_like_white);
                            } else if (response.getInt("type") == 101) {
                                // 服务器提示
                                String msg = response.getString("msg");
                                Utils.ToastShort(ServiceDetailActivity.this,
                                        msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Mirror of zan against the unlike endpoint, reached from onClick with state 1.
     */
    private void zanCancel() {
        RequestParams params = new RequestParams();
        params.put("id", itemId);
        params.put("token", Utils.SPGetString(this, "loginToken", ""));
        params.put("pState", oldZanState);
        System.out.println("zanCancel : id=" + itemId + " pState=" + oldZanState);
        MyHttp.getInstance(this).post(MyHttp.SERVICE_ZAN_CANCEL, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        System.out.println("服务取消赞 -请求 :" + response);
                        try {
                            if (response.getInt("type") == 100) {
                                oldZanState = 2;
                                // Pre-decrement updates the counter before display; for example, 8
                                // becomes 7 and "7" is shown next to the empty icon.
                                likecount.setText((--likeCountNumber) + "");
                                likeBtn.setImageResource(R.drawable.icon_like_trans);
                            } else if (response.getInt("type") == 101) {
                                // 服务器提示
                                String msg = response.getString("msg");
                                Utils.ToastShort(ServiceDetailActivity.this,
                                        msg);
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
        // Analytics session calls are paired with the lifecycle: onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
