/*
 * Shows an order-confirmation screen, the first step of payment, filled from intent extras, and on
 * confirm posts a booking request to the server. initView copies extras into fields and text
 * views, and yuyueCommit reads those fields and some displayed texts back to build the request. A
 * success reply stores the returned order value and opens Pay_2_chooseActivity; back and cancel
 * both end the screen through finish, which also returns to MainActivity.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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

/**
 *  确认订单 界面 支付流程第一步
 */
public class Pay_1_infoActivity extends Activity implements View.OnClickListener {
	
	@InjectView(R.id.title_back) ImageButton back;
	@InjectView(R.id.title_title) TextView title;
	@InjectView(R.id.pay_1_header) RoundImageView header;
	@InjectView(R.id.pay_1_tag) ImageView tag;
	@InjectView(R.id.pay_1_name) TextView name;
	@InjectView(R.id.pay_1_item) TextView service1;
	@InjectView(R.id.pay_1_item_2) TextView gradeName;
	@InjectView(R.id.pay_1_time) TextView time;
	@InjectView(R.id.pay_1_price) TextView price;
	@InjectView(R.id.pay_1_address) TextView address;
	@InjectView(R.id.pay_1_phone) TextView phone;
	@InjectView(R.id.pay_1_cancel) ImageButton zixun;
	@InjectView(R.id.pay_1_queren) ImageButton yuyue;
	/**
	 * Set once in initView from intent extras and read later by yuyueCommit; the int extras
	 * default to 0 and the String extras are null when absent.
	 */
	int jishiId;//技师 ID
	String dateChoosed;// 要预约的日期
	String timeChoosed;// 预约的时间
	int addressId=0;// 上门地址类型
	int serviceGradeSelectId = 0;
	int dateId = 0;
	String serviceItemName;
	String appointmenttime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_1_info);
        // Binding must follow setContentView, since views are looked up in the layout just set,
        // and must come before initView, which writes to them.
        ButterKnife.inject(this);
        initView();
        initData();
        initListensr();
    }
    /**
     * 初始化控件
     */
	private void initView() {
		title.setText("确认订单");
		Intent intent = getIntent();
		ImageLoader.getInstance().displayImage(intent.getStringExtra("headerUrl"), header, MyApplication.options_user);
		jishiId = intent.getIntExtra("recoveryId", 0);
		dateChoosed = intent.getStringExtra("date");
		timeChoosed = intent.getStringExtra("time");
		addressId = intent.getIntExtra("addressId", 0);
		serviceGradeSelectId = intent.getIntExtra("serviceGradeSelectId", 0);
		appointmenttime = intent.getStringExtra("appointmenttime");
		dateId = intent.getIntExtra("dateId", 0);
		serviceItemName = intent.getStringExtra("serviceItemName");
		
		service1.setText(intent.getStringExtra("serviceName"));
		name.setText(intent.getStringExtra("jishiName"));
		gradeName.setText(intent.getStringExtra("serviceGrade"));
		// Missing extras print as null; for example date D and time 8:00-13:00 show as D
		// 8:00-13:00.
		time.setText(dateChoosed + " "+timeChoosed);
		price.setText(intent.getStringExtra("price"));
		address.setText(intent.getStringExtra("address"));
		phone.setText(intent.getStringExtra("phone"));
		
			
	}
	
	private void initData() {
		
	}
	/**
	 * 初始化监听
	 */
	private void initListensr() {
		back.setOnClickListener(this);
		zixun.setOnClickListener(this);
		yuyue.setOnClickListener(this);
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:

			finish();
			break;
		case R.id.pay_1_cancel:
			finish();
			break;
		case R.id.pay_1_queren:
			
			yuyueCommit();
			break;

		default:
			break;
		}
		
	}
	@Override
	public void finish() {
		super.finish();
		// Every call to finish, from back or from cancel, also starts MainActivity with
		// FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity in the task is brought forward and
		// the activities above it are closed.
		startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	private void yuyueCommit() {
		RequestParams params = new RequestParams();
		// Maps the chosen slot text to a code from 1 to 4; any other text leaves the code at 0,
		// and timeChoosed must not be null, since equals is called on it.
		int selectTime = 0;
		if (timeChoosed.equals("21:00-次日8:00")) {
			selectTime = 4;
		}else if (timeChoosed.equals("8:00-13:00")) {
			selectTime = 1;
		}else if (timeChoosed.equals("13:00-18:00")) {
			selectTime = 2;
		}else if (timeChoosed.equals("18:00-21:00")) {
			selectTime = 3;
		}
		
		params.put("recoveryID", jishiId);
		params.put("selectTime", selectTime);
		params.put("selectTime", selectTime);// 时间段
		params.put("selectDate", dateChoosed+" 00:00:0");
		params.put("serviceID", serviceGradeSelectId);// 套餐的 ID
		params.put("addressType", addressId);// 上门地址类型
		params.put("tel", phone.getText().toString());// 电话号码
		params.put("recoverySchedulingRecordId", dateId);// 预订的ID 
		params.put("serviceName", service1.getText().toString());// 套餐名称
		params.put("projectGradeName", gradeName.getText().toString());// 套餐等级名称
		// substring(1) drops the first character of the displayed price, so a text made of one
		// prefix symbol followed by 300 sends 300; an empty price text would throw here.
		params.put("price", price.getText().toString().substring(1));// 支付的金额
		params.put("appointmenttime", dateChoosed+" "+appointmenttime+":0");
		
		int CQctityId = Utils.SPGetInt(this, "CQctityId", 5);
		
		// The city falls back in two steps: the stored chooseCityId, else the stored CQctityId,
		// else 5; with neither one stored, the request sends 5.
		params.put("cityID", Utils.SPGetInt(this, "chooseCityId", CQctityId));
		
		// This print runs before the token is added, so the printed parameters hold no token; keep
		// it above that put.
		System.out.println("提交康复师预约 参数 : "+params.toString());
		
		// 登录凭证不写入日志
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		
		// post
		MyHttp.getInstance(this).post(MyHttp.JISHI_YUYUE_COMMIT, params, new JsonHttpResponseHandler(){
			// Only replies of type 100 and 101 are acted on; other types and JSON errors are just
			// printed, and this screen stays open in every case.
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("提交康复师预约 -请求 :"+response);
				try {
					if (response.getInt("type")==100) {
						// 得到系统订单号 传给下一个界面使用
						String object = response.getString("object");
						// The returned order value goes into shared preferences under
						// dingdanObject rather than into the intent built below.
						Utils.SPutString(Pay_1_infoActivity.this, "dingdanObject", object);
						
						// The price passed on is cut the same way as the request's price, so the
						// two values match.
						Intent intent = new Intent(Pay_1_infoActivity.this, Pay_2_chooseActivity.class);
						// 应付款
						intent.putExtra("price", price.getText().toString().substring(1));
						System.out.println("price "+price.getText().toString().substring(1));
						// 技师 id
						intent.putExtra("jishiId", jishiId);
                        // 套餐名
						intent.putExtra("serviceItemName", serviceItemName);
						startActivity(intent);
					}else if (response.getInt("type")==101) {
						String msg = response.getString("msg");
						Utils.ToastShort(Pay_1_infoActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}
	/**
	 * MobclickAgent is told of each resume and pause, so its session tracking follows this
	 * activity's lifecycle.
	 */
	@Override 
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
