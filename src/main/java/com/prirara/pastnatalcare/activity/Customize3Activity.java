/*
 * Lets the user pick a private-customization package category, then opens the next step according
 * to whether that category is VIP. onCreate reads the period id from the intent and posts it to
 * the server; a success reply fills mList with RadioEntity objects, and a handler message turns
 * each entity into a RadioButton tagged with it. The checked-change listener copies the chosen
 * tag's web URL and VIP flag into fields, which the next button reads to start either
 * CustomizeTaocanActivity or CustomizeTableActivity. initView must run before initData, because
 * the request uses periodId and fills mList, and both are set up in initView.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.RadioEntity;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Customize3Activity extends Activity implements View.OnClickListener{

    @InjectView(R.id.title_back)
    ImageButton mTitleBack;
    @InjectView(R.id.title_title)
    TextView mTitleTitle;
    @InjectView(R.id.customize_3_img)
    ImageView mCustomize3Img;
    @InjectView(R.id.customize_3_icon1)
    ImageView mIcon1;
    @InjectView(R.id.customize_3_icon2)
    ImageView mIcon2;
    @InjectView(R.id.customize_3_icon3)
    ImageView mIcon3;
    @InjectView(R.id.customize_3_radioGrup)
    RadioGroup mCustomize3RadioGrup;
    @InjectView(R.id.customize_3_next)
    ImageButton mCustomize3Next;
    @InjectView(R.id.customize_3_previous)
    ImageButton mCustomize3Previous;
    int stateId;
    String webUrl;
    List<RadioEntity> mList;
    int itemId;
    /**
     * Set together with webUrl by the checked-change listener, and used by the next button to
     * choose which activity to open.
     */
    boolean currentItemIsVip;
    String[] radioContens = new String[]{"一", "二", "三", "四", "五", "六"};

    int periodId;   //从上个页面传过来的 dataId
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize3);
        ButterKnife.inject(this);
        initView();
        initData();

        initListener();
    }

    private void initView() {
        mTitleTitle.setText("私人定制");
        // A missing extra yields 0, and that value is sent to the server as dataID.
        periodId = getIntent().getIntExtra("periodId", 0);
        stateId = getIntent().getIntExtra("stateId", 0);
        mList = new ArrayList<>();
    }

    private void initData() {
        getAllRadio();
    }

    private void initListener() {
        mTitleBack.setOnClickListener(this);
        mCustomize3Next.setOnClickListener(this);
        mCustomize3Previous.setOnClickListener(this);
        // Instead of using checkedId, the listener scans every child and reads the tag of
        // whichever one is checked. Each child is cast to RadioButton, and its tag must be the
        // RadioEntity set by mHandler, so webUrl and currentItemIsVip follow the latest checked
        // category.
        mCustomize3RadioGrup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//RadioGroup 选中发生改变
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                 RadioButton radioButton;
                for (int i = 0; i < group.getChildCount(); i++) {
                    radioButton = (RadioButton) group.getChildAt(i);
                    if (radioButton.isChecked()) {
                        RadioEntity radioEntity = ((RadioEntity) radioButton.getTag());
                        webUrl = radioEntity.getWebUrl();//html 地址
                        currentItemIsVip = radioEntity.isVip();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customize_3_previous:
                finish();
                break;
            case R.id.customize_3_next:
                // RadioGroup reports -1 when nothing is checked. In that case a toast asks the
                // user to choose a package, and no screen is opened.
                if (mCustomize3RadioGrup.getCheckedRadioButtonId() == -1){//未选择
                    Utils.ToastShort(this, "请先选择套餐");
                }else {
                    // VIP categories go straight to the package screen with isVip set. Both
                    // branches send periodId under the key stateId, which CustomizeTableActivity
                    // reads back as its stateId.
                    if (currentItemIsVip){
                        Intent intent = new Intent(this, CustomizeTaocanActivity.class);
                        intent.putExtra("stateId", periodId);
                        intent.putExtra("isVip", true);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(this, CustomizeTableActivity.class);
                        intent.putExtra("webUrl", webUrl);
                        intent.putExtra("stateId", periodId);

                        startActivity(intent);
                    }
                }

                break;
            case R.id.title_back:
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity in the task by
                // finishing the activities above it, including this one.
                startActivity(new Intent(this, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("tag", 0));
                break;
        }
    }
    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * add views. It acts only on code 0X111, which is sent once mList has been filled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0X111) {
                for (int i = 0; i < mList.size(); i++) {
                    // The constructor's height argument is a resource id, not a size. The
                    // following lines replace both height and width with pixel sizes read from
                    // dimension resources.
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.FILL_PARENT, R.dimen.y88);
                    params.height = getResources().getDimensionPixelSize(R.dimen.y88);
                    params.width = getResources().getDimensionPixelSize(R.dimen.x400);
                    params.topMargin = getResources().getDimensionPixelSize(R.dimen.y25);
                    RadioButton radioButton = new RadioButton(Customize3Activity.this);
                    radioButton.setTextAppearance(Customize3Activity.this, R.style.CustomRadioBtn);
                    // A transparent button drawable hides the radio mark, so the checked state
                    // shows only through the background resource.
                    radioButton.setButtonDrawable(R.color.transparent);
                    radioButton.setText(mList.get(i).getName());
                    radioButton.setTag(mList.get(i));
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setBackgroundResource(R.drawable.selector_rect_red_conner);
                    radioButton.setLayoutParams(params);
                    mCustomize3RadioGrup.addView(radioButton);
                }
            }
        }
    };

    /**
     * 查询套餐大类
     */
    private void getAllRadio() {
        // The reply's type field decides the outcome: 100 replaces mList from the list array, 101
        // shows the server msg as a toast, and any other value is ignored.
        RequestParams parmas = new RequestParams();
        parmas.put("dataID", periodId);
        System.out.println("查询套餐大类 parmas " + parmas.toString());
        MyHttp.getInstance(this).post(MyHttp.CUSTOMIZE_TAOCAN_1, parmas, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("查询所有的套餐大类 -请求 :" + response);
                try {
                    if (response.getInt("type") == 100) {
                        JSONArray array = response.getJSONArray("list");
                        // Clearing first keeps mList limited to this reply. A JSONException on any
                        // entry stops the loop and skips the handler message, so no buttons are
                        // built.
                        mList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject objecet = array.getJSONObject(i);
                            RadioEntity entity = new RadioEntity();
                            entity.setId(objecet.getInt("privateCustomStatusId"));
                            entity.setName(objecet.getString("privateCustomStatusName"));
                            entity.setWebUrl(objecet.getString("htmlpath"));
                            entity.setVip(objecet.getBoolean("privateCustomStatusVip"));
                            mList.add(entity);
                        }
                        // The buttons are built only after the whole list is parsed, so the radio
                        // group receives all categories in one pass, in reply order.
                        mHandler.sendEmptyMessage(0X111);
                    } else if (response.getInt("type") == 101) {
                        String s = response.getString("msg");
                        Utils.ToastShort(Customize3Activity.this, s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });
    }
    @Override
    public void onResume(){
        super.onResume();
        // Session resume and pause are reported to MobclickAgent in step with the activity's
        // lifecycle.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
