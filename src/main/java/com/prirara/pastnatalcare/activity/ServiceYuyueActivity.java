/*
 * Runs a booking form for either a service item or a customized package, chosen by the launching
 * intent. It reads the item and mode from the intent, then asynchronously fetches the item's
 * grades and a page for the web view. The user picks an address, a day, a clock time and one
 * grade. Picks are held in fields (addressID, chooseHour, chooseMinute, serviceGradeSelectId and
 * the isSelect flags) until the book button validates them and forwards everything as extras to
 * Pay_2_chooseActivity. Grades fill boxList and mGradeEntities at matching indices, which
 * onCheckedChanged and switchButton rely on.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要预约
 * 
 */
public class ServiceYuyueActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	public static final int TYPE_SERVICE = 1; // 服务
	public static final int TYPE_CUSTOMIZE = 2; // 私人定制
	/**
	 * Results are matched in onActivityResult by resultCode, not by these request codes.
	 */
	public static final int SERVICE_REQUEST = 17;
	public static final int TIME_REQUEST = 19;
	public static final int ADDRESS_REQUEST = 20;
	/**
	 * Read from the intent's activityType extra in initView. TYPE_CUSTOMIZE hides the time and
	 * grade rows and sends the book button to payment right after the address and phone checks.
	 */
	public int activityType = TYPE_SERVICE;// 区分服务和私人定制 1服务 2私人定制
	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_title)
	TextView title;
	/** 服务项目名称 */
	@InjectView(R.id.service_yuyue_item)
	TextView service1;
	/** 预约时间 */
	@InjectView(R.id.service_yuyue_time)
	TextView time;
	/** 报酬 */
	@InjectView(R.id.service_yuyue_price)
	TextView price;
	/** 地址 */
	@InjectView(R.id.service_yuyue_address)
	TextView address;
	/** 收件人电话 */
	@InjectView(R.id.service_yuyue_phone)
	EditText phone;
	@InjectView(R.id.service_yuyue_appotime)
	TextView appotime;
	@InjectView(R.id.service_yuyue_appotimeLayout)
	View appotimeLayout;
	/** 咨询 */
	@InjectView(R.id.service_yuyue_zixun)
	ImageButton zixun;
	/** 预约 */
	@InjectView(R.id.service_yuyue_yuyue)
	ImageButton yuyue;
	/** 服务项目跳转 */
	@InjectView(R.id.service_yuyue_btn1)
	ImageButton moreService;
	/** 时间跳转 */
	@InjectView(R.id.service_yuyue_btn3)
	ImageButton moreTime;
	/** 地址跳转 */
	@InjectView(R.id.service_yuyue_btn4)
	ImageButton moreAddress;
	/** 地址选择状态 */
	boolean isSelectAddress;
	/**
	 * Set only when a picked time passes the today check; the service-mode submit refuses to go on
	 * without it.
	 */
	boolean isSelectAppotime;

	/**
	 * Today, tomorrow and the day after, as yyyy-MM-dd strings filled in initData. The three day
	 * radio buttons choose one of them as the date part of service_serviceTime.
	 */
	String day1 = "", day2 = "", day3 = "";
	/**
	 * Sent as projectId when fetching grades and as service_projectID on submit; it stays 0 when
	 * the intent has no itemId.
	 */
	int itemId = 0;// 项目id

	/**
	 * Forwarded as customize_privateCustomOrderProjectId in customize mode.
	 */
	int taocanId = 0;// 套餐id

	int taocanOrderId = 0;

	/**
	 * Taken from the intent's webData extra and forwarded unchanged as customize_count.
	 */
	String webData = "";

	String serviceItemName = "";

	/**
	 * Rebuilt on each zixun click. Its cancel and ok buttons route back into onClick, which
	 * cancels it.
	 */
	AlertDialog alertDialog;

	/**
	 * Hold the last accepted pick only. A rejected pick leaves the previous values, so both are 0
	 * until some time is accepted.
	 */
	int chooseHour, chooseMinute;// 用户选择的时间和分钟

	@InjectView(R.id.service_yuyue_beizhu)
	WebView webView;

	@InjectView(R.id.service_yuyue_waiting)
	ViewGroup waitingLayout;

	@InjectView(R.id.service_yuyue_layout_time)
	RelativeLayout mServiceYuyueLayoutTime;
	@InjectView(R.id.service_yuyue_divider_0)
	View mServiceYuyueDivider0;
	@InjectView(R.id.service_yuyue_divider_1)
	View mServiceYuyueDivider1;
	@InjectView(R.id.service_yuyue_divider_2)
	View mServiceYuyueDivider2;
	@InjectView(R.id.service_yuyue_divider_9)
	View mServiceYuyueDivider9;
	@InjectView(R.id.service_yuyue_levelLayout)
	View mServiceYuyueLevelLayout;

	@InjectView(R.id.dialog_timeRadio1)
	RadioButton mDialogTimeRadio1;
	@InjectView(R.id.dialog_timeRadio2)
	RadioButton mDialogTimeRadio2;
	@InjectView(R.id.dialog_timeRadio3)
	RadioButton mDialogTimeRadio3;
	@InjectView(R.id.service_yuyue_level1)
	CheckBox mLevel1;
	@InjectView(R.id.service_yuyue_level2)
	CheckBox mLevel2;
	@InjectView(R.id.service_yuyue_level3)
	CheckBox mLevel3;
	@InjectView(R.id.service_yuyue_level4)
	CheckBox mLevel4;
	@InjectView(R.id.service_yuyue_level5)
	CheckBox mLevel5;
	@InjectView(R.id.service_yuyue_level6)
	CheckBox mLevel6;
	
	/**
	 * Holds mLevel1 to mLevel6 in order, so box index i matches entry i of mGradeEntities once
	 * grades load.
	 */
	List<CheckBox> boxList;
	String gradeNameChecked;//被勾选的项目等级名称
	/**
	 * Stays 0 until a grade box is checked, and submit treats 0 as no grade chosen.
	 */
	int serviceGradeSelectId;//用户所选等级id
	List<GradeEntity> mGradeEntities;
	
	/**
	 * Injection comes first because initView reads the bound views. initView must run before
	 * initData, since getGrade needs itemId from the intent and its callback fills boxList.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_yuyue);
		ButterKnife.inject(this);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		title.setText("我要预约");
		Intent intent = getIntent();
		itemId = intent.getIntExtra("itemId", 0);
		taocanId = intent.getIntExtra("taocanId", 0);
		service1.setText(intent.getStringExtra("serviceName"));
		serviceItemName = intent.getStringExtra("serviceName");
		activityType = intent.getIntExtra("activityType", TYPE_SERVICE);
		webData = intent.getStringExtra("webData");
		// Customize mode shows the price passed by the caller and hides the day, grade and
		// clock-time rows, which its submit path never reads.
		if (activityType == TYPE_CUSTOMIZE) {// 定制
			price.setText(intent.getStringExtra("price"));
			mServiceYuyueLayoutTime.setVisibility(View.GONE);
			mServiceYuyueDivider0.setVisibility(View.GONE);
			mServiceYuyueDivider1.setVisibility(View.GONE);
			mServiceYuyueLevelLayout.setVisibility(View.GONE);
			appotimeLayout.setVisibility(View.GONE);
			mServiceYuyueDivider9.setVisibility(View.GONE);
		}
		
		
		boxList = new ArrayList<CheckBox>();
		mGradeEntities = new ArrayList<GradeEntity>();
		
		boxList.add(mLevel1);
		boxList.add(mLevel2);
		boxList.add(mLevel3);
		boxList.add(mLevel4);
		boxList.add(mLevel5);
		boxList.add(mLevel6);
		
		
				

	}

	/**
	 * Makes the first numBox boxes visible and leaves the rest as the layout set them. For
	 * example, numBox 3 shows mLevel1 to mLevel3.
	 */
	private void initCheckBoxes(int numBox){
		for(int i =0;i<boxList.size();i++){
			if(i < numBox)
				boxList.get(i).setVisibility(View.VISIBLE);
		}
	}
	
	private void initData() {
		// Builds the three date strings by adding one day at a time to a calendar set to now, so
		// Calendar.add handles month and year rollover.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");// 时间格式
		Calendar cal = new GregorianCalendar();// 日历类
		Date date = new Date();
		cal.setTime(date);
		day1 = simpleDate.format(date);
		cal.add(Calendar.DATE, 1);// 获取当前天数的下一天
		date = cal.getTime();
		day2 = simpleDate.format(date);
		cal.add(Calendar.DATE, 1);// 获取当前天数的下一天
		date = cal.getTime();
		day3 = simpleDate.format(date);
		// Both requests are asynchronous, and their results arrive later in the handlers below.
		getGrade(itemId);
		getwebUrl();
	}

	private void initListener() {
		back.setOnClickListener(this);
		moreService.setOnClickListener(this);
		moreTime.setOnClickListener(this);
		moreAddress.setOnClickListener(this);
		address.setOnClickListener(this);
		appotime.setOnClickListener(this);
		zixun.setOnClickListener(this);
		yuyue.setOnClickListener(this);
		mLevel1.setOnCheckedChangeListener(this);
		mLevel2.setOnCheckedChangeListener(this);
		mLevel3.setOnCheckedChangeListener(this);
		mLevel4.setOnCheckedChangeListener(this);
		mLevel5.setOnCheckedChangeListener(this);
		mLevel6.setOnCheckedChangeListener(this);
		
		
		waitingLayout.setOnTouchListener(new View.OnTouchListener() {// 拦截等待页面的用户操作

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Created once per click; the time picker callback captures this same instance and reuses
		// it.
		Calendar calendar = new GregorianCalendar();// 当前时间
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		// Both the service button and the time button open DialogTimeActivity, whose result only
		// updates the time text.
		case R.id.service_yuyue_btn1:
		case R.id.service_yuyue_btn3:

			intent = new Intent(this, DialogTimeActivity.class);
			startActivityForResult(intent, TIME_REQUEST);
			break;
		case R.id.service_yuyue_appotime:
			// Opens a 24-hour picker starting at 08:00.
			TimePickerDialog timePickerDialog = new TimePickerDialog(
					ServiceYuyueActivity.this,
					new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// picked is taken before calendar is reset to now below, so the displayed
							// text is the picked time, not the current one.
							calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
							calendar.set(Calendar.MINUTE, minute);
							Date picked = calendar.getTime();
							SimpleDateFormat simpleDate = new SimpleDateFormat(
									"HH:mm");// 时间格式

							Date date = new Date();
							calendar.setTime(date);

							// The clock now, for this pick's check; submit reads it again.
							curHour = calendar.get(Calendar.HOUR_OF_DAY);
							curMinute = calendar.get(Calendar.MINUTE);

							// Example: at 14:20 with today checked, a pick of 14:10 has equal
							// hours and 10 < 20, so it is rejected, while 15:00 passes. With
							// tomorrow checked, any pick passes.
							if ((mDialogTimeRadio1.isChecked() && hourOfDay < curHour)
									|| (mDialogTimeRadio1.isChecked()
											&& hourOfDay == curHour && minute < curMinute)) {// 只有选择了今天才有效
								Toast.makeText(ServiceYuyueActivity.this,
										"今天的上门时间不能早于当前时间",
										Toast.LENGTH_SHORT).show();
							} else {
								// Only an accepted pick is kept for the submit checks.
								chooseHour = hourOfDay;
								chooseMinute = minute;
								appotime.setText(simpleDate.format(picked));
								isSelectAppotime = true;
							}

						}
					}, 8, 0, true);
			timePickerDialog.show();
			break;
		case R.id.service_yuyue_address:
		case R.id.service_yuyue_btn4:
			intent = new Intent(this, DialogAddressActivity.class);
			// positions[1] is the list position returned by the last address pick, passed back to
			// the dialog, and it is 0 before any pick.
			intent.putExtra("position", positions[1]);
			startActivityForResult(intent, ADDRESS_REQUEST);

			break;
		case R.id.service_yuyue_zixun:

			alertDialog = new AlertDialog.Builder(this, R.style.dialogTheme)
					.create();
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(true);
			Window window = alertDialog.getWindow();
			// The layout is set after show() because an AlertDialog installs its own content when
			// first shown and would replace an earlier one.
			window.setContentView(R.layout.dialog_delete);
			TextView text = (TextView) window
					.findViewById(R.id.dialog_delete_content);
			text.setText("是否拨打客服电话?");
			window.findViewById(R.id.dialog_delete_cancel)
					.setOnClickListener(this);
			window.findViewById(R.id.dialog_delete_ok).setOnClickListener(this);
			break;
		case R.id.service_yuyue_yuyue:
			// The past-time check below compares with the clock now, not with the one at the pick.
			curHour = calendar.get(Calendar.HOUR_OF_DAY);
			curMinute = calendar.get(Calendar.MINUTE);
			// Checks run in a fixed order and stop at the first failure: address, empty phone,
			// phone format, then either the customize path or the today time check, time chosen
			// and grade chosen.
			if (address.getText().toString().length() == 0
					|| (!isSelectAddress)) { // 地址选择无效
				Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
				return;
			} else if (phone.getText().toString().length() == 0) {
				Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
				return;
			} else if (!Utils.isPhoneNumber(phone.getText().toString())) {
				Toast.makeText(this, "电话号码格式不符", Toast.LENGTH_SHORT).show();
				return;
			}else if(activityType == TYPE_CUSTOMIZE){//私人定制前往待支付页面
				intent = new Intent(ServiceYuyueActivity.this,
						Pay_2_chooseActivity.class);
				intent.putExtra("customize_privateCustomOrderProjectId", taocanId);
				// substring(1) drops the first character of the shown price, so ¥128 becomes 128.
				intent.putExtra("price", price.getText().toString().substring(1));
				intent.putExtra("customize_packageInformationTitle", service1
						.getText().toString());
				intent.putExtra("customize_count", webData);
				intent.putExtra("customize_privateCustomOrderAddRessid",
						addressID);
				intent.putExtra("customize_privateCustomOrderTel", phone
						.getText().toString());

				intent.putExtra("activityType", Pay_2_chooseActivity.TYPE_YUYUE_CUSTOMIZE);
				intent.putExtra("serviceItemName", serviceItemName);
				startActivity(intent);
			} else if ((mDialogTimeRadio1.isChecked() && chooseHour < curHour)
					|| (mDialogTimeRadio1.isChecked()
							&& chooseHour == curHour && chooseMinute < curMinute)) {// 只有选择了今天才有效
				Toast.makeText(this, "今天的上门时间不能早于当前时间",
						Toast.LENGTH_SHORT).show();
			}else if (appotime.getText().toString().length() == 0
					|| (!isSelectAppotime)) { // 服务时间选择无效
				Toast.makeText(this, "请选择上门时间", Toast.LENGTH_SHORT).show();
				return;
			}else if(serviceGradeSelectId == 0){//未选择项目等级的情况
				Toast.makeText(this, "请选择项目等级", Toast.LENGTH_SHORT).show();
			}else {

				// 跳转到选择支付方式页面
				intent = new Intent(this, Pay_2_chooseActivity.class);
				// The service time is the chosen day, a space, the HH:mm text and :0, for example
				// day1 + " 09:30:0". If no day radio is checked, this extra is not put.
				if (mDialogTimeRadio1.isChecked()) {//提交给后台的上门时间
					intent.putExtra("service_serviceTime", day1 + " "
							+ appotime.getText().toString() + ":0");
				} else if (mDialogTimeRadio2.isChecked()) {
					intent.putExtra("service_serviceTime", day2 + " "
							+ appotime.getText().toString() + ":0");
				} else if (mDialogTimeRadio3.isChecked()) {
					intent.putExtra("service_serviceTime", day3 + " "
							+ appotime.getText().toString() + ":0");
				}
				intent.putExtra("service_projectID", itemId);// 提交订单用到的项目id
				intent.putExtra("projectGradeName", gradeNameChecked);// 提交订单的商品等级名称
				intent.putExtra("price", price.getText().toString().substring(1));// 服务项目价格
				intent.putExtra("service_projectName", service1.getText()
						.toString());
				intent.putExtra("service_addressID", addressID);
				intent.putExtra("service_collectionTel", phone.getText()
						.toString());
				intent.putExtra("activityType", Pay_2_chooseActivity.TYPE_YUYUE_SERVICE);
				intent.putExtra("serviceItemName", serviceItemName);
				startActivity(intent);

			}
			break;
		case R.id.dialog_delete_cancel:
			alertDialog.cancel();
			break;
		case R.id.dialog_delete_ok:

			// Dials the number stored under servicePhone, or the default given here when none is
			// stored. ACTION_CALL needs the CALL_PHONE permission.
			intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + Utils.SPGetString(this, "servicePhone", "10010")));
			startActivity(intent);
			alertDialog.cancel();
			break;
		default:
			break;
		}
	}

	/**
	 * Only slot 1 is ever written or read.
	 */
	int[] positions = { 0, 0 };
	/**
	 * Address id from the last address result, forwarded on submit in both modes.
	 */
	int addressID;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are told apart by resultCode, so the request code is not consulted.
		switch (resultCode) {
		case DialogAddressActivity.ADDRESS_RESULT:
			address.setText(data.getStringExtra("address"));
			positions[1] = data.getIntExtra("posotion", 0);
			addressID = data.getIntExtra("id", 0);
			isSelectAddress = true;
			break;
		case DialogTimeActivity.TIME_RESULT:
			time.setText(data.getStringExtra("time"));
			break;
		default:
			break;
		}
	}

	/**
	 * 获取项目对应的所有等级
	 */
	private void getGrade(int itemId) {
		// Posts the project id and stored login token. On type 100 it shows one box per grade and
		// fills box text and mGradeEntities at the same index, and on type 101 it toasts msg. Only
		// onSuccess is handled here, and JSON errors are printed.
		RequestParams params = new RequestParams();
		params.put("projectId", itemId);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.JISHI_YUYUE_GOODAT_GRADES, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("查询项目对应的所有等级list -请求 :" + response);
						try {
							if (response.getInt("type") == 100) {
								JSONArray list = response
										.getJSONArray("list");
								initCheckBoxes(list.length());//初始化几个可以选择的项目等级
								for(int i=0;i<list.length();i++){
									JSONObject obj = list.getJSONObject(i);
									//标题根据实际的等级名称改变
									boxList.get(i).setText(obj.getString("memberProgradeRecordGradeName"));
									GradeEntity entity = new GradeEntity();
									entity.setGradeId(obj.getInt("memberProgradeRecordProid"));
									entity.setGradeName(obj.getString("memberProgradeRecordGradeName"));
									entity.setGradePrice(obj.getString("memberProgradeRecordPrice"));
									mGradeEntities.add(entity);
								}
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(ServiceYuyueActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * checkBox点击之后别的都取消选择
	 * @param index
	 */
	private void switchButton(int index){
		// Unchecks every other box, then shows the grade's price with a ¥ prefix and records its
		// id. index must be below the number of grades loaded. Each setChecked(false) fires
		// onCheckedChanged again for an unchecked box, which does nothing.
		int size = boxList.size();
		for(int i=0;i<size;i++){
			if(i != index){
				boxList.get(i).setChecked(false);
			}
		}
		
		price.setText("¥"+mGradeEntities.get(index).getGradePrice());
		serviceGradeSelectId = mGradeEntities.get(index).getGradeId();
	}
	
	/**
	 * One grade row from the server: its id, its display name and its price text as received.
	 */
	class GradeEntity{
		int gradeId;
		String gradeName;
		String gradePrice;
		
		public int getGradeId() {
			return gradeId;
		}
		public void setGradeId(int gradeId) {
			this.gradeId = gradeId;
		}
		public String getGradeName() {
			return gradeName;
		}
		public void setGradeName(String gradeName) {
			this.gradeName = gradeName;
		}
		public String getGradePrice() {
			return gradePrice;
		}
		public void setGradePrice(String gradePrice) {
			this.gradePrice = gradePrice;
		}
		
		
		
	}

	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//遍历哪个checkbox被勾选了
		// This guard matters because unchecking from switchButton also fires this listener, and
		// only a box turning checked may set the grade.
		if(buttonView.isChecked()){
			// Takes the box text, which getGrade set to the grade name.
			gradeNameChecked = buttonView.getText().toString();
			
			switch (buttonView.getId()) {
			case R.id.service_yuyue_level1:
				switchButton(0);
				break;
			case R.id.service_yuyue_level2:
				switchButton(1);
				break;
			case R.id.service_yuyue_level3:
				switchButton(2);
				break;
			case R.id.service_yuyue_level4:
				switchButton(3);
				break;
			case R.id.service_yuyue_level5:
				switchButton(4);
				break;
			case R.id.service_yuyue_level6:
				switchButton(5);
				break;

			default:
				break;
			}
		}
	}

	
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session calls, paired with the one in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Posts with no parameters. On type 100 it loads SERVER_ADD, a slash and the returned
	 * appointmentRuleTextpath into the web view; on 101 it toasts msg.
	 */
	private void getwebUrl() {
		RequestParams params = new RequestParams();
		MyHttp.getInstance(ServiceYuyueActivity.this).post(
				MyHttp.SERVICE_YUYUE_WEB, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("获取项目预约规则 -请求 :" + response);
						try {
							if (response.getInt("type") == 100) {
								JSONObject object = response
										.getJSONObject("object");
								webView.loadUrl(MyHttp.SERVER_ADD + "/"
										+ object
												.getString("appointmentRuleTextpath"));
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(ServiceYuyueActivity.this,
										msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Shared by the picker callback and submit, and each overwrites them before comparing.
	 */
	int curHour, curMinute;// 当前的时间和分钟

	
	
	@Override
	public void finish() {
		// Starts MainActivity with tag 0 and CLEAR_TOP instead of calling super.finish(). If
		// MainActivity is already in the task, that flag closes this screen along with everything
		// above it. The back button reaches here through finish().
		Intent intent = new Intent(ServiceYuyueActivity.this,
				MainActivity.class).setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(
				"tag", 0);
		startActivity(intent);
	}
}
