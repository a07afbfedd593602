/*
 * Shows the second step of the private customization flow. It reads the period id passed in by
 * Customize1Activity, fetches the list of user states from the server, shows each as a radio
 * button, and forwards both ids to Customize3Activity. The request's callback fills mList and
 * sends message 273, and mHandler then adds the buttons. The check listener keeps itemId equal to
 * the checked button's tag, and onClick reads it when next is pressed. Previous finishes this
 * screen, while the title back button returns to MainActivity.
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

/**
 * 第二个私人定制界面
 * */
public class Customize2Activity extends Activity implements View.OnClickListener {

	@InjectView(R.id.title_back)
	ImageButton mTitleBack;
	@InjectView(R.id.title_title)
	TextView mTitleTitle;
	@InjectView(R.id.customize_2_img)
	ImageView mCustomize2Img;
	@InjectView(R.id.customize_2_icon1)
	ImageView mIcon1;
	@InjectView(R.id.customize_2_icon2)
	ImageView mIcon2;
	@InjectView(R.id.customize_2_icon3)
	ImageView mIcon3;
	@InjectView(R.id.customize_2_radioGrup)
	RadioGroup mCustomize2RadioGrup;
	@InjectView(R.id.customize_2_next)
	ImageButton mCustomize2Next;
	@InjectView(R.id.customize_2_previous)
	ImageButton mCustomize2Previous;

	List<RadioEntity> mList; // 所有的状况
	int periodId; // 时期的id
	/**
	 * Server id of the checked state, taken from the checked button's tag; it is 0 until a button
	 * is checked.
	 */
	int itemId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customize2);
		ButterKnife.inject(this);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		mTitleTitle.setText("私人定制");
		mList = new ArrayList<RadioEntity>();

	}

	private void initData() {
		// A missing extra gives 0, which is forwarded unchanged to the next screen. The request
		// below sends no parameters, so the state list does not depend on the period.
		periodId = getIntent().getIntExtra("periodId", 0);
		getAllRadio();
	}

	/**
	 * 动态的添加View
	 * */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only 273, sent by getAllRadio after mList is filled, adds buttons. One button is
			// added per entry in list order, each carrying its server id as an Integer tag that
			// the check listener casts back.
			if (msg.what == 273) {
				for (int i = 0; i < mList.size(); i++) {
					RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(
							RadioGroup.LayoutParams.MATCH_PARENT, R.dimen.y88);
					layoutParam.height = getResources().getDimensionPixelSize(
							R.dimen.y88);
					layoutParam.width = getResources().getDimensionPixelSize(
							R.dimen.x400);
					layoutParam.topMargin = getResources()
							.getDimensionPixelSize(R.dimen.y25);
					RadioButton mRadioButton = new RadioButton(
							Customize2Activity.this);
					mRadioButton.setTextAppearance(Customize2Activity.this,
							R.style.CustomRadioBtn);
					// The transparent drawable hides the radio indicator, leaving the selector
					// background to show the checked state.
					mRadioButton.setButtonDrawable(R.color.transparent);
					mRadioButton.setText(mList.get(i).getName());
					mRadioButton.setTag(mList.get(i).getId());
					int tag = (Integer) mRadioButton.getTag();
					 System.out.println("getId()------"+mList.get(i).getId()+" tag "+tag);
					mRadioButton.setGravity(Gravity.CENTER);
					mRadioButton
							.setBackgroundResource(R.drawable.selector_rect_red_conner);
					mRadioButton.setLayoutParams(layoutParam);
					mCustomize2RadioGrup.addView(mRadioButton);
				}
			}
		}
	};

	private void initListener() {
		mTitleBack.setOnClickListener(this);
		mCustomize2Next.setOnClickListener(this);
		mCustomize2Previous.setOnClickListener(this);
		mCustomize2RadioGrup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// The loop ignores checkedId and scans every child. At most one is
						// checked, so itemId becomes its tag; it stays unchanged when nothing is
						// checked.
						for (int i = 0; i < group.getChildCount(); i++) {
							RadioButton radioButton = (RadioButton) group
									.getChildAt(i);
							if (radioButton.isChecked()) {
								itemId = (Integer) radioButton.getTag();
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// CLEAR_TOP closes any activities above an existing MainActivity in the task, such as
			// both customization screens, and tag 0 is passed as an extra.
			startActivity(new Intent(this,MainActivity.class)
			.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			.putExtra("tag", 0));
			break;
		case R.id.customize_2_next: // 跳转到第三个定制界面
			System.out.println(
					"状况的id "+itemId+"时期id "+periodId);
			// -1 means no state is chosen. With a selection, the first screen's period id and the
			// chosen state id go on together as periodId and stateId.
			if (mCustomize2RadioGrup.getCheckedRadioButtonId() == -1) {
				Utils.ToastShort(this, "请先选择状况");
			} else {
				Intent intent = new Intent(this, Customize3Activity.class);
				intent.putExtra("periodId", periodId);
				intent.putExtra("stateId", itemId);
				startActivity(intent);
			}
			break;
		case R.id.customize_2_previous:// 上一步 返回上一个界面
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求服务器的所有的RadioBtn
	 * */
	private void getAllRadio() {
		RequestParams params = new RequestParams();
		MyHttp.getInstance(this).post(MyHttp.CUSTOMIZE_SITUATION, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("查询所有的时期 -请求 :" + response);
						try {
							// 获取全部的状况
							if (response.getInt("type") == 100) {
								JSONArray jsonList = response
										.getJSONArray("list");
								mList.clear();
								for (int i = 0; i < jsonList.length(); i++) {
									JSONObject temp = jsonList
											.getJSONObject(i);
									RadioEntity entity = new RadioEntity();
									entity.setId(temp.getInt("userStatusId"));
									entity.setName(temp
											.getString("userStatusName"));
									mList.add(entity);
								}
								mHandler.sendEmptyMessage(273);
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(Customize2Activity.this, msg);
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
		// Pairs with the onPause call below for page tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
