/*
 * Shows one order's details to either a customer or a therapist, and drives the order through its
 * start, finish, cancel and rating steps on the server. onCreate reads the role flag from
 * preferences and the order id, therapist id and entry type from the Intent. getDingdanDetail then
 * posts for the order and fills the views in its JSON callback. That callback picks the bottom
 * button's image and click action from the order's state fields, in a fixed order where later
 * blocks override earlier ones. Each button action posts one request with the order id and the
 * saved login token, and on a type of 100 it hides the bottom bar.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.prirara.pastnatalcare.widget.RoundImageView;
import com.prirara.pastnatalcare.widget.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页
 */
public class DingdanDetailActivity extends Activity implements OnClickListener {
	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_title)
	TextView title;

	// 基本信息
	@InjectView(R.id.dingdan_detail_header)
	RoundImageView header;
	@InjectView(R.id.dingdan_detail_tag)
	ImageView tag;
	@InjectView(R.id.dingdan_detail_name)
	TextView name;
	/**
	 * Shows the project name; its layout id is dingdan_detail_item.
	 */
	@InjectView(R.id.dingdan_detail_item)
	TextView service1;
	@InjectView(R.id.dingdan_detail_time)
	TextView time;
	@InjectView(R.id.dingdan_detail_timeCount)
	TextView timeCount;
	@InjectView(R.id.dingdan_detail_price)
	TextView price;
	@InjectView(R.id.dingdan_detail_address)
	TextView address;
	@InjectView(R.id.dingdan_detail_phone)
	TextView phone;

	// 技师上下钟
	@InjectView(R.id.dingdan_detail_jishi_bottom1)
	View bottom1;
	/**
	 * This is the single action button. The detail callback swaps its image and listener, while
	 * the action methods hide the surrounding bottomLayout.
	 */
	@InjectView(R.id.dingdan_detail_bottomBtn)
	ImageButton bottomBtn;
	@InjectView(R.id.dingdan_detail_bottomLayout)
	ViewGroup bottomLayout;
	@InjectView(R.id.dingdan_detail_jishi_cancel)
	ImageButton btnJishiQuxian;
	@InjectView(R.id.dingdan_detail_jishi_start)
	ImageButton btnJishiQShangzhong;

	// 用户评价
	@InjectView(R.id.dingdan_detail_pingjiaLayout)
	ViewGroup pingjiaLayout;
	/**
	 * The three rating bars show serviceReviews, attitudeReviews and ontimeReviews, in that order.
	 * They become editable only when the customer is asked to rate.
	 */
	@InjectView(R.id.dingdan_detail_ratingbar1)
	RatingBar ratingbar1;
	@InjectView(R.id.dingdan_detail_ratingbar2)
	RatingBar ratingbar2;
	@InjectView(R.id.dingdan_detail_item_2)
	TextView level;
	@InjectView(R.id.dingdan_detail_ratingbar3)
	RatingBar ratingbar3;

	/**
	 * Commission block holding the deduction, the reward and the total. It is filled only for a
	 * therapist viewing a finished order.
	 */
	@InjectView(R.id.dingdan_detail_koufei)
	TextView mKoufei;
	@InjectView(R.id.dingdan_detail_award)
	TextView mAward;
	@InjectView(R.id.dingdan_detail_moneycount)
	TextView mMoneycount;
	@InjectView(R.id.dingdan_detail_yongjin)
	LinearLayout mYongjinLayout;

	/**
	 * txtLeft and txtRight frame the name text; onCreate chooses their wording by role.
	 */
	@InjectView(R.id.dingdan_detail_txtleft)
	TextView txtLeft;
	@InjectView(R.id.dingdan_detail_txtright)
	TextView txtRight;

	/**
	 * itemId is the order id sent in every request, and jishiId is the therapist id used to open a
	 * profile. A value of 0 in either means the Intent extra was absent.
	 */
	int itemId, jishiId;
	/**
	 * Entry type from the Intent. A value other than the three constants below fails every
	 * equality check against them.
	 */
	int activityType = TYPE_COMMON;
	/**
	 * Read once in onCreate with a default of true, so a missing preference is treated as a
	 * customer. The JSON callback branches on this field.
	 */
	boolean isCommonUser;// 是否普通用户登录
	public static final int TYPE_COMMON = 0;// 从列表进页面
	public static final int TYPE_FINISH = 5;// 从已完成列表进页面
	public static final int TYPE_CANCEL = 6;// 从已取消列表进页面

	/**
	 * The order of steps matters. inject must run after setContentView so the ids exist, and the
	 * extras must be read before initData, because initData sends itemId in its request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingdan_detail);
		ButterKnife.inject(this);

		isCommonUser = Utils.SPGetBoolean(this, "isCommonUser", true);
		if (!isCommonUser) {// 技师登录
			txtLeft.setText("为客户 ");
			txtRight.setText(" 服务");
		} else {// 普通用户登录
			txtLeft.setText("康复师 ");
			txtRight.setText(" 将为您服务");
		}

		title.setText("我的订单");

		Intent intent = getIntent();
		// An absent type extra gives TYPE_COMMON, and an absent itemId or jishiId gives 0.
		activityType = intent.getIntExtra("type", TYPE_COMMON);
		itemId = intent.getIntExtra("itemId", 0);
		jishiId = intent.getIntExtra("jishiId", 0);

		// Only the name row is hidden. The header image stays visible and still opens the profile
		// when jishiId is non-zero.
		if (activityType == TYPE_FINISH || activityType == TYPE_CANCEL) {
			// 已完成和已取消不能查看别人详情
			txtLeft.setVisibility(View.GONE);
			name.setVisibility(View.GONE);
			txtRight.setVisibility(View.GONE);
		}

		// initData only starts the asynchronous request, so listeners are attached before any
		// detail has arrived.
		initData();
		initListener();
	}

	private void initData() {
		getDingdanDetail();

	}

	/**
	 * The bottom button is not wired here; it gets its listener later, from the detail callback.
	 */
	private void initListener() {
		back.setOnClickListener(this);
		header.setOnClickListener(this);
		name.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// name and header share one case. The profile opens only when jishiId is non-zero, so taps
		// do nothing if the Intent lacked jishiId. fromCollect is passed as the fixed value
		// 0x1234.
		switch (v.getId()) {
		case R.id.dingdan_detail_name:
		case R.id.dingdan_detail_header:
			// 跳到技师信息页面
			if (jishiId != 0)
				startActivity(new Intent(this, JishiInfoActivity.class)
						.putExtra("itemId", jishiId).putExtra("fromCollect",
								0x1234));
			break;

		case R.id.title_back:
			// RESULT_OK is set on every tap of the title back button, whatever happened on the
			// screen.
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the role and the order id to MyHttp.DINGDAN_DETAIL. Unlike the action requests, it
	 * sends no token.
	 */
	private void getDingdanDetail() {
		RequestParams params = new RequestParams();
		boolean isCommon = Utils.SPGetBoolean(this, "isCommonUser", true);
		// Role code for the server: 2 for a customer and 1 for a therapist. It comes from the same
		// preference and default as isCommonUser.
		params.put("type", isCommon ? 2 : 1);
		params.put("id", itemId);

		MyHttp.getInstance(this).post(MyHttp.DINGDAN_DETAIL, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("订单详情 -请求 :" + response);

						int type;
						try {
							type = response.getInt("type");
							// A type of 100 carries the order under "object", and 101 carries a
							// message to toast. Any other value leaves the screen unchanged.
							if (type == 100) {
								JSONObject object = response
										.getJSONObject("object");
								// A customer sees the therapist's name and photo, and a therapist
								// sees the customer's code and photo. Image URLs are SERVER_ADD,
								// then a slash, then the stored path.
								if (isCommonUser) {
									name.setText(object
											.getString("recoveryName"));
									ImageLoader.getInstance()
											.displayImage(
													MyHttp.SERVER_ADD
															+ "/"
															+ object.getString("recoveryPhoto"),
													header,
													MyApplication.options_user);
								} else {
									name.setText(object.getString("userCode"));
									// When userPhoto is JSON null the load is skipped, and the
									// header keeps its current image.
									if (!object.isNull("userPhoto")) {
										ImageLoader
												.getInstance()
												.displayImage(
														MyHttp.SERVER_ADD
																+ "/"
																+ object.getString("userPhoto"),
														header,
														MyApplication.options_user);
									}
								}

								service1.setText(object
										.getString("projectName"));
								level.setText(object
										.getString("projectGradeName"));
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy.MM.dd HH:mm");
								// orderAppointmenttime is read as milliseconds since the epoch. It
								// is formatted with the pattern above in the device's default time
								// zone.
								Date date = new Date(
										object.getLong("orderAppointmenttime"));
								String strDate = format.format(date);
								time.setText(strDate);
								// Duration and price are shown as given. For example,
								// serviceprojectDuration 60 becomes 60分钟 and orderPrice 199
								// becomes ￥199.
								timeCount.setText(object
										.getString("serviceprojectDuration")
										+ "分钟");
								price.setText("￥"
										+ object.getString("orderPrice"));
								address.setText(object
										.getString("userAddressName"));
								phone.setText(object
										.getString("orderContactPhone"));

								// Each getDouble result is cast to float for its rating bar. These
								// are the same three fields that userEnd sends back.
								ratingbar1.setRating((float) object
										.getDouble("serviceReviews"));
								ratingbar2.setRating((float) object
										.getDouble("attitudeReviews"));
								ratingbar3.setRating((float) object
										.getDouble("ontimeReviews"));

								// This first pass over orderConductState sets up the bottom bar.
								// The role switch below and the TYPE_FINISH block run afterwards
								// and may override it.
								switch (object.getInt("orderConductState")) {// 订单状态
								case 1:
									// In state 1 a customer gets a cancel button, which first asks
									// for confirmation in a dialog.
									if (isCommonUser) { // 普通用户登录,没点击上钟
										bottomLayout.setVisibility(View.VISIBLE);
										bottomBtn.setVisibility(View.VISIBLE);
										bottomBtn
												.setImageResource(R.drawable.btn_user_cancel);
										bottomBtn
												.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														System.out
																.println("用户取消订单");
														// show() runs first, and only then is the custom
														// layout put on the dialog's window. This way it
														// replaces the content the dialog builds when shown.
														// The views inside are looked up from that window.
														final AlertDialog dialog = new AlertDialog.Builder(
																DingdanDetailActivity.this)
																.create();
														dialog.show();
														dialog.setCanceledOnTouchOutside(true);
														Window window = dialog
																.getWindow();

														window.setContentView(R.layout.dialog_delete);
														TextView content = (TextView) window
																.findViewById(R.id.dialog_delete_content);
														content.setText("取消订单将扣取订单总价的20%作为服务费,"
																+ " 是否取消订单?");

														Button btnNo = (Button) window
																.findViewById(R.id.dialog_delete_cancel);
														Button btnYes = (Button) window
																.findViewById(R.id.dialog_delete_ok);

														btnYes.setText("是");
														btnNo.setText("否");
														// Yes starts the cancel request and closes the
														// dialog at once, without waiting for the reply. No
														// only closes the dialog.
														btnYes.setOnClickListener(new OnClickListener() {
															@Override
															public void onClick(
																	View v) {
																// YES
																userCancel();
																dialog.cancel();
															}
														});
														btnNo.setOnClickListener(new OnClickListener() {
															@Override
															public void onClick(
																	View v) {
																dialog.cancel();
															}
														});
													}
												});

									} else {// 技师点击上钟,其他跟用户一样.
										// In state 1 a therapist gets the start button, which
										// calls jishiStart.
										bottomLayout.setVisibility(View.VISIBLE);
										bottomBtn.setVisibility(View.VISIBLE);
										bottomBtn
												.setImageResource(R.drawable.btn_jishi_shangzhong);
										bottomBtn
												.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														jishiStart();
													}
												});
									}
									break;
								// State 2 hides the bottom bar for both roles; only the toast text
								// differs.
								case 2: // 服务开始
									if (isCommonUser) { // 普通用户登录
										Toast.makeText(
												DingdanDetailActivity.this,
												"正在服务中", Toast.LENGTH_SHORT)
												.show();
										bottomLayout.setVisibility(View.GONE);
									} else {// 技师登录
										Toast.makeText(
												DingdanDetailActivity.this,
												"已点击上钟, 等待用户确认",
												Toast.LENGTH_SHORT).show();
										bottomLayout.setVisibility(View.GONE);
									}
									break;
								case 3: // 技师点击下钟
									// State 3 acts only for TYPE_COMMON, then splits by role. A
									// customer gets editable ratings and a submit button wired
									// straight to userEnd. A therapist gets the bar hidden.
									if (activityType == TYPE_COMMON) {
										if (isCommonUser
												&& activityType == TYPE_COMMON) {
											Toast.makeText(
													DingdanDetailActivity.this,
													"请对康复师作出评价",
													Toast.LENGTH_SHORT).show();

											pingjiaLayout
													.setVisibility(View.VISIBLE);
											bottomBtn
													.setVisibility(View.VISIBLE);
											bottomLayout
													.setVisibility(View.VISIBLE);
											bottomBtn
													.setImageResource(R.drawable.btn_dingdan_tijiao);
											ratingbar1.setIsIndicator(false);
											ratingbar2.setIsIndicator(false);
											ratingbar3.setIsIndicator(false);
											bottomBtn
													.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															userEnd();
														}
													});
										} else {// 技师登录
											Toast.makeText(
													DingdanDetailActivity.this,
													"已点击下钟, 等待对方确认",
													Toast.LENGTH_SHORT).show();
											bottomLayout.setVisibility(View.GONE);
										}
									}

									break;

								case 4:// 用户取消订单
									Toast.makeText(DingdanDetailActivity.this,
											"已点击取消订单,等待对方确认",
											Toast.LENGTH_SHORT).show();
									// State 4 hides the bar for either role.
									bottomLayout.setVisibility(View.GONE);
									break;
								default:
									break;
								}

								// Second pass, per role: a customer uses orderConductStateRec and
								// a therapist uses orderConductStateUser. It runs after the first
								// switch, so any case here that sets a listener replaces the
								// earlier one. For example, state 1 with Rec 2 turns the
								// customer's cancel button into the start button.
								if (isCommonUser) { // userlogin
									switch (object.getInt("orderConductStateRec")) {
									case 2:
										// Skipped when orderConductState is already 2, where the
										// first pass hid the bar.
										if (object.getInt("orderConductState") != 2) {
											bottomLayout
													.setVisibility(View.VISIBLE);
											bottomBtn
													.setVisibility(View.VISIBLE);
											bottomBtn
													.setImageResource(R.drawable.btn_dingdan_shangzh);
											bottomBtn
													.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															userStart();
														}
													});
										}
										break;
									case 3: // 技师已下钟
										// Same rating setup as state 3 above, but this submit
										// listener checks the ratings first. With Rec 3 it
										// replaces the unchecked listener set there.
										pingjiaLayout.setVisibility(View.VISIBLE);
										bottomLayout.setVisibility(View.VISIBLE);
										bottomBtn.setVisibility(View.VISIBLE);
										bottomBtn
												.setImageResource(R.drawable.btn_dingdan_tijiao);
										ratingbar1.setIsIndicator(false);
										ratingbar2.setIsIndicator(false);
										ratingbar3.setIsIndicator(false);
										bottomBtn
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														// Each rating is truncated to int, so any value
														// below 1, such as 0.5, counts as not given and
														// blocks the submit.
														if (((int) ratingbar1
																.getRating()) == 0
																|| ((int) ratingbar2
																		.getRating()) == 0
																|| ((int) ratingbar3
																		.getRating()) == 0) {
															Toast.makeText(
																	DingdanDetailActivity.this,
																	"请先完成评价后再提交",
																	Toast.LENGTH_SHORT)
																	.show();
														} else
															userEnd();
													}
												});
										break;
									case 4:
										// Shows only a toast; the bar keeps whatever the first
										// pass set.
										Toast.makeText(DingdanDetailActivity.this,
												"订单已取消", Toast.LENGTH_LONG)
												.show();

										break;
									default:
										break;
									}
								} else { // 技师login
									switch (object
											.getInt("orderConductStateUser")) {
									case 2: // user点击上钟
										// The finish button is added unless orderConductState is
										// 3.
										if (object.getInt("orderConductState") != 3) {
											bottomLayout
													.setVisibility(View.VISIBLE);
											bottomBtn
													.setVisibility(View.VISIBLE);
											bottomBtn
													.setImageResource(R.drawable.btn_jishi_xiazhong);
											bottomBtn
													.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															jishiEnd();
														}
													});
										}

										break;

									case 3:
										// 已完成: 无操作
										if (activityType != TYPE_FINISH)// 从已完成列表进入,跳过
											Toast.makeText(
													DingdanDetailActivity.this,
													"服务已完成", Toast.LENGTH_LONG)
													.show();
										break;
									case 4: // 用户取消订单
										if (activityType != TYPE_CANCEL) {// 从已取消项目进入,无操作
											Toast.makeText(
													DingdanDetailActivity.this,
													"用户已取消订单, 请点击取消按钮确认",
													Toast.LENGTH_LONG).show();
											// Only the bar is made visible here; bottomBtn keeps
											// its current visibility.
											bottomLayout
													.setVisibility(View.VISIBLE);
											bottomBtn
													.setImageResource(R.drawable.btn_user_cancel);
											bottomBtn
													.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															jishiCancel();
														}
													});
										}
										break;

									default:
										break;
									}

								}

								// 已完成:显示佣金
								if (activityType == TYPE_FINISH && !isCommonUser) {
									// The commission block appears only when recoveryCommissionOne
									// is non-zero and both the deduction and the reward are
									// non-null. If recoveryCommissionOne is missing, getInt throws
									// JSONException and the callback ends here.
									if (object.getInt("recoveryCommissionOne") != 0
											&& !object
													.isNull("orderRecoveryDeduction")
											&& !object
													.isNull("orderRecoveryReward")) {
										mYongjinLayout.setVisibility(View.VISIBLE);
										// Concatenating with an empty string prints the double as
										// Java formats it, so 12 becomes 12.0.
										mKoufei.setText(""
												+ object.getDouble("orderRecoveryDeduction"));
										mAward.setText(""
												+ object.getDouble("orderRecoveryReward"));
										mMoneycount.setText(""
												+ object.getDouble("recoveryCommissionOne"));
									}
								}

								// 已完成:无法操作
								if (activityType == TYPE_FINISH) {
									// This block runs last, so for TYPE_FINISH it overrides every
									// earlier choice. The ratings are shown read-only and the
									// bottom bar is hidden.
									pingjiaLayout.setVisibility(View.VISIBLE);
									ratingbar1.setIsIndicator(true);
									ratingbar2.setIsIndicator(true);
									ratingbar3.setIsIndicator(true);
									bottomLayout.setVisibility(View.GONE);
								}

							} else if (type == 101) {
								// The server's own message text is shown as given.
								String msg = response.getString("msg");
								Utils.ToastShort(DingdanDetailActivity.this,
										msg);
							}
						} catch (JSONException e) {
							// A missing or mistyped field stops the update at that point. Views
							// set before it keep their new values, and the rest stay as laid out.
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 康复师取消订单
	 */
	private void jishiCancel() {
		// The therapist confirms a customer's cancel through DINGDAN_CANCEL_JISHI. The token comes
		// from preferences, or an empty string if none is saved.
		RequestParams params = new RequestParams();
		params.put("id", itemId);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp.getInstance(this).post(MyHttp.DINGDAN_CANCEL_JISHI, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("康复师取消订单 -请求 :" + response);

						int type;
						try {
							type = response.getInt("type");
							if (type == 100) {
								bottomLayout.setVisibility(View.GONE);
								Toast.makeText(DingdanDetailActivity.this,
										"订单已取消", Toast.LENGTH_SHORT).show();
							} else if (type == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(DingdanDetailActivity.this,
										msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 用户取消订单
	 */
	private void userCancel() {
		// 没点击上钟
		RequestParams params = new RequestParams();
		// Posts to DINGDAN_CANCEL_USER. On success the bar is hidden and the toast says the
		// therapist must confirm, which matches state 4 on the next load.
		params.put("id", itemId);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp.getInstance(this).post(MyHttp.DINGDAN_CANCEL_USER, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("user取消订单 -请求 :" + response);

						int type;
						try {
							type = response.getInt("type");
							if (type == 100) {
								bottomLayout.setVisibility(View.GONE);
								Toast.makeText(DingdanDetailActivity.this,
										"等待康复师确认", Toast.LENGTH_SHORT).show();
							} else if (type == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(DingdanDetailActivity.this,
										msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 康复师上钟
	 */
	private void jishiStart() {
		// Posts to DINGDAN_START_JISHI. On success the bar is hidden and the toast says the
		// customer must confirm the start.
		RequestParams params = new RequestParams();
		params.put("id", itemId);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp.getInstance(this).post(MyHttp.DINGDAN_START_JISHI, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("康复师上钟 -请求 :" + response);

						int type;
						try {
							type = response.getInt("type");
							if (type == 100) {
								bottomLayout.setVisibility(View.GONE);
								Toast.makeText(DingdanDetailActivity.this,
										"等待用户确认上钟", Toast.LENGTH_SHORT).show();
							} else if (type == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(DingdanDetailActivity.this,
										msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 用户上钟
	 */
	private void userStart() {
		// The customer confirms the start through DINGDAN_START_USER. On success the bar is
		// hidden.
		RequestParams params = new RequestParams();
		params.put("id", itemId);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp.getInstance(this).post(MyHttp.DINGDAN_START_USER, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("user 上钟 -请求 :" + response);

						int type;
						try {
							type = response.getInt("type");
							if (type == 100) {
								bottomLayout.setVisibility(View.GONE);
								Toast.makeText(DingdanDetailActivity.this,
										"服务开始", Toast.LENGTH_SHORT).show();
							} else if (type == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(DingdanDetailActivity.this,
										msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 康复师下钟
	 */
	private void jishiEnd() {
		// The therapist ends the service through DINGDAN_END_JISHI. On success the bar is hidden
		// and the toast says the customer's rating is awaited.
		RequestParams params = new RequestParams();
		params.put("id", itemId);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp.getInstance(this).post(MyHttp.DINGDAN_END_JISHI, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("康复师下钟 -请求 :" + response);

						int type;
						try {
							type = response.getInt("type");
							if (type == 100) {
								bottomLayout.setVisibility(View.GONE);
								Toast.makeText(DingdanDetailActivity.this,
										"等待用户评价", Toast.LENGTH_SHORT).show();
							} else if (type == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(DingdanDetailActivity.this,
										msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 用户下钟&评价
	 */
	private void userEnd() {
		// Sends the current ratings as floats, such as 4.5, with the order id. It uses the same
		// keys the detail response uses.
		RequestParams params = new RequestParams();
		params.put("id", itemId);
		params.put("ontimeReviews", ratingbar3.getRating());
		params.put("attitudeReviews", ratingbar2.getRating());
		params.put("serviceReviews", ratingbar1.getRating());
		params.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp.getInstance(this).post(MyHttp.DINGDAN_END_USER, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("user 下钟&&评价 -请求 :" + response);

						int type;
						try {
							type = response.getInt("type");
							// On success the ratings are locked and the bar hidden, with no toast.
							if (type == 100) {
								ratingbar1.setIsIndicator(true);
								ratingbar2.setIsIndicator(true);
								ratingbar3.setIsIndicator(true);
								bottomLayout.setVisibility(View.GONE);
							} else if (type == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(DingdanDetailActivity.this,
										msg);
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
		// MobclickAgent.onResume here and onPause below must stay paired so the analytics session
		// for this screen is recorded.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
