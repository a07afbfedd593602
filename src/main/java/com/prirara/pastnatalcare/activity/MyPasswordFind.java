/*
 * Lets a user reset a pay password or a login password using a phone number and an SMS code.
 * onCreate reads the mode and the user kind from the launching Intent and wires three buttons to
 * onClick. Requesting a code posts the phone number to the server and starts a background
 * countdown. The countdown posts ticks to mHandler, which relabels the code button on the main
 * thread and later re-enables it. Submitting is refused until a code has been requested and both
 * fields are non-blank. It then posts the code and new password to one of three endpoints, chosen
 * by mode and user kind, and opens MyPasswordOK when the reply's type is 100.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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

public class MyPasswordFind extends Activity implements View.OnClickListener{

    /**
     * Mode codes passed in the 'activityType' extra. Login mode is defined as one above pay mode.
     */
    public static final int TYPE_FIND_PAY_PASSWORD=291,TYPE_FIND_LOGIN_PASSWORD=TYPE_FIND_PAY_PASSWORD+1;
    /**
     * Defaults to pay mode. onCreate replaces it with the extra, falling back to pay mode when
     * none is given.
     */
    int activityType=TYPE_FIND_PAY_PASSWORD;
    
    @InjectView(R.id.title_back)ImageButton back;
    @InjectView(R.id.title_title)TextView title;
    @InjectView(R.id.password_find_phone)EditText phone;//手机号
    @InjectView(R.id.password_find_btn)Button getBtn;//点击获取验证码的按钮
    @InjectView(R.id.password_find_code)EditText code;
    @InjectView(R.id.password_find_next)ImageButton next;//下一步按钮
    @InjectView(R.id.password_find_newPassword)EditText mNewPassword;//重置密码的输入框
    /**
     * Set as soon as a code request passes the empty-phone check, before any reply arrives. It
     * gates the next button.
     */
    boolean haveGotMessageCode;//是否点过 获取短信验证码
    /**
     * Read from the launching Intent, defaulting to true. It selects the type sent by
     * resetLoginPassword, while the pay branch and the code request read a stored preference of
     * the same name instead.
     */
    boolean isCommonUser;//是否是共妊客用户
    /**
     * Kept as a field so the OK case in onClick can cancel it. It is reassigned each time the
     * empty-field warning is shown.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypassword_find);
        // Must run after setContentView so the annotated fields can be found. The listener calls
        // below rely on those fields being non-null.
        ButterKnife.inject(this);

        title.setText("找回密码");
        activityType=getIntent().getIntExtra("activityType",TYPE_FIND_PAY_PASSWORD);
        isCommonUser=getIntent().getBooleanExtra("isCommonUser",true);
        back.setOnClickListener(this);
        getBtn.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    /**
     * Handles the back, get-code, next and dialog OK buttons. Dialog OK reaches this method
     * because the warning dialog registers this activity as its listener.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.title_back://返回按钮
                finish();
                break;
            case R.id.password_find_btn://获取验证码按钮
                // Pay mode asks for SMS type 3. Every other mode, which here means login, asks for
                // type 2.
                if(activityType==TYPE_FIND_PAY_PASSWORD){//如果是查找支付密码
                    getMagCode(3);
                }else {
                    getMagCode(2);
                }

                System.out.println("点击获取验证码");
                break;
            case R.id.password_find_next://下一步按钮 提交验证码和新密码
                if(!haveGotMessageCode){
                    Toast.makeText(MyPasswordFind.this,"请先获取短信验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Because of trim(), a field holding only spaces counts as empty. The password
                // itself is sent untrimmed below.
                if(code.getText().toString().trim().length()==0||mNewPassword.getText().toString().trim().length()==0){
                    // show() comes first so the AlertDialog has installed its own layout before
                    // the window content is replaced with the shared dialog layout. Only its OK
                    // button stays visible.
                    dialog = new AlertDialog.Builder(MyPasswordFind.this).create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.dialog_delete);
                    TextView content = (TextView) window.findViewById(R.id.dialog_delete_content);
                    content.setText("验证码和密码不能为空");
                    window.findViewById(R.id.dialog_delete_cancel).setVisibility(View.GONE);//不显示取消按钮
                    View view = window.findViewById(R.id.dialog_delete_divider);
                    view.setVisibility(View.GONE);
                    // OK routes back to onClick, whose dialog_delete_ok case cancels the dialog
                    // stored in the field.
                    window.findViewById(R.id.dialog_delete_ok).setOnClickListener(this);
                    return;
                }

                if(activityType==TYPE_FIND_PAY_PASSWORD) {//重置支付密码


                    // The pay branch chooses its endpoint from the stored 'isCommonUser'
                    // preference, not from the Intent flag held in isCommonUser.
                    if(Utils.SPGetBoolean(this,"isCommonUser",true)) {//重置共妊客支付密码
                        resetUserPayPassword(code.getText().toString().trim(), mNewPassword.getText().toString());
                    }else{
                        resetJishiPayPassword(code.getText().toString().trim(), mNewPassword.getText().toString());
                    }

                }else if(activityType==TYPE_FIND_LOGIN_PASSWORD) {//重置登录密码

                    // Type 2 is sent for a common user and 1 otherwise, matching the type legend
                    // in resetLoginPassword.
                    if(isCommonUser){
                        resetLoginPassword(2);
                    }else {
                        resetLoginPassword(1);
                    }
                }
                break;
            case R.id.dialog_delete_ok:
                dialog.cancel();
                break;
        }
    }

    /**
     * 找回登录密码
     */
    private void resetLoginPassword(int type) {
        // Sends the code, the new password, the type and the phone number. Only the type and phone
        // are logged.
        RequestParams params = new RequestParams();
        params.put("checkNumber",code.getText().toString().trim());
        params.put("newPassWord",mNewPassword.getText().toString());
        params.put("type",type);//类型 1-机构人员 2-共妊客用户
        params.put("tel",phone.getText().toString().trim());
        System.out.println("找回登录密码 参数: type="+type+", tel="+phone.getText().toString().trim());
        // Only the success callback is overridden. A 100 reply opens the success screen and a 101
        // reply toasts the server's msg. Any other type is ignored, and a missing key ends in a
        // logged JSONException.
        MyHttp.getInstance(this).post(MyHttp.FIND_LOGIN_PASSWORD, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("找回登录密码 -请求 :"+response);

                try {
                    if(response.getInt("type")==100){//成功返回100
                        Intent intent = new Intent(MyPasswordFind.this,MyPasswordOK.class);
                        startActivity(intent);
                    }else if(response.getInt("type")==101){
                        String msg=response.getString("msg");
                        Utils.ToastShort(MyPasswordFind.this,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 找回共孕客支付密码
     */
    private void resetUserPayPassword(String checkNumber,String newpsd) {
        // Sends the stored login token rather than the phone number. Replies are handled the same
        // way as in resetLoginPassword.
        RequestParams params = new RequestParams();
        params.put("checkNumber",checkNumber);
        params.put("newPayPassWord",newpsd);
        params.put("token",Utils.SPGetString(this,"loginToken",""));
        MyHttp.getInstance(this).post(MyHttp.FIND_USER_PAY_PASSWORD, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("找回支付密码 -请求 :"+response);

                try {
                    if(response.getInt("type")==100){//成功返回100
                        Intent intent = new Intent(MyPasswordFind.this,MyPasswordOK.class);
                        startActivity(intent);
                    }else if(response.getInt("type")==101){
                        String msg=response.getString("msg");
                        Utils.ToastShort(MyPasswordFind.this,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
 /**
     * 找回机构支付密码
     */
    private void resetJishiPayPassword(String checkNumber,String newpsd) {
        // Same request shape as resetUserPayPassword, but posted to FIND_JISHI_PAY_PASSWORD.
        RequestParams params = new RequestParams();
        params.put("checkNumber",checkNumber);
        params.put("newPayPassWord",newpsd);
        params.put("token",Utils.SPGetString(this,"loginToken",""));
        MyHttp.getInstance(this).post(MyHttp.FIND_JISHI_PAY_PASSWORD, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("找回支付密码 -请求 :"+response);

                try {
                    if(response.getInt("type")==100){//成功返回100
                        Intent intent = new Intent(MyPasswordFind.this,MyPasswordOK.class);
                        startActivity(intent);
                    }else if(response.getInt("type")==101){
                        String msg=response.getString("msg");
                        Utils.ToastShort(MyPasswordFind.this,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取短信验证码
     * @param msgType  3-找回支付密码  2-其他
     */
    private void getMagCode(final int msgType) {
        System.out.println("请求短信");
        // Not trimmed here, unlike the phone sent by resetLoginPassword, so a phone made only of
        // spaces passes the check below.
        String phonenumber = phone.getText().toString();
        if(phonenumber.length()==0){
            Utils.ToastShort(this,"请填写手机号");
            return;
        }
        // The button is disabled before the request so it cannot be pressed again. The countdown
        // re-enables it after 60 ticks, whatever the server answers.
        getBtn.setEnabled(false);
        haveGotMessageCode=true;
        new Thread(new MyTimeThread()).start();
        RequestParams params = new RequestParams();
        params.put("telNumber",phonenumber);
        params.put("sendType",msgType);
        // userType is 1 when the stored preference marks a common user (default true) and 2
        // otherwise. This is the reverse of the numbering used by resetLoginPassword.
        params.put("userType",(Utils.SPGetBoolean(this, "isCommonUser", true)?1:2));
        MyHttp.getInstance(this).post(MyHttp.GET_MSGCODE, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("获取短信"+response);
                try {
                    // Only type 103 is reported to the user. Other replies are just logged.
                    if(response.getInt("type")==103){
                        Utils.ToastShort(MyPasswordFind.this,"服务器异常");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("statusCode = [" + statusCode + "], headers = [" + headers + "], responseString = [" + responseString + "], throwable = [" + throwable + "]");
            }
        });
    }

    /**
     * Runs off the main thread, so it never touches views. It sends what=1 with the remaining
     * seconds, from 60 down to 1, sleeping one second after each send. After the last sleep it
     * sends what=2.
     */
    class MyTimeThread implements Runnable{

        @Override
        public void run() {
            int second = 60;
            while (second>0){
                Message message = new Message();
                message.what = 1;
                message.arg1 = second;
                mHandler.sendMessage(message);
                second--;
                try {
                    // An interrupt only cuts one sleep short. The loop keeps counting.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Created while the activity is being constructed on the main thread, so it is bound to the
     * main looper. That lets handleMessage update getBtn.
     */
    Handler mHandler =new  Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                // The first tick shows 60 in the label and the last shows 1.
                getBtn.setText(msg.arg1+"秒后再次获取");
            }else if(msg.what==2){
                getBtn.setEnabled(true);
                getBtn.setText("获取验证码");
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause to report this screen's sessions to the analytics agent.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
