/*
 * Shows one therapist record: it reads itemId and distance from the launching intent, posts itemId
 * with the stored login token to MyHttp.JISHI_DETAIL, and fills the bound views from the "object"
 * in the reply. onCreate must inject views, then run initView, which sets itemId, before getData
 * sends the request, and only then attach listeners. likeState is shared by the detail reply, the
 * like button handler and the zan/zanCancel replies, and it decides which request a tap sends. The
 * other buttons share a screen, call the stored service phone after a confirm dialog, or open
 * JishiYuyueActivity with the values currently shown.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself handles back, share, call and booking taps, plus both buttons of the call
 * dialog. The like button gets its own listener.
 */
public class JishiInfoActivity extends Activity implements View.OnClickListener {

	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_button)
	ImageButton likeBtn;
	@InjectView(R.id.title_button1)
	ImageButton shareBtn;
	@InjectView(R.id.title_title)
	TextView name;
	@InjectView(R.id.jishi_info_header)
	CircleImageView header;
	@InjectView(R.id.jishi_info_tag)
	ImageView tag;
	@InjectView(R.id.jishi_info_gender)
	TextView gender;
	@InjectView(R.id.jishi_info_age)
	TextView age;
	@InjectView(R.id.jishi_info_state)
	TextView signState;
	@InjectView(R.id.jishi_info_distance)
	TextView distance;
	@InjectView(R.id.jishi_info_level)
	TextView level;
	@InjectView(R.id.jishi_info_time)
	TextView time;
	@InjectView(R.id.jishi_info_year)
	TextView workYears;
	@InjectView(R.id.jishi_info_stars)
	RatingBar stars;
	@InjectView(R.id.jishi_info_goodat)
	TextView goodat;
	@InjectView(R.id.jishi_info_describe)
	WebView describe;
	@InjectView(R.id.jishi_info_zixun)
	ImageButton zixun;
	@InjectView(R.id.jishi_info_yuyue)
	ImageButton yuyue;
	@InjectView(R.id.jishi_info_distanceleft)
	TextView mJishiInfoDistanceleft;
	@InjectView(R.id.jishi_info_distanceright)
	TextView mJishiInfoDistanceright;
	/**
	 * Defaults to 0 when the intent has no "itemId". It is sent as recoveryID by all three
	 * requests and passed on to the share and booking screens.
	 */
	int itemId;
	boolean isFromDingdan;
	int fromCollect;
	/**
	 * Stays null until the detail reply arrives, so a booking tap before then passes null.
	 */
	String headerUrl;
	/**
	 * Created on each call-button tap. The cancel and ok cases in onClick use it, and those
	 * buttons exist only inside this dialog.
	 */
	AlertDialog alertDialog;

	/**
	 * Stays 0 until the detail reply sets it. 2 means collected and 3 means not collected, and the
	 * like handler ignores any other value, including this initial 0.
	 */
	int likeState = 0;
	String goodatString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jishi_info);
		ButterKnife.inject(this);
		fromCollect = getIntent().getIntExtra("fromCollect", 0);
		// Must precede initData, because getData reads the itemId that initView sets.
		initView();
		initData();
		initListensr();
	}

	private void initView() {
		// With this flag the distance value and both of its labels are hidden. The setText below
		// still runs.
		if (fromCollect == 0x1234) {
			// 我的收藏页面进来,不隐藏like按钮, 隐藏距离
			distance.setVisibility(View.GONE);
			// 同时隐藏距离左右文字
			mJishiInfoDistanceleft.setVisibility(View.GONE);
			mJishiInfoDistanceright.setVisibility(View.GONE);
		}
		distance.setText(getIntent().getStringExtra("distance"));
		itemId = getIntent().getIntExtra("itemId", 0);
	}

	private void initData() {
		getData();
	}

	private void initListensr() {
		back.setOnClickListener(this);
		zixun.setOnClickListener(this);
		yuyue.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		likeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing "isLogin" preference counts as logged out and only shows a toast.
				if (!Utils.SPGetBoolean(JishiInfoActivity.this, "isLogin",
						false)){
					Toast.makeText(JishiInfoActivity.this, "登录后才能收藏", Toast.LENGTH_SHORT).show();
				}else{
					// The tap only sends a request; the icon and likeState change once the server
					// replies with type 100.
					if(likeState == 2){
						//已经收藏
						zanCancel();
					}else if(likeState == 3){
						//没有收藏
						zan();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		case R.id.title_button1:
			intent = new Intent(this, ShareActivity.class);
			intent.putExtra("title", name.getText().toString());
			intent.putExtra("type", ShareActivity.TYPE_JISHI);
			intent.putExtra("id", itemId);
			startActivity(intent);
			break;
		case R.id.jishi_info_zixun:
			// The custom layout is installed after show(), because showing the dialog installs its
			// own default content, which would replace any layout set earlier.
			alertDialog = new AlertDialog.Builder(this, R.style.dialogTheme)
					.create();
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(true);
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.dialog_delete);
			TextView content = (TextView) window
					.findViewById(R.id.dialog_delete_content);
			content.setText("是否拨打客服电话?");
			window.findViewById(R.id.dialog_delete_cancel).setOnClickListener(
					this);
			window.findViewById(R.id.dialog_delete_ok)
					.setOnClickListener(this);
			break;
		case R.id.jishi_info_yuyue:
			// A user who is not logged in goes to the login screen. A logged-in user whose
			// "isCommonUser" is false gets a toast instead; when that preference is absent it
			// defaults to true, so the booking screen opens.
			if (!Utils.SPGetBoolean(this, "isLogin", false)) {
				startActivity(new Intent(this, LoginActivity0.class));
			} else {
				if (!Utils.SPGetBoolean(this, "isCommonUser", true)) {
					Toast.makeText(this, "康复师不可参与", Toast.LENGTH_SHORT).show();
				} else {
					// These extras copy whatever text the views hold at tap time, which is layout
					// default text if the detail reply has not arrived yet.
					intent = new Intent(this, JishiYuyueActivity.class);
					intent.putExtra("itemId", itemId);
					intent.putExtra("gender", gender.getText().toString());
					intent.putExtra("age", age.getText().toString());
					intent.putExtra("distance", distance.getText().toString());
					intent.putExtra("jishiName", name.getText().toString());
					intent.putExtra("headerUrl", headerUrl);
					startActivity(intent);
				}
			}
			break;
		case R.id.dialog_delete_cancel:
			alertDialog.cancel();
			break;
		case R.id.dialog_delete_ok:
			// ACTION_CALL starts the call without a dialer step, using the stored "servicePhone"
			// or the fallback number. The dialog is closed afterwards.
			Intent mIntent = new Intent(
					Intent.ACTION_CALL,
					Uri.parse("tel:"
							+ Utils.SPGetString(JishiInfoActivity.this,
									"servicePhone", "10010")));
			startActivity(mIntent);
			// 关闭对话框
			alertDialog.cancel();
			break;
		default:
			break;
		}
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put("recoveryID", itemId);
		params.put("token",
				Utils.SPGetString(this, "loginToken", ""));
		System.out.println("jishi 详情" + "params" + "recoveryID=" + itemId);
		MyHttp.getInstance(this).post(MyHttp.JISHI_DETAIL, params,
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("jishi 详情" + " -请求 :" + response);
						try {
							// Type 100 fills the views, type 101 toasts the server's msg, and any
							// other type is ignored. A missing key throws JSONException partway
							// through, leaving the views set before it filled and the rest
							// unchanged.
							if (response.getInt("type") == 100) {
								JSONObject object = response
										.getJSONObject("object");
								name.setText(object.getString("recoveryName"));
								age.setText(object.getString("recoveryAge"));
								ImageLoader
										.getInstance()
										.displayImage(
												MyHttp.SERVER_ADD
														+ '/'
														+ object.getString("recoveryPhoto"),
												header,
												MyApplication.options_user);
								// Built the same way as the image URL above, so the booking screen
								// gets the exact photo address.
								headerUrl = MyHttp.SERVER_ADD
										+ '/'
										+ object.getString("recoveryPhoto");
								// recoveryJobtime is read as epoch milliseconds and formatted in
								// the device time zone; for example, 0 becomes "1970.01.01" in
								// UTC. The result is shown in the workYears view.
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy.MM.dd");
								Date date = new Date(object
										.getLong("recoveryJobtime"));
								String time1 = sdf.format(date);
								level.setText(object.getString("gradeName"));
								workYears.setText(time1);
								time.setText(object
										.getInt("recoveryTotalorder") + "单");
								// Only 1 maps to the first label; any other value shows the
								// second.
								gender.setText(object.getInt("recoveryGender") == 1 ? "男"
										: "女");
								describe.loadUrl(MyHttp.SERVER_ADD
										+ "/"
										+ object.getString("recoveryTextPath"));
								// The rating arrives as a string and is parsed, for example "4.5"
								// gives four and a half stars.
								stars.setRating(Float.parseFloat(object
										.getString("recoveryComprehensiveReviews")));
								likeState = object.getInt("recoveryCollectionState");
								
								goodatString = object.getString("recoverywelProjiect");
								goodat.setText(goodatString);
								// The icon mirrors likeState: white for 2, transparent for every
								// other value.
								if(likeState == 2){
									//收藏
									likeBtn.setImageResource(R.drawable.icon_like_white);
								}else{
									likeBtn.setImageResource(R.drawable.icon_like_trans);
								}
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(JishiInfoActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Adds the favourite. Only a type 100 reply switches the icon and sets likeState to 2, so a
	 * failed request leaves the state as it was.
	 */
	private void zan() {
		RequestParams params = new RequestParams();
		params.put("recoveryID", itemId);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.JISHI_ZAN, params,
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("收藏康复师" + " -请求 :" + response);
						try {
							if (response.getInt("type") == 100) {
								likeBtn.setImageResource(R.drawable.icon_like_white);
								likeState = 2;
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(JishiInfoActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
	
	/**
	 * Reverse of zan: a type 100 reply restores the transparent icon and sets likeState to 3.
	 */
	private void zanCancel() {
		RequestParams params = new RequestParams();
		params.put("recoveryID", itemId);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.JISHI_ZAN_CANCEL, params,
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("取消收藏康复师" + " -请求 :" + response);
						try {
							if (response.getInt("type") == 100) {
								likeBtn.setImageResource(R.drawable.icon_like_trans);
								likeState = 3;
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(JishiInfoActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
	
	/**
	 * onResume and onPause forward to MobclickAgent so the analytics SDK can time this screen's
	 * session; each call must be paired with the other.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
