/*
 * Screen where the user confirms a price, optionally applies a coupon and picks one of up to three
 * payment methods offered by the server. initView reads the order details from the launching
 * Intent. getPayTypes then fetches the available methods and fills slots 0, 1 and 2 of
 * mPayTypeEntities and payTypeIds, which the check boxes and later requests index into. Confirm
 * starts the chosen payment: the Alipay or WeChat manager, or a pay-password check that leads to
 * Pay_3_endActivity. The activity hands itself to each path as the completion listener, and
 * onPayComplete then posts the request that matches activityType.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.MyPayCompleteListener;
import com.prirara.pastnatalcare.widget.Utils;
import com.prirara.pastnatalcare.widget.alipay.MyAlipayManager;
import com.prirara.pastnatalcare.wxapi.MyWeiChatPayManager;
import com.prirara.pastnatalcare.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * 选择支付方式
 */
public class Pay_2_chooseActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener , MyPayCompleteListener{
	
	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_title)
	TextView title;
	@InjectView(R.id.pay_2_count)
	TextView price1;
	@InjectView(R.id.pay_2_count2)
	TextView price2;
	@InjectView(R.id.pay_2_scroll)
	ScrollView scrollView;
	@InjectView(R.id.pay_2_ticket)
	TextView ticket;
	@InjectView(R.id.pay_2_ticketLayout)
	ViewGroup ticketLayout;
	@InjectView(R.id.pay_2_youhuiquan)
	View youhuiquan;
	@InjectView(R.id.pay_2_check1)
	CheckBox check1;
	@InjectView(R.id.pay_2_check2)
	CheckBox check2;
	@InjectView(R.id.pay_2_check3)
	CheckBox check3;
	@InjectView(R.id.pay_2_cancel)
	ImageButton cancel;
	@InjectView(R.id.pay_2_queren)
	ImageButton queren;
	@InjectView(R.id.pay_2_beizhu)
	WebView webView;
	
	/**
	 * Check boxes in slot order, filled in initView, so that switchButton can clear every box
	 * except the chosen one.
	 */
	CheckBox[] boxes = new CheckBox[3] ;
	
	public static final String CODE_COMMON = "011121251001" ;   //普通支付 
	public static final String CODE_WEICHAPAY = "011121251003" ;    //微信支付
	public static final String CODE_ALIPAY = "011121251002" ;     //支付宝
	
	public static final int TYPE_RECHARGE = 17 ; //充值
	public static final int TYPE_YUYUE_JISHI = 18 ;   //康复师预约
	public static final int TYPE_MYTOOLS =19 ;     //工具包购买
	public static final int TYPE_YUYUE_SERVICE = 20 ;   //服务项目预约支付
	public static final int TYPE_YUYUE_CUSTOMIZE = 21 ; //私人订制预约支付
	
	/**
	 * Decides the product name, the back and cancel behaviour, which methods are shown and which
	 * request onPayComplete sends; initView replaces it with the Intent's activityType extra.
	 */
	int activityType = TYPE_YUYUE_JISHI ;  //默认 ——康复师预约
	/**
	 * Starts as CODE_COMMON, so confirm takes the wallet path even before any box is checked. For
	 * recharge, getPayTypes clears it to an empty string, so confirm then matches no branch until
	 * a box is checked.
	 */
	String payTypeCodeChoosed = CODE_COMMON ;   //选择的支付方式code
	/**
	 * Stays 0 until a check box is checked.
	 */
	int payTypeIdChoosed ;    //选择的支付方式id
	/**
	 * Coupon id returned by ChooseTicketActivity; it stays 0 when none is chosen, and useTicket
	 * sends it as is.
	 */
	int ticketId ;
	/**
	 * Original price parsed in initView; recharge sends this value rather than the coupon-adjusted
	 * price2.
	 */
	double priceBig ;
	
	int service_projectID ,service_addressID ,customize_privateCustomOrderAddRessid;
	int customize_privateCustomOrderProjectId ;
	String customize_privateCustomOrderPrice ,customize_privateCustomOrderTel,customize_packageInformationTitle ,customize_count;
	String projectGradeName ,service_collectionTel ,service_projectName ,service_price,service_serviceTime ,serviceItemName  ;
	int toolsId ,toolsCount ,toolsPrice;
	String toolsName ,productName;
	int taocanOrderId ,serviceOrderId ,jishiId ;
	
	@InjectView(R.id.pay_2_typelayout1)
	RelativeLayout mPay2Typelayout1;
	@InjectView(R.id.pay_2_divider1)
	View mPay2Divider1;
	@InjectView(R.id.pay_2_typelayout2)
	RelativeLayout mPay2Typelayout2;
	@InjectView(R.id.pay_2_divider2)
	View mPay2Divider2;
	@InjectView(R.id.pay_2_typelayout3)
	RelativeLayout mPay2Typelayout3 ;
	@InjectView(R.id.pay_2_bottom)
	LinearLayout mPay2Bottom;
	@InjectView(R.id.pay_2_commonPay_text)
	TextView myWalletPayText ;
	
	/**
	 * Slot 0 holds common pay, 1 WeChat and 2 Alipay, matching check1 to check3. A slot stays null
	 * if the server does not list that method.
	 */
	PayTypeEntity[] mPayTypeEntities = new PayTypeEntity[3] ;    //所有支付方式集合
	
	/**
	 * Uses the same slot order as mPayTypeEntities. A 0 entry means the method was not listed, and
	 * afterToolsPay relies on that to skip empty slots.
	 */
	int[] payTypeIds = new int[3] ;     //几种主要的支付方式
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_2_choose);
		// inject must follow setContentView so the ids resolve. initView and initListener must
		// follow inject because they use the bound views.
		ButterKnife.inject(this);
		initView();
		initData();
		// Listeners are attached after initView fills boxes, because a checked change runs
		// switchButton over that array. getPayTypes answers asynchronously, so the method slots
		// may still be empty at this point.
		initListener();
		scrollView.fullScroll(ScrollView.FOCUS_UP);
		Utils.getCurrentLocation(this);
	}

	//初始化控件
	private void initView() {
		title.setText("确认付款");
		Intent intent = getIntent();
		serviceItemName = intent.getStringExtra("serviceItemName");
		
		System.out.println("serviceItemName:::pay2"+serviceItemName);
		service_serviceTime = intent.getStringExtra("service_serviceTime");
		// The same price extra feeds service_price, customize_privateCustomOrderPrice and both
		// price labels.
		service_price = intent.getStringExtra("price");
		service_projectID = intent.getIntExtra("service_projectID", 0);
		service_projectName = intent.getStringExtra("service_projectName");
		service_addressID = intent.getIntExtra("service_addressID", 0);
		service_collectionTel = intent.getStringExtra("service_collectionTel");
		projectGradeName = intent.getStringExtra("projectGradeName");
		
		customize_privateCustomOrderProjectId = intent.getIntExtra("customize_privateCustomOrderProjectId", 0);
		customize_privateCustomOrderPrice = intent.getStringExtra("price");
		customize_packageInformationTitle = intent.getStringExtra("customize_packageInformationTitle");
		customize_count = intent.getStringExtra("customize_count");
		customize_privateCustomOrderAddRessid = intent.getIntExtra("customize_privateCustomOrderAddRessid", 0);
		customize_privateCustomOrderTel = intent.getStringExtra("customize_privateCustomOrderTel");
		
		activityType = intent.getIntExtra("activityType", TYPE_YUYUE_JISHI);
		price1.setText("¥"+intent.getStringExtra("price"));
		price2.setText("¥"+intent.getStringExtra("price"));
		jishiId = intent.getIntExtra("jishiId", 0);
		// Parses the label back without its leading currency sign, so the price extra must be a
		// decimal string. For example, price "128.50" gives the label "¥128.50" and priceBig
		// 128.5. A missing or non-numeric extra makes parseDouble throw.
		priceBig = Double.parseDouble(price1.getText().toString().substring(1));
		//工具包
		toolsId = intent.getIntExtra("toolsId", 0);
		toolsCount = intent.getIntExtra("toolsCount", 0);
		toolsPrice = intent.getIntExtra("toolsPrice", 0);
		toolsName = intent.getStringExtra("toolsName");
		
		taocanOrderId = intent.getIntExtra("taocanOrderId", 0);
		serviceOrderId = intent.getIntExtra("orderId", 0);
		
		boxes[0] = check1 ;
		boxes[1] = check2 ;
		boxes[2] = check3 ;
		
		//支付商品名
		switch (activityType) {
			case TYPE_RECHARGE:
				productName = "产后康复 - 充值";
				break;
			case TYPE_MYTOOLS:
				productName = "产后康复 - "+toolsName;
				break;
			case TYPE_YUYUE_CUSTOMIZE: //私人订制
			case TYPE_YUYUE_JISHI://康复师预约
			case TYPE_YUYUE_SERVICE: //服务项目
				productName = "产后康复 - "+serviceItemName;
				break;

		}
	}

	private void initData() {
		//获取支付方式
		getPayTypes();
	}

	//初始化事件监听
	private void initListener() {
		back.setOnClickListener(this);
		ticketLayout.setOnClickListener(this);
		cancel.setOnClickListener(this);
		queren.setOnClickListener(this);
		check1.setOnCheckedChangeListener(this);
		check2.setOnCheckedChangeListener(this);
		check3.setOnCheckedChangeListener(this);
	}
	
	//切换支付方式
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a newly checked box acts. The unchecks made by switchButton call back here with
		// isChecked false and are ignored, so the calls do not recurse. The chosen slot must
		// already have been filled by getPayTypes, because its entity supplies the code and id
		// used on confirm.
		if(isChecked){
			switch (buttonView.getId()) { //切换方式，获取选择的支付方式code,id
			case R.id.pay_2_check1:
				switchButton(0);  
				payTypeCodeChoosed = mPayTypeEntities[0].getCode();
				payTypeIdChoosed = mPayTypeEntities[0].getId();
				break;
			case R.id.pay_2_check2:
				switchButton(1);
				payTypeCodeChoosed = mPayTypeEntities[1].getCode();
				payTypeIdChoosed = mPayTypeEntities[1].getId();
				break;
			case R.id.pay_2_check3:
				switchButton(2);
				payTypeCodeChoosed = mPayTypeEntities[2].getCode();
				payTypeIdChoosed = mPayTypeEntities[2].getId();
				break;
			}
			
		}
	}
	
	@Override
	public void onBackPressed() {
		// Jishi and service bookings close the screen. Recharge opens MyWalletActivity with
		// CLEAR_TOP, which removes any screens above an existing instance. The remaining types
		// fall back to the default back behaviour.
		if(activityType==TYPE_YUYUE_JISHI){
			finish();  //预约才回退
		}else if(activityType==TYPE_RECHARGE){
			startActivity(new Intent(this, MyWalletActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}else if(activityType==TYPE_YUYUE_SERVICE){
			finish();  //预约才回退
		}else{
			super.onBackPressed();
		}
	
		
	}

	//事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.pay_2_ticketLayout:  //选择优惠券
			// onActivityResult matches request code 17 to read the chosen coupon.
			startActivityForResult(new Intent(this, ChooseTicketActivity.class), 17);
			break;
		case R.id.pay_2_cancel:
			// Unlike the back key, the cancel button finishes for every type except recharge,
			// including the custom and tools types.
			if(activityType==TYPE_YUYUE_JISHI){
				finish();  //预约才回退
			}else if(activityType==TYPE_RECHARGE){
				startActivity(new Intent(this, MyWalletActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}else{
				//其他情况下回退
				finish();
			}
			break;
		case R.id.pay_2_queren:  //点确认
			//支付宝支付
			if(payTypeCodeChoosed.equals(CODE_ALIPAY)){
				// Pays the coupon-adjusted amount from price2, passed as the text after the
				// currency sign.
				String value = price2.getText().toString().substring(1);
				MyAlipayManager.getInstance(this, this).setPayType(payTypeIdChoosed).
				pay("产后康复app端消费", productName, value);
			}
			//微信支付
			else if (payTypeCodeChoosed.equals(CODE_WEICHAPAY)){
				// Hands this activity to WXPayEntryActivity as its completion listener before the
				// payment starts. The chosen id is also saved to preferences under
				// weixinpayTypeIdChoosed.
				WXPayEntryActivity.setMyPayCompleteListener(this);
				// Multiplies by 100 and truncates, so "¥12.50" becomes 1250 and is sent as the
				// string "1250".
				double value = Double.parseDouble(price2.getText().toString().substring(1))*100;
				MyWeiChatPayManager.getInstance(this).weichatPay(productName, (int)value+"");
				
				Utils.SPPutInt(this, "weixinpayTypeIdChoosed", payTypeIdChoosed);
			}
			//普通支付，进入支付密码验证界面
			else if (payTypeCodeChoosed.equals(CODE_COMMON)){
				// The isCommonUser preference, which defaults to true, chooses which endpoint
				// checks for a pay password. Both checks then continue the same way.
				if(Utils.SPGetBoolean(this, "isCommonUser", true)){  //重点，根据是否是常规用户，走不同的逻辑
					//从服务器查询是否有支付密码,并且支付
					userHavePayPassword();  //普通用户
				}else{
					jishiHavePayPassword(); //康复师用户
				}
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The discount is always taken from the original price in price1, so picking another
		// coupon replaces the earlier discount rather than adding to it. For example, "¥120" with
		// ticketPrice 30 shows "¥90", and ticketPrice 150 would go below zero and is clamped to
		// "¥0". If either the id or the price is 0, the shown price is left alone, though ticketId
		// is still stored.
		if(requestCode == 17 && resultCode == RESULT_OK){ //回调的优惠券
			int ticketprice = data.getIntExtra("ticketPrice", 0);
			ticketId = data.getIntExtra("ticketId", 0);
			if(!(ticketId==0||ticketprice==0)){
				BigDecimal oldPrice = new BigDecimal(price1.getText().toString().substring(1));
				BigDecimal newPrice = oldPrice.subtract(new BigDecimal(ticketprice));
				if(newPrice.signum()<0){
					newPrice = BigDecimal.ZERO ;
				}
				price2.setText("¥"+newPrice.toPlainString());
			}
		}else if(requestCode == 291 && resultCode == RESULT_OK){ //设置支付密码之后继续支付
			userHavePayPassword();
		}else if(requestCode == 292 && resultCode == RESULT_OK){
			jishiHavePayPassword();
		}
	}

	/**
	 * Unchecks every box except the one at position, and leaves the chosen box as the user set it.
	 */
	private void switchButton(int position) {
		for (int i = 0; i < boxes.length; i++) {
			if(i!=position){
				boxes[i].setChecked(false);
			}
		}
	}
	/**
	 * 获取相关支付方式
	 */
	private void getPayTypes() {
		RequestParams params = new RequestParams();
		params.put("token", Utils.SPGetString(Pay_2_chooseActivity.this, "loginToken", ""));
		// The request runs asynchronously. Until it answers, mPayTypeEntities is all null and the
		// method rows keep their layout visibility.
		MyHttp.getInstance(this).post(MyHttp.PAY_TYPES, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("查询用户支付方式 -请求 :"+response);
				try {
					int type = response.getInt("type");
					// Type 100 is handled as success and 101 shows the server's msg as a toast;
					// any other type is ignored.
					if(type == 100){
						JSONObject payRule = response.getJSONObject("object");//返回的支付说明
						// Loads the payment notes page from a relative path appended to
						// MyHttp.SERVER_ADD.
						webView.loadUrl(MyHttp.SERVER_ADD+"/"+payRule.getString("payruleTextpath"));
						JSONArray array = response.getJSONArray("list");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							PayTypeEntity entity = new PayTypeEntity();
							entity.setId(object.getInt("paywayId"));
							entity.setCode(object.getString("paywayAccount"));
							entity.setName(object.getString("paywayName"));
							
							// Each listed method goes into its fixed slot by account code, and its
							// row is made visible. Codes not matched here are skipped, and a
							// repeated code overwrites the earlier entry. The Alipay row has no
							// divider to show.
							switch (object.getString("paywayAccount")) {
							//普通支付
							case CODE_COMMON:
								mPay2Typelayout1.setVisibility(View.VISIBLE);
								mPay2Divider1.setVisibility(View.VISIBLE);
								mPayTypeEntities[0]=entity;
								payTypeIds[0] = object.getInt("paywayId");
								break;
							//微信支付
							case CODE_WEICHAPAY:
								mPay2Typelayout2.setVisibility(View.VISIBLE);
								mPay2Divider2.setVisibility(View.VISIBLE);
								mPayTypeEntities[1]=entity;
								payTypeIds[1] = object.getInt("paywayId");
								break;
							//支付宝
							case CODE_ALIPAY:
								mPayTypeEntities[2]=entity;
								payTypeIds[2] = object.getInt("paywayId");
								mPay2Typelayout3.setVisibility(View.VISIBLE);
								break;
							}
						}
						//如果是充值
						if(activityType == TYPE_RECHARGE){
							mPay2Typelayout1.setVisibility(View.GONE);
							mPay2Divider1.setVisibility(View.GONE);
							payTypeCodeChoosed = "";
							ticketLayout.setEnabled(false);
							youhuiquan.setVisibility(View.GONE);
						}else if(activityType == TYPE_MYTOOLS){  //购买工具包
							youhuiquan.setVisibility(View.GONE);
							myWalletPayText.setText("佣金余额支付");
						}
						
						
					}else if(type == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(Pay_2_chooseActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 支付的entity实体
	 *
	 */
	class PayTypeEntity{
		String code ;
		int id ;
		String name ;
		
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
	}

	@Override
	public void onPayComplete(int payType) {
		System.out.println("进入支付回调 "+payType);
		
		switch (activityType) {
		case TYPE_RECHARGE:
			System.out.println("用户钱包充值支付回调 "+payType);
			recharge();  //充值
			break;
		case TYPE_MYTOOLS:
			System.out.println("康复师工具包支付回调 "+payType);
			afterToolsPay(payType);
			break;
		case TYPE_YUYUE_CUSTOMIZE:
			System.out.println("私人订制支付回调 "+payType);
			commitCustomize(payType);
			useTicket();
			break;
		case TYPE_YUYUE_JISHI:
			System.out.println("康复师预约支付回调 "+payType);
			afterJishiYuYuePay(payType);
			useTicket();//使用优惠券
			break;
		case TYPE_YUYUE_SERVICE:
			System.out.println("服务项目预约支付回调 提交订单 "+payType);
			commitService(payType);
			useTicket();
			break;

		}
		
	}

	/**
	 * 康复师普通预约支付之后的提交服务  
	 */
	private void afterJishiYuYuePay(int payType) {
		// Sends whatever is stored in preferences under dingdanObject, or an empty string if
		// nothing is stored, instead of fields of this screen.
		RequestParams params = new RequestParams();
		params.put("recoveryID", jishiId);
		params.put("dataInfo", Utils.SPGetString(Pay_2_chooseActivity.this, "dingdanObject", ""));
		params.put("paytype", payType); //通过id查询
		params.put("token", Utils.SPGetString(Pay_2_chooseActivity.this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.PAY_AFTER, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("支付之后 -请求 :"+response);
				try {
					int type = response.getInt("type");
					if(type == 100){
						// On success, returns to JishiListActivity with CLEAR_TOP.
						startActivity(new Intent(Pay_2_chooseActivity.this, JishiListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}else if(type == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(Pay_2_chooseActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 服务项目提交订单
	 */
	private void commitService(int payType) {
		RequestParams params = new RequestParams();
		params.put("serviceTime", service_serviceTime);
		// The city falls back twice: first the chooseCityId preference, then the CQctityId
		// preference, then 5.
		int CQctityId = Utils.SPGetInt(Pay_2_chooseActivity.this, "CQctityId", 5);
		params.put("cityID", Utils.SPGetInt(Pay_2_chooseActivity.this, "chooseCityId", CQctityId));
		params.put("projectID", service_projectID);
		// Sends the coupon-adjusted price without its currency sign.
		params.put("price", price2.getText().toString().substring(1));   //最终支付金额 
		params.put("projectName", service_projectName);  
		String longitude = Utils.SPGetString(Pay_2_chooseActivity.this, "longitude", "");
		String latitude = Utils.SPGetString(Pay_2_chooseActivity.this, "latitude", "");
		// Sends the location as "longitude,latitude" from preferences. Both default to empty,
		// which yields just ",".
		params.put("localtion", longitude+","+latitude);
		params.put("projectGradeName", projectGradeName);
		params.put("addressID", service_addressID);
		params.put("collectionTel", service_collectionTel);
		params.put("orderPaywayId", payType);   //支付方式
		// The parameters are printed before the token is added, so the token does not appear in
		// this output.
		System.out.println("服务项目预约 参数:"+params.toString());
		params.put("token", Utils.SPGetString(Pay_2_chooseActivity.this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.SERVICE_ORDER_COMMIT, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("预约服务提交订单 -请求 :"+response);
				try {
					int type = response.getInt("type");
					if(type == 100){
						startActivity(new Intent(Pay_2_chooseActivity.this, PaiDanIngActivity.class)
						.putExtra("activityType", PaiDanIngActivity.TYPE_PAY_AFTER));
					}else if(type == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(Pay_2_chooseActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 私人订制提交订单commitCustomize
	 */
	private void commitCustomize(int payType) {
		RequestParams params = new RequestParams();
		params.put("privateCustomOrderProjectId", customize_privateCustomOrderProjectId);
		// Like commitService, this sends the coupon-adjusted price2 without its sign, and count is
		// passed through as the Intent's string.
		params.put("privateCustomOrderPrice", price2.getText().toString().substring(1));   //最终支付金额 
		params.put("packageInformationTitle", customize_packageInformationTitle);  
		params.put("count", customize_count);
		params.put("privateCustomOrderAddRessid", customize_privateCustomOrderAddRessid);
		params.put("privateCustomOrderTel", customize_privateCustomOrderTel);
		params.put("payType", payType);   //支付方式
		System.out.println("预约私人订制提交订单 参数 "+params.toString());
		params.put("token", Utils.SPGetString(Pay_2_chooseActivity.this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.CUSTOMIZE_TAOCAN_COMMIT, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("预约私人订制 -请求 :"+response);
				try {
					int type = response.getInt("type");
					if(type == 100){
						// Success leads to PaiDanIngActivity with TYPE_PAY_AFTER, the same target
						// as commitService.
						startActivity(new Intent(Pay_2_chooseActivity.this, PaiDanIngActivity.class)
						.putExtra("activityType", PaiDanIngActivity.TYPE_PAY_AFTER));
					}else if(type == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(Pay_2_chooseActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 工具包支付完成之后，通知后台
	 */
	private void afterToolsPay(int payType) {
		RequestParams params = new RequestParams();
		params.put("goodsId", toolsId);
		params.put("number", toolsCount);
		//判断哪种支付方式
		if(payTypeIds[0] != 0 && payTypeIds[0] == payType){
			params.put("payWay", 3);
		}else if(payTypeIds[1] != 0 && payTypeIds[1] == payType){
			params.put("payWay", 1);
		}else if(payTypeIds[2] != 0 && payTypeIds[2] == payType){
			params.put("payWay", 2);
		}
		params.put("token", Utils.SPGetString(Pay_2_chooseActivity.this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.JISHI_TOOS_AFTER_PAY, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("康复师购买工具包支付之后 -请求 :"+response);
				try {
					int type = response.getInt("type");
					if(type == 100){
						startActivity(new Intent(Pay_2_chooseActivity.this, WToolActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}else if(type == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(Pay_2_chooseActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void recharge() {
		RequestParams params = new RequestParams();
		// Sends priceBig, the undiscounted price read at start; getPayTypes disables the coupon
		// row for recharge.
		params.put("money", priceBig);
		params.put("token", Utils.SPGetString(Pay_2_chooseActivity.this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.USER_RECHARGE, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("用户钱包充值 -请求 :"+response);
				try {
					int type = response.getInt("type");
					if(type == 100){
						startActivity(new Intent(Pay_2_chooseActivity.this,MyWalletActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}else if(type == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(Pay_2_chooseActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	

	
	/**
	 * 使用优惠券
	 */
	private void useTicket(){
		RequestParams params = new RequestParams();
		params.put("couponsId", ticketId);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.USER_USE_TICKET, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("使用优惠券 -请求 :"+response);
				try {
					int type = response.getInt("type");
					// Only type 101 is shown to the user; a successful response has no visible
					// effect.
					if(type == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(Pay_2_chooseActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void userHavePayPassword(){
		RequestParams params = new RequestParams();
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.HAVE_PAYPASSWORD, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("查询是否有支付密码 -请求 :"+response);
				try {
					int type = response.getInt("type");
					if(type == 100){
						// Object 0 means no pay password, so the set-password screen opens with
						// request code 291. Object 1 goes straight to Pay_3_endActivity. Any other
						// value does nothing.
						int object = response.getInt("object");
						//0 没有
						if(object == 0){
							Intent intent3 = new Intent(Pay_2_chooseActivity.this, MyPasswordChangePay2.class);
							intent3.putExtra("type", MyPasswordChangePay2.TYPE_SETPSD_FROMPAY2ACTIVITY);
							startActivityForResult(intent3, 291);
						}//1 有支付密码
						else if (object == 1){
							Intent intent = new Intent(Pay_2_chooseActivity.this, Pay_3_endActivity.class);
							// priceLast keeps the currency sign, unlike the prices sent in the
							// order requests.
							intent.putExtra("priceLast", price2.getText().toString());
							// Always uses slot 0, the common-pay entity, because this method is
							// reached only when the common code is chosen or after a password is
							// set.
							intent.putExtra("payType", mPayTypeEntities[0].getId());   //根据 余额支付 查询id
							intent.putExtra("jishiId", jishiId);
							
							if(activityType == TYPE_MYTOOLS){
								intent.putExtra("type", TYPE_MYTOOLS);
								intent.putExtra("toolsCount", toolsCount);
								intent.putExtra("toolsId", toolsId);
							}
							// The listener is set before Pay_3_endActivity starts, so that its
							// completion can reach onPayComplete.
							Pay_3_endActivity.setOnPayCompleteListener(Pay_2_chooseActivity.this); //监听返回
							startActivity(intent);
						}
					}else if(type == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(Pay_2_chooseActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//查询jishi是否有支付密码
	private void jishiHavePayPassword(){
		// Runs the same flow as userHavePayPassword against JISHI_HAVE_PAYPASSWORD. It uses
		// request code 292, so onActivityResult resumes this variant after a password is set.
		RequestParams params = new RequestParams();
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.JISHI_HAVE_PAYPASSWORD, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("查询jishi 是否有支付密码 -请求 :"+response);
				try {
					int type = response.getInt("type");
					if(type == 100){
						int object = response.getInt("object");
	
						if(object == 0){  //没有支付密码 
							Intent intent3 = new Intent(Pay_2_chooseActivity.this, MyPasswordChangePay2.class);
							intent3.putExtra("type", MyPasswordChangePay2.TYPE_SETPSD_FROMPAY2ACTIVITY);
							startActivityForResult(intent3, 292);
						}else if(object == 1){  //有支付密码
							//进入到第三个界面
							Intent intent = new Intent(Pay_2_chooseActivity.this,Pay_3_endActivity.class);
							intent.putExtra("priceLast", price2.getText().toString());
							intent.putExtra("payType", mPayTypeEntities[0].getId());
							intent.putExtra("jishiId", jishiId);
							
							if(activityType == TYPE_MYTOOLS){
								intent.putExtra("type", TYPE_MYTOOLS);
								intent.putExtra("toolsCount", toolsCount);
								intent.putExtra("toolsId", toolsId);
							}
							Pay_3_endActivity.setOnPayCompleteListener(Pay_2_chooseActivity.this);
							startActivity(intent);
						}
						
					}else if(type == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(Pay_2_chooseActivity.this, msg);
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
		// Paired with MobclickAgent.onPause, so that Umeng analytics can track time spent on this
		// screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
