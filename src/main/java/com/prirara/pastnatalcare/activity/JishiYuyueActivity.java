/*
 * Builds an order for one service provider: the user picks a service item, a grade, a time window,
 * a visit hour, an address and a phone number, then everything is sent on to a payment screen. The
 * item, window and address are picked in separate dialog activities started for a result.
 * onActivityResult copies each answer into the views and sets the matching isSelect flag. Picking
 * an item starts a grade request whose reply fills the six check boxes and mGradeEntities index
 * for index. onClick checks all inputs in a fixed order before building the payment Intent, and
 * onCheckedChanged keeps only one grade ticked while updating the price.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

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
 * The activity itself answers every click and every grade check box change, so onClick and
 * onCheckedChanged tell sources apart by view id.
 */
public class JishiYuyueActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    @InjectView(R.id.title_back)
    ImageButton back;
    @InjectView(R.id.title_title)
    TextView title;
    @InjectView(R.id.jishi_yuyue_header)
    RoundImageView header;
    @InjectView(R.id.jishi_yuyue_tag)
    ImageView tag;
    @InjectView(R.id.jishi_yuyue_gender)
    TextView gender;
    @InjectView(R.id.jishi_yuyue_age)
    TextView age;
    @InjectView(R.id.jishi_yuyue_state)
    TextView signState;
    @InjectView(R.id.jishi_yuyue_distance)
    TextView distance;
    @InjectView(R.id.jishi_yuyue_item)
    TextView service1;
    @InjectView(R.id.jishi_yuyue_item_2)
    TextView service2;
    @InjectView(R.id.jishi_yuyue_time)
    TextView time;
    @InjectView(R.id.jishi_yuyue_price)
    TextView price;
    @InjectView(R.id.jishi_yuyue_address)
    TextView address;
    @InjectView(R.id.jishi_yuyue_phone)
    EditText phone;
    @InjectView(R.id.jishi_yuyue_appotime)
    TextView appotime;
    @InjectView(R.id.jishi_yuyue_beizhu)
    WebView webView;
    @InjectView(R.id.jishi_yuyue_zixun)
    ImageButton zixun;
    @InjectView(R.id.jishi_yuyue_yuyue)
    ImageButton yuyue;
    @InjectView(R.id.jishi_yuyue_btn1)
    ImageButton moreService;
    @InjectView(R.id.jishi_yuyue_btn2)
    ImageButton addService;
    @InjectView(R.id.jishi_yuyue_btn3)
    ImageButton moreTime;
    @InjectView(R.id.jishi_yuyue_btn4)
    ImageButton moreAddress;
    @InjectView(R.id.jishi_yuyue_scrollview)
    ScrollView scrollView;

    @InjectView(R.id.service_yuyue_level1)
    CheckBox check1;
    @InjectView(R.id.service_yuyue_level2)
    CheckBox check2;
    @InjectView(R.id.service_yuyue_level3)
    CheckBox check3;
    @InjectView(R.id.service_yuyue_level4)
    CheckBox check4;
    @InjectView(R.id.service_yuyue_level5)
    CheckBox check5;
    @InjectView(R.id.service_yuyue_level6)
    CheckBox check6;

    /**
     * Filled from check1..check6 in initView, so index i is the grade shown in box i.
     */
    CheckBox[] boxes = new CheckBox[6];//checkbox数组
    /**
     * Built from boxes in initData; getGrade, initCheckBoxes and switchButton all index this list,
     * so it must exist before any grade reply arrives.
     */
    List<CheckBox> boxList;//checkbox列表
    /**
     * Request codes for startActivityForResult; onActivityResult pairs each with the result code
     * of the dialog activity it opened.
     */
    public static final int SERVICE_REQUEST_1 = 17;
    public static final int SERVICE_REQUEST_2 = 18;
    public static final int TIME_REQUEST = 19;
    public static final int ADDRESS_REQUEST = 20;

    /**
     * Set only in onActivityResult (or the time picker for the visit hour) and checked on submit
     * together with the view text, so text alone does not count as a choice.
     */
    boolean isSelectService = false;
    boolean isSelectTime = false;
    boolean isSelectAddress = false;
    boolean isSelectAppotime = false;

    String headerUrl;//头像url

    int currentButtonIndex;//当前点击的按钮的序号
    /**
     * Last picked list position per dialog, in the order service item, second service, time
     * window, address; it is passed back so each dialog can reopen at the previous choice.
     */
    int[] positions = {0,0,0,0};//弹框返回值的位置

    int numBox = 6;//checkbox的个数,默认为6个
    /**
     * Hour bounds of the picked window, parsed from its text in onActivityResult; e.g.
     * "13:00-18:00" gives 13 and 18.
     */
    int timeHour1;//服务时段上门时间的开始时间
    int timeHour2;//服务时段上门时间的结束时间

    /**
     * Read from the launching Intent with 0 as the default, and passed to the item and time
     * dialogs and on to the payment screen.
     */
    int itemId;//记录项目ID
    /**
     * Set by switchButton from the ticked grade's entity.
     */
    int serviceGradeSelectId;//记录服务等级选择的id
    int serviceId;//记录服务项目id
    String serviceItemName;//记录服务项目的名称
    String gradeNameChecked;//点击选中的服务等级名
    /**
     * Parallel to boxList: entry i holds the id, name and price for the grade shown in box i.
     */
    List<GradeEntity> mGradeEntities;//服务等级列表

    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.inject, and the views must be injected
        // before initView, initData and the listeners touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jishi_yuyue);
        ButterKnife.inject(this);
        itemId = getIntent().getIntExtra("itemId",0);
        System.out.println("jishi yuyue itemId "+itemId);
        initView();
        initData();
        initListensr();
    }



    String jishiName;
    private void initView() {
        Intent intent = getIntent();
        // Provider details come straight from the launching Intent's extras; headerUrl and
        // jishiName are kept because they are forwarded on submit.
        gender.setText(intent.getStringExtra("gender"));
        age.setText(intent.getStringExtra("age"));
        distance.setText(intent.getStringExtra("distance"));
        headerUrl = intent.getStringExtra("headerUrl");
        ImageLoader.getInstance().displayImage(headerUrl, header,MyApplication.options_user);
        jishiName = getIntent().getStringExtra("jishiName");

        title.setText("提交订单");
        mGradeEntities = new ArrayList<>();

        // Copies the injected boxes into an array; initData then builds boxList from it, so this
        // must run first.
        boxes[0] = check1;
        boxes[1] = check2;
        boxes[2] = check3;
        boxes[3] = check4;
        boxes[4] = check5;
        boxes[5] = check6;

    }

    private void initData() {
        boxList = new ArrayList<>();
        // Fixed at six because the layout has exactly six grade boxes.
        for(int i=0; i<6; i++){
            boxList.add(boxes[i]);
        }
    }

    /**
     * 请求成功初始化服务等级 显示checkbox个数
     * @param numBox
     * @pre 设置boxList
     */
    private void initCheckBoxes(int numBox) {
        // Boxes at index numBox and above, left from a service with more grades, are hidden.
        for(int i=0; i<boxList.size(); i++){
            // With numBox 3, boxes 0..2 are shown and 3..5 are removed from the layout with GONE.
            if(i < numBox){
                boxList.get(i).setVisibility(CheckBox.VISIBLE);
            }else{
                boxList.get(i).setVisibility(CheckBox.GONE);
            }
        }

    }

    private void initListensr() {
        // Listeners for every clickable view; the dialog's cancel and ok views get theirs only
        // when the dialog is built in onClick.
        service1.setOnClickListener(this);
        time.setOnClickListener(this);
        address.setOnClickListener(this);
        appotime.setOnClickListener(this);
        back.setOnClickListener(this);
        zixun.setOnClickListener(this);
        yuyue.setOnClickListener(this);
        moreService.setOnClickListener(this);
        addService.setOnClickListener(this);
        moreTime.setOnClickListener(this);
        moreAddress.setOnClickListener(this);

        // Every grade box reports to onCheckedChanged, including the unchecks made by switchButton
        // and by a new item pick.
        check1.setOnCheckedChangeListener(this);
        check2.setOnCheckedChangeListener(this);
        check3.setOnCheckedChangeListener(this);
        check4.setOnCheckedChangeListener(this);
        check5.setOnCheckedChangeListener(this);
        check6.setOnCheckedChangeListener(this);
    }

    String dateChoosed;
    int chooseDateId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == SERVICE_REQUEST_1 && resultCode == DialogServiceActivity.SERVICE_RESULT){
            service1.setText(data.getStringExtra("service"));
            positions[0] = data.getIntExtra("position",0);
            // The item id is what getGrade sends as projectId.
            serviceId = data.getIntExtra("id",0);
            // A new service clears the grade ticked for the old one and its price.
            for(CheckBox box : boxList) box.setChecked(false);
            price.setText("");
            // The grade list for the new item arrives asynchronously, so the boxes keep their old
            // labels until the reply replaces them.
            getGrade(serviceId); //请求服务等级
            serviceItemName = data.getStringExtra("service");
            isSelectService = true;

        }else  if(requestCode == SERVICE_REQUEST_2 && resultCode == DialogServiceActivity.SERVICE_RESULT){
            service2.setText(data.getStringExtra("service"));
            positions[1] = data.getIntExtra("position",0);
        }else  if(requestCode == TIME_REQUEST && resultCode == DialogTimeActivity.TIME_RESULT){
            // A missing time extra leaves the previous window and flags untouched.
            if(data.getStringExtra("time") != null ){
                time.setText(data.getStringExtra("time"));
                dateChoosed = data.getStringExtra("date");
                positions[2] = data.getIntExtra("position",0);
                chooseDateId = data.getIntExtra("id",0);
                System.out.println("chooseDateId "+chooseDateId);
                isSelectTime = true;
                String time1 = data.getStringExtra("time");
                // This window's start hour has one digit, so reading the first two characters
                // would give "8:" and fail to parse; the hour is set directly.
                if(time1.equals("8:00-13:00")){
                    timeHour1 = 8;
                }else{
                    // The first two characters hold the start hour, e.g. "13:00-18:00" gives 13;
                    // for the overnight window "21:00-次日8:00" this gives 21.
                    timeHour1 = Integer.parseInt(time1.substring(0, 2));
                }
                // The overnight window ends at 8 on the next day, and its text does not end in a
                // two-digit hour, so the end hour is set directly.
                if(time1.equals("21:00-次日8:00")){
                    timeHour2 = 8;
                }else{
                    // Takes the two characters before the final ":00", e.g. in "13:00-18:00"
                    // (length 11) characters 6 and 7 give 18.
                    timeHour2 = Integer.parseInt(time1.substring(time1.length() - 5, time1.length() - 3));
                }
            }
        }
        else  if(requestCode == ADDRESS_REQUEST && resultCode == DialogAddressActivity.ADDRESS_RESULT){
            address.setText(data.getStringExtra("address"));
            positions[3] = data.getIntExtra("position",0);
            // The address id is sent on to the payment screen as addressId.
            addressId = data.getIntExtra("id",0);
            isSelectAddress = true;

        }
    }

    int addressId;//选中的地址Id
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.jishi_yuyue_item: //服务项目弹框
            // The item text and its "more" button open the same dialog; itemId selects which items
            // it lists.
            case R.id.jishi_yuyue_btn1:
                intent = new Intent(JishiYuyueActivity.this, DialogServiceActivity.class );
                System.out.println( "获取列表 传itemid " +itemId);
                intent.putExtra("itemId", itemId);//项目列表需要传入项目id
                intent.putExtra("position",positions[0]);
                startActivityForResult(intent,SERVICE_REQUEST_1);
                break;
            case R.id.jishi_yuyue_time: //时间弹框
            case R.id.jishi_yuyue_btn3:
                intent = new Intent(JishiYuyueActivity.this, DialogTimeActivity.class );
                System.out.println( "获取time 传itemid " +itemId);
                intent.putExtra("position",positions[2]);
                intent.putExtra("itemId",itemId);
                startActivityForResult(intent,TIME_REQUEST);
                break;
            case R.id.jishi_yuyue_appotime://上门时间
                // The Calendar is reused inside the listener first for the picked time and then
                // for now, so the formatted Date is taken before it is reset.
                final Calendar calendar = new GregorianCalendar();
                TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        Date date = calendar.getTime();
                        chooseHour = hourOfDay;
                        chooseMinute = minute;

                        //判断选中日期是不是今天 以及选中时间是否在当前时间之前
                        Date curDate = new Date();
                        // Captures the current hour, minute and day of month into fields; the
                        // submit check reuses these values from the last pick.
                        calendar.setTime(curDate);
                        curHour = calendar.get(Calendar.HOUR_OF_DAY);
                        curMinute = calendar.get(Calendar.MINUTE);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        // With no window date picked yet, the picked hour and minute are stored
                        // but the visit time is not shown and isSelectAppotime stays unset.
                        if(dateChoosed == null || dateChoosed.length() == 0){//用户没有选择日期
                        }else{
                            // Characters 8 and 9 of the date are read as the day of month, e.g. a
                            // yyyy-MM-dd string yields its dd part.
                            String dayStr = dateChoosed.substring(8,10);
                            chooseDayInt = Integer.parseInt(dayStr);
                            System.out.println("dateChoosed :"+dateChoosed);
                            System.out.println("chooseDayInt : "+chooseDayInt);
                            System.out.println("day : "+day);
                            System.out.println("hourOfDay : "+hourOfDay);
                            System.out.println("minute : "+minute);
                            System.out.println("curHour"+curHour);
                            System.out.println("curMinute"+curMinute);
                            // Only the day of month is compared with today, so the past-time check
                            // applies when the picked day number equals today's.
                            if((chooseDayInt == day && hourOfDay < curHour) || (chooseDayInt == day && hourOfDay == curHour && minute < curMinute))
                            {
                                Toast.makeText(JishiYuyueActivity.this,"今天的上门时间不能早于当前时间",Toast.LENGTH_SHORT).show();
                            } else {
                                appotime.setText(sdf.format(date));
                                isSelectAppotime = true;
                            }
                        }
                    }
                };
                // Opens at 08:00 in 24-hour mode, without regard to the current time or the picked
                // window.
                TimePickerDialog dialog = new TimePickerDialog(
                        this,
                        timeSetListener,
                        8,
                        0,
                        true);
                dialog.show();
                break;
            case R.id.jishi_yuyue_address: //地址弹框
            case R.id.jishi_yuyue_btn4:
                intent = new Intent(JishiYuyueActivity.this, DialogAddressActivity.class );
                intent.putExtra("position",positions[3]);
                startActivityForResult(intent,ADDRESS_REQUEST);
                break;
            case R.id.jishi_yuyue_zixun: //咨询
                // The dialog must be shown before its window takes the custom layout, since
                // findViewById on the window runs against that layout.
                alertDialog = new AlertDialog.Builder(this,R.style.dialogTheme).create();
                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(true);
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_delete);
                TextView dialogContent = (TextView) window.findViewById(R.id.dialog_delete_content);
                dialogContent.setText("是否拨打客服电话?");
                View cancelView = window.findViewById(R.id.dialog_delete_cancel);
                // Both buttons report back to this activity's onClick under their own ids, handled
                // by the dialog_delete cases below.
                cancelView.setOnClickListener(this);
                View okView = window.findViewById(R.id.dialog_delete_ok);
                okView.setOnClickListener(this);
                break;
            case R.id.jishi_yuyue_yuyue: //预约按钮
                // Checks run in a fixed order and only the first failure is shown: item, grade via
                // a non-empty price, window, visit hour, visit hour not past today, visit hour
                // inside the window, phone present, phone format, address.
                if(service1.getText().toString().length() == 0 || !isSelectService ){
                    Toast.makeText(this,"请选择服务项目",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(price.getText().toString())) {
                    Toast.makeText(this,"请选择项目等级",Toast.LENGTH_SHORT).show();
                }else if(time.getText().toString().length() == 0 || !isSelectTime ){
                    Toast.makeText(this,"请选择服务时段",Toast.LENGTH_SHORT).show();
                }else if(appotime.getText().toString().length() == 0 || !isSelectAppotime ){
                    Toast.makeText(this,"请选择上门时间",Toast.LENGTH_SHORT).show();
                } else if((chooseDayInt == day && chooseHour < curHour) || (chooseDayInt == day && chooseHour == curHour && chooseMinute < curMinute))
                {
                    Toast.makeText(JishiYuyueActivity.this,"今天的上门时间不能早于当前时间",Toast.LENGTH_SHORT).show();
                }
                else if((!time.getText().equals("21:00-次日8:00") && chooseHour < timeHour1)
                        || (!time.getText().equals("21:00-次日8:00") && chooseHour >= timeHour2)
                        || (time.getText().equals("21:00-次日8:00") && chooseHour >= 8 && chooseHour < 21)){
                    Toast.makeText(this,"上门时间需要在选择的服务时段内",Toast.LENGTH_LONG).show();
                } else if(phone.getText().toString().length() == 0){
                    Toast.makeText(this,"请输入联系电话",Toast.LENGTH_SHORT).show();
                } else if(!Utils.isPhoneNumber(phone.getText().toString()))
                {
                    Toast.makeText(this,"电话号码格式不符",Toast.LENGTH_SHORT).show();
                }
                else if(address.getText().toString().length() == 0 || !isSelectAddress ){
                    Toast.makeText(this,"请选择地址",Toast.LENGTH_SHORT).show();
                }else {
                    // Every pick is forwarded as an extra; date, dateId and addressId come from
                    // the dialog answers and serviceGradeSelectId from the ticked grade.
                    intent = new Intent(this,Pay_1_infoActivity.class);
                    intent.putExtra("recoveryId",itemId);
                    intent.putExtra("jishiName",jishiName);
                    intent.putExtra("serviceName",service1.getText().toString());
                    intent.putExtra("serviceGrade",gradeNameChecked);
                    intent.putExtra("date",dateChoosed);
                    intent.putExtra("dateId",chooseDateId);
                    intent.putExtra("time",time.getText().toString());
                    intent.putExtra("price",price.getText().toString());
                    intent.putExtra("address",address.getText().toString());
                    intent.putExtra("addressId",addressId);
                    intent.putExtra("phone",phone.getText().toString());
                    intent.putExtra("headerUrl",headerUrl);
                    intent.putExtra("appointmenttime",appotime.getText().toString());
                    intent.putExtra("serviceGradeSelectId",serviceGradeSelectId);
                    intent.putExtra("serviceItemName",serviceItemName);
                    startActivity(intent);
                }
                break;

            case R.id.dialog_delete_cancel:
                // Closes the dialog built in the zixun case.
                alertDialog.cancel();

                break;
            case R.id.dialog_delete_ok:

                // The number is read through Utils.SPGetString under the key servicePhone, with
                // the given fallback when nothing is stored.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"  + Utils.SPGetString(this,"servicePhone","10010")));
                startActivity(intent);

                alertDialog.cancel();
                break;
            default:
                break;

        }
    }


    int chooseHour;//选中的小时
    int chooseMinute;//选中的分钟
    /**
     * Written by the time picker listener and read again by the submit check.
     */
    int curHour,curMinute,day,chooseDayInt;//chooseDayInt为一个月内的天数

    /**
     *  点击服务等级rb 切换到相应rb，并更新价格
     * @param buttonIdx rb等级序号
     */
    private void switchButton(int buttonIdx){
        // Unchecks every other box, which calls onCheckedChanged for each with the box unchecked,
        // so those calls change nothing.
        int size = boxList.size();
        for(int i=0;i<size;i++){
            if(i!=buttonIdx){
                boxList.get(i).setChecked(false);
            }
        }
        // Needs mGradeEntities to hold an entry at buttonIdx, which getGrade provides for each
        // visible box.
        price.setText("¥"+mGradeEntities.get(buttonIdx).getGradePrice());
        serviceGradeSelectId = mGradeEntities.get(buttonIdx).getGradeId();

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts only when a box becomes checked; the grade name is read from the box label that
        // getGrade set.
        if(buttonView.isChecked()){
            gradeNameChecked = buttonView.getText().toString();
            // Maps the box id to its index in boxList and mGradeEntities, e.g. level3 maps to
            // index 2.
            switch (buttonView.getId()) {//当前点击的按钮id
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

            }
        }

    }

    //请求该项目对应的服务等级列表
    private void getGrade(int projectId) {//从其他页面传过来
        // Sends the item id and the stored login token; the reply is handled in onSuccess.
        RequestParams params = new RequestParams();
        params.put("projectId", projectId);//按服务项目ID获取价格（各个等级的费用）
        params.put("token", Utils.SPGetString(this, "loginToken", ""));
        MyHttp.getInstance(this).post(MyHttp.JISHI_YUYUE_GOODAT_GRADES, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("查询项目对应的所有等级list -请求 :" + response);
                try {
                    // A type of 100 carries the grade list; 101 carries a message that is shown as
                    // a toast.
                    if (response.getInt("type") == 100) {
                        //获取等级列表
                        JSONArray jsonArray = response.getJSONArray("list");
                        // Shows as many boxes as the reply has grades before they are labelled.
                        initCheckBoxes(jsonArray.length());

                        //清除之前所选项目的等级，保证序号与checkbox对应
                        mGradeEntities.clear();
                        // Box j gets the label of grade j and entity j gets its id, name and
                        // price, keeping the box index and list index equal for switchButton.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject ob = jsonArray.getJSONObject(j);
                            boxList.get(j).setText(ob.getString("memberProgradeRecordGradeName"));
                            GradeEntity mGradeEntity = new GradeEntity();
                            mGradeEntity.setGradeId(ob.getInt("memberProgradeRecordProid"));
                            mGradeEntity.setGradeName(ob.getString("memberProgradeRecordGradeName"));
                            mGradeEntity.setGradePrice(ob.getString("memberProgradeRecordPrice"));
                            mGradeEntities.add(mGradeEntity);
                        }

                    } else if (response.getInt("type") == 101) {
                        String msg = response.getString("msg");
                        Utils.ToastShort(JishiYuyueActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }




    /**
     * Holds one grade from the reply, with the price kept as the text that the price view shows
     * after a "¥" sign.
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
    public void onResume() { // 统计时长
        super.onResume(); // 统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
