/*
 * Shows the password-changed confirmation. Either of two buttons then returns to the password
 * screen or to the login screen.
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

import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示 密码修改成功
 */
public class MyPasswordOK extends Activity {

    @InjectView(R.id.title_back)ImageButton back;
    @InjectView(R.id.title_title)TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypassword_ok);
        ButterKnife.inject(this);
        title.setText("修改密码");
    }
    /**
     * Bound by the view injector to both ids. When 'isLogin' is stored as true it opens
     * MyPasswordActivity, otherwise LoginActivity. FLAG_ACTIVITY_CLEAR_TOP finishes the activities
     * above that target when the target is already in the task.
     */
    @OnClick({R.id.title_back,R.id.password_ok})
    public void back(){
        if(Utils.SPGetBoolean(this, "isLogin", false)){
            startActivity(new Intent(this,MyPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }else{
            startActivity(new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports screen sessions to the analytics agent, together with onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
