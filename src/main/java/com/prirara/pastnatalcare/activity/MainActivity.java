/*
 * Hosts the four-tab main screen, where four image buttons switch among four fragments that are
 * added once to one container and are then only shown or hidden. onCreate binds the views, adds
 * the fragments, wires the click listeners, registers for push and EventBus, and selects the tab
 * given by the intent's "tab" extra. It also starts a location service and asks the server for the
 * city list. Tabs 3 and 4 are opened only when the stored "isLogin" flag is true; otherwise the
 * login screen opens instead. A download count is posted on each start until a success response
 * sets a stored flag.
 */
package com.prirara.pastnatalcare.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.CityBean;
import com.prirara.pastnatalcare.fragment.Fragment_1_home;
import com.prirara.pastnatalcare.fragment.Fragment_2_youhui;
import com.prirara.pastnatalcare.fragment.Fragment_3_dingdan;
import com.prirara.pastnatalcare.fragment.Fragment_4_mine;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.MyLocationService;
import com.prirara.pastnatalcare.widget.Utils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener, Fragment_1_home.TurnToYouhui {
    @InjectView(R.id.main_tab_1)
    ImageButton tab1;
    @InjectView(R.id.main_tab_2)
    ImageButton tab2;
    @InjectView(R.id.main_tab_3)
    ImageButton tab3;
    @InjectView(R.id.main_tab_4)
    ImageButton tab4;
    /**
     * Filled in initView from the injected fields. Index i matches fragments[i] and the icon pair
     * at tabImages[2i] and tabImages[2i+1].
     */
    ImageButton[] tabs = new ImageButton[4];
    FragmentTransaction transaction;
    Fragment_4_mine mFragment_4_mine = new Fragment_4_mine();
    Fragment_3_dingdan mFragment_3 = new Fragment_3_dingdan();
    Fragment_2_youhui mFragment_2_youhui = new Fragment_2_youhui();

    /**
     * Holds two icons per tab: the normal icon at even index 2i and the highlighted one at 2i+1.
     * For example, tab index 2 uses entries 4 and 5.
     */
    int[] tabImages = {
            R.drawable.icon_home,
            R.drawable.icon_home_red,
            R.drawable.icon_youhui,
            R.drawable.icon_youhui_red,
            R.drawable.icon_dingdan,
            R.drawable.icon_dingdan_red,
            R.drawable.icon_mine,
            R.drawable.icon_mine_red};

    /**
     * Order matches tabs. Entries 1 to 3 are the same instances as the fields above, so those
     * fields point at the displayed fragments.
     */
    Fragment[] fragments = {
            new Fragment_1_home(),
            mFragment_2_youhui,
            mFragment_3,
            mFragment_4_mine};

    /**
     * Reloaded from preferences on every click, so a login made on another screen takes effect at
     * the next tap.
     */
    boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments of an earlier instance are not restored: this screen adds its own set again,
        // and its fields must point at the fragments shown.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // Must run after setContentView and before initView, because initView and initListener
        // read the tab fields.
        ButterKnife.inject(this);

        // initView has to fill tabs before initListener, since the performClick in initListener
        // reaches switchTab, which indexes tabs.
        initView();
        initListener();

        initPush();

        // Delivers Integer events to onEventMainThread until the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Defaults to 0. No login check is made here, and a value outside 0 to 3 makes switchTab
        // fail on the array index.
        int i = getIntent().getIntExtra("tab", 0);
        switchTab(i);
        startService(new Intent(this, MyLocationService.class));

        // The flag is set only when downloadCount gets a type-100 response, so the request repeats
        // on every creation until one succeeds.
        if (!Utils.SPGetBoolean(this, "isDownloadCounted", false)) {
            downloadCount();
        }
    }

    private void initPush() {
        XGPushConfig.enableDebug(this, true);
        Context context = this.getApplicationContext();
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                System.out.println("token = [" + data + "]");
                // Stores the push token under "pushToken". Failures are ignored, so the value is
                // left as it was.
                Utils.SPutString(MainActivity.this, "pushToken", data.toString());
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {

            }
        });
    }

    private void initView() {
        tabs[0] = tab1;
        tabs[1] = tab2;
        tabs[2] = tab3;
        tabs[3] = tab4;
        tabs[0].setImageResource(tabImages[1]);

        transaction = getSupportFragmentManager().beginTransaction();
        // Adds every fragment in a single transaction and hides each one. Later switches then only
        // change visibility, and each fragment keeps its state.
        for (Fragment fragment : fragments) {
            transaction.add(R.id.main_framelayout, fragment);
            transaction.hide(fragment);
        }
        transaction.show(fragments[0]);
        transaction.commit();

    }

    private void initListener() {
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        // Runs onClick at once, which selects tab 0. onCreate then calls switchTab again with the
        // intent's tab, so that tab is the one that ends up shown.
        tab1.performClick();

        Fragment_1_home home = (Fragment_1_home) fragments[0];
        // Lets the home fragment call toYouhui to jump to the discount tab.
        home.setOnTurnToYouhui(this);

        getCity();
    }

    @Override
    public void onClick(View v) {
        isLogin = Utils.SPGetBoolean(this, "isLogin", false);
        switch (v.getId()) {

            case R.id.main_tab_1:
                switchTab(0);
                break;
            case R.id.main_tab_2:
                switchTab(1);
                break;
            case R.id.main_tab_3:
                // When not logged in, only the login screen opens, and the current tab and its
                // icons stay unchanged.
                if (!isLogin)
                    startActivity(new Intent(MainActivity.this, LoginActivity0.class));
                else switchTab(2);
                break;
            case R.id.main_tab_4:
                if (!isLogin)
                    startActivity(new Intent(MainActivity.this, LoginActivity0.class));
                else switchTab(3);
                break;
        }
    }

    private void switchTab(int i) {
        // Example for i = 2: tab 3 gets tabImages[5], the red order icon, and the other tabs get
        // entries 0, 2 and 6.
        tabs[i].setImageResource(tabImages[i * 2 + 1]);
        for (int j = 0; j < tabs.length; j++)
            if (j != i)
                tabs[j].setImageResource(tabImages[j * 2]);
        switchFragemnt(i);
    }

    private void switchFragemnt(int index) {
        // Opens a fresh transaction on each call, because a committed transaction cannot be
        // reused. This local variable hides the field of the same name.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(fragments[index]);
        for (int i = 0; i < fragments.length; i++)
            if (i != index)
                transaction.hide(fragments[i]);
        transaction.commit();
    }

    @Override
    public void toYouhui() {
        switchTab(1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 切换到指定标签并重新加载优惠页
     */
    public void onEventMainThread(Integer i) {
        // The Integer is used directly as the tab index, with no range or login check.
        switchTab(i);
        System.out.println("MainActivity.onEventMainThread");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Detaching and then attaching the discount fragment in one transaction destroys and
        // rebuilds its view.
        transaction.detach(mFragment_2_youhui);
        transaction.attach(mFragment_2_youhui);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("MainActivity.onActivityResult");
        // Runs the order fragment's on-shown handling after every result, whatever the request
        // code or result is.
        mFragment_3.onHiddenChanged(false);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the tab from the launching intent, not the tab the user picked since then.
        int i = getIntent().getIntExtra("tab", 0);
        System.out.println("main intent i2 = " + i);
        switchTab(i);
    }

    private void getCity() {

        MyHttp.getInstance(this).post(MyHttp.GET_CITY, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Handles only a type of 100. For each list entry whose name equals either of
                    // the two given names, it stores that cityId under "CQctityId". With several
                    // matches the last one is kept, and with none nothing is written.
                    if (response.getInt("type") == 100) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CityBean bean = new CityBean();
                            bean.setCityID(jsonArray.getJSONObject(i).getInt("cityId"));
                            bean.setCityName(jsonArray.getJSONObject(i).getString("cityName"));

                            if (bean.getCityName().equals("重庆") || bean.getCityName().equals("重庆市"))
                                Utils.SPPutInt(MainActivity.this, "CQctityId", bean.getCityID());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only delegates to the base handler, so a failed request leaves the stored city
                // id as it was.
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics session that onPause closes.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Builds JSON with "mac" and "device_id". The device id falls back from the telephony id to
     * the MAC and then to ANDROID_ID. For example, with no telephony id and a MAC of "x", both
     * keys are "x". Any exception makes the method return null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 下载量自增
     */
    private void downloadCount() {
        // Sends no parameters.
        RequestParams params = new RequestParams();
        MyHttp.getInstance(MainActivity.this).post(MyHttp.DOWNLOAD_COUNT, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("统计下载量---response : " + response.toString());
                try {
                    if (response.getInt("type") == 100) {
                        // Stops later starts from counting again.
                        Utils.SPPutBoolean(MainActivity.this, "isDownloadCounted", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
