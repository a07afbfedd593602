/*
 * Collects a six-character password through six one-character boxes with masking dots, then,
 * depending on the "type" extra, pays from balance, pays a friend transfer, pays a commission, or
 * steps through a password change. onCreate binds views, reads extras and sets up the screen,
 * loads a rules page into the WebView, and wires listeners. Confirming starts a chain of server
 * posts: a password check followed by either commonPay (and for transfers friendTransfer) or
 * jishiPayCheck. Every step's handler is a PayStepHandler, which keeps payRequests above zero
 * while the chain runs so confirm is ignored until it ends.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.MyPayCompleteListener;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for back, next and confirm, and as the one TextWatcher shared by all
 * six password boxes.
 */
public class Pay_3_endActivity extends Activity implements View.OnClickListener,
		TextWatcher {

	/**
	 * Values of the "type" extra; initView switches on them to set the title and layout, and
	 * onClick sends only TYPE_MYTOOLS to the commission check.
	 */
	public static final int TYPE_PAY = 0;
	public static final int TYPE_TRANSFER = 1;
	public static final int TYPE_CHANGEPSD = 2;
	public static final int TYPE_CHANGEPSD2 = 3;
	public static final int TYPE_MYTOOLS = 19;

	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_title)
	TextView title;
	@InjectView(R.id.pay_3_count)
	TextView count;
	/**
	 * Index i holds the box for digit i+1; it is filled in initView and read in parallel with
	 * images, whose index i holds that box's dot.
	 */
	EditText[] editTexts = new EditText[6];
	@InjectView(R.id.pay_3_txt1)
	EditText passw1;
	@InjectView(R.id.pay_3_txt2)
	EditText passw2;
	@InjectView(R.id.pay_3_txt3)
	EditText passw3;
	@InjectView(R.id.pay_3_txt4)
	EditText passw4;
	@InjectView(R.id.pay_3_txt5)
	EditText passw5;
	@InjectView(R.id.pay_3_txt6)
	EditText passw6;
	/**
	 * Rebuilt by makePassword on each confirm; the request methods read it afterwards, so
	 * makePassword must run before any of them.
	 */
	StringBuilder password;
	/**
	 * Requests of the check-and-pay chain still in flight, counted by PayStepHandler; 确认 starts a
	 * chain only at 0.
	 */
	int payRequests;
	ImageView[] images = new ImageView[6];
	@InjectView(R.id.pay_3_img1)
	ImageView dot1;
	@InjectView(R.id.pay_3_img2)
	ImageView dot2;
	@InjectView(R.id.pay_3_img3)
	ImageView dot3;
	@InjectView(R.id.pay_3_img4)
	ImageView dot4;
	@InjectView(R.id.pay_3_img5)
	ImageView dot5;
	@InjectView(R.id.pay_3_img6)
	ImageView dot6;
	@InjectView(R.id.pay_3_passwState)
	CheckBox passwShow;
	@InjectView(R.id.pay_3_beizhu)
	WebView webView;
	@InjectView(R.id.pay_3_queren)
	ImageButton querenBtn;
	@InjectView(R.id.pay_3_layout1)
	ViewGroup topLayout;
	@InjectView(R.id.pay_3_bottom)
	ViewGroup bottomLayout;
	@InjectView(R.id.pay_3_bottomDivider)
	View bottomDivider;
	@InjectView(R.id.pay_3_next)
	ImageButton next;
	@InjectView(R.id.pay_3_text1)
	TextView textView;
	/**
	 * Static, so it is shared by every instance; successful non-transfer payments call it with
	 * payTypeId before finishing.
	 */
	public static MyPayCompleteListener mPayCompleteListener;

	int activityType;
	int payTypeId;
	int friendId;
	int jishiId;
	int toolsId;
	int toolsCount;

	StringBuilder builder;

	public static void setOnPayCompleteListener(
			MyPayCompleteListener payCompleteListener) {
		mPayCompleteListener = payCompleteListener;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_3_yue);

		// Must run before initView, which reads the injected fields.
		ButterKnife.inject(this);
		initView();
		initData();
		initListener();
	}

	private void initView() {

		Intent intent = getIntent();
		// Without a "type" extra the screen behaves as a balance payment.
		activityType = intent.getIntExtra("type", TYPE_PAY);
		payTypeId = intent.getIntExtra("payType", 0);
		jishiId = intent.getIntExtra("jishiId", 0);
		toolsId = intent.getIntExtra("toolsId", 0);
		toolsCount = intent.getIntExtra("toolsCount", 0);

		password = new StringBuilder();

		switch (activityType) {
		case TYPE_PAY:
			title.setText("余额支付");
			count.setText(intent.getStringExtra("priceLast"));
			break;
		case TYPE_TRANSFER:
			title.setText("好友转账");
			querenBtn.setImageResource(R.drawable.btn_zhuanzhang_conf);
			count.setText(intent.getStringExtra("priceLast"));
			friendId = intent.getIntExtra("friendId", 0);
			break;
		// The first password-change step hides the amount, confirm area and rules page and shows
		// next instead, so only the boxes and the prompt remain.
		case TYPE_CHANGEPSD:
			title.setText("修改密码");
			next.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			bottomDivider.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);

			textView.setText("请输入原密码");

			break;
		case TYPE_CHANGEPSD2:
			title.setText("修改密码");
			next.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			bottomDivider.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);

			textView.setText("请输入新密码");

			break;
		case TYPE_MYTOOLS:
			title.setText("佣金支付");
			count.setText(intent.getStringExtra("priceLast"));
			break;
		default:
			break;
		}

		builder = new StringBuilder();

		editTexts[0] = passw1;
		editTexts[1] = passw2;
		editTexts[2] = passw3;
		editTexts[3] = passw4;
		editTexts[4] = passw5;
		editTexts[5] = passw6;

		images[0] = dot1;
		images[1] = dot2;
		images[2] = dot3;
		images[3] = dot4;
		images[4] = dot5;
		images[5] = dot6;

	}

	private void initData() {
		getwebUrl();
	}

	private void initListener() {
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		querenBtn.setOnClickListener(this);

		passw1.addTextChangedListener(this);
		passw2.addTextChangedListener(this);
		passw3.addTextChangedListener(this);
		passw4.addTextChangedListener(this);
		passw5.addTextChangedListener(this);
		passw6.addTextChangedListener(this);

		// Checked hides every dot; unchecked shows dots only for boxes holding text, e.g. with
		// boxes 1 to 3 filled, dots 0 to 2 reappear and 3 to 5 stay hidden.
		passwShow
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							for (int i = 0; i < images.length; i++) {
								images[i].setVisibility(View.GONE);
							}
						} else {
							for (int i = 0; i < editTexts.length; i++) {
								if (editTexts[i].getText().toString().length() != 0) {
									images[i].setVisibility(View.VISIBLE);
								}
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		// Opens a fresh instance of this screen as the second password-change step; nothing typed
		// here is passed along.
		case R.id.pay_3_next:
			startActivity(new Intent(this, Pay_3_endActivity.class).putExtra(
					"type", TYPE_CHANGEPSD2));
			break;

		case R.id.pay_3_queren:
			String password = makePassword();
			// The length check fails when makePassword returned an empty string; payRequests above
			// zero means a chain is still running, so a second tap during it does nothing.
			if (password.length() == 6 && payRequests == 0) {
				if (activityType == TYPE_MYTOOLS) {
					checkJishiPayPassword();
				} else {
					checkPayPassword();
				}
			}
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Each filled box holds one character, which moves focus forward; clearing a box leaves length
	 * 0 and does not move.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() == 1) {
			toNextEditText();
		}
	}

	/**
	 * Finds the focused box i, moves focus to box i+1 and shows dot i unless the show-password box
	 * is checked. The loop only reaches i == 5 when none of boxes 0 to 4 matched, and then it
	 * shows dot 5 without moving focus.
	 */
	private void toNextEditText() {
		for (int i = 0; i < editTexts.length; i++) {
			if (editTexts[i].isFocused() && i + 1 < editTexts.length) {
				editTexts[i + 1].requestFocus();
				images[i].setVisibility(passwShow.isChecked() ? View.GONE
						: View.VISIBLE);
				break;
			}
			if (i == 5) {
				images[5].setVisibility(passwShow.isChecked() ? View.GONE
						: View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts on the focused box only while it is empty. Example: boxes 0 to 2 filled, focus on
		// empty box 3; DEL clears box 2, moves focus there, hides dot 2, and clears boxes 3 to 5
		// and their dots.
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			for (int i = 0; i < editTexts.length; i++) {
				if (editTexts[i].isFocused()
						&& editTexts[i].getText().length() == 0) {
					// On the last box with its dot still shown, the first DEL only hides the dot.
					if (i == 5 && images[i].isShown()) {
						images[i].setVisibility(View.GONE);
					} else if (i > 0) {
						images[i - 1].setVisibility(View.GONE);
						editTexts[i - 1].requestFocus();
						editTexts[i - 1].setText("");
						for (int j = i; j < editTexts.length; j++) {
							editTexts[j].setText("");
							images[j].setVisibility(View.GONE);
						}
					} else if (i == 0) {
						editTexts[i].setText("");
						images[i].setVisibility(View.GONE);
					}
					break;
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returning false leaves the key unhandled here, so the system's default handling still
		// runs after these steps.
		return false;
	}

	/**
	 * Concatenates the six boxes in order; if any box is empty it shows a prompt and returns an
	 * empty string, which the caller's length check rejects.
	 */
	private String makePassword() {
		String pwd1 = passw1.getText().toString();
		String pwd2 = passw2.getText().toString();
		String pwd3 = passw3.getText().toString();
		String pwd4 = passw4.getText().toString();
		String pwd5 = passw5.getText().toString();
		String pwd6 = passw6.getText().toString();

		password = new StringBuilder("");
		if (pwd1.length() != 0 && pwd2.length() != 0 && pwd3.length() != 0
				&& pwd4.length() != 0 && pwd5.length() != 0
				&& pwd6.length() != 0) {
			password.append(pwd1).append(pwd2).append(pwd3).append(pwd4)
					.append(pwd5).append(pwd6);
		} else {
			Toast.makeText(Pay_3_endActivity.this, "请输入6位密码", Toast.LENGTH_SHORT)
					.show();
		}
		return password.toString();

	}

	/**
	 * Posts the password and the stored login token. A type 100 answer continues to commonPay and
	 * 101 shows the server's msg; any other type ends the chain silently.
	 */
	private void checkPayPassword() {
		RequestParams params = new RequestParams();
		params.put("password", password.toString());
		params.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp.getInstance(this).post(MyHttp.PAY_PASSWORD_CHECK, params,
				new PayStepHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// Runs first so this step's count drops, while the next step's handler
						// raises it again before the post, keeping payRequests above zero between
						// steps.
						super.onSuccess(statusCode, headers, response);
						System.out.println("验证用户支付密码 -请求 :" + response);
						try {
							if (response.getInt("type") == 100) {
								commonPay();
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(Pay_3_endActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Same check as checkPayPassword for commission payments, but with the key payPassWord and a
	 * different endpoint; success continues to jishiPayCheck.
	 */
	private void checkJishiPayPassword() {
		RequestParams params = new RequestParams();
		params.put("payPassWord", password.toString());
		params.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp.getInstance(this).post(MyHttp.JISHI_PASSWORD_CHECK, params,
				new PayStepHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("验证康复师支付密码 -请求 :" + response);
						try {
							if (response.getInt("type") == 100) {
								jishiPayCheck();
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(Pay_3_endActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 余额支付，不包括康复师的余额支付，接口也不同<br>
	 */
	private void commonPay() {
		RequestParams params = new RequestParams();
		// Sends the amount text without its first character, e.g. "X20.5" becomes "20.5".
		params.put("price", count.getText().toString().substring(1));
		params.put("paytype", payTypeId);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
		MyHttp.getInstance(this).post(MyHttp.PAY, params,
				new PayStepHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("用户余额支付 -请求 :" + response);
						try {
							if (response.getInt("type") == 100) {
								Toast.makeText(Pay_3_endActivity.this,
										"支付成功", Toast.LENGTH_SHORT).show();
								// A transfer is paid first and then recorded: the same amount,
								// parsed as a double, goes to friendTransfer.
								if (activityType == TYPE_TRANSFER) {
									double moneyDouble = Double
											.parseDouble(Pay_3_endActivity.this.count
													.getText().toString().substring(1));
									friendTransfer(moneyDouble);
								} else {
									// Other types report completion through the static listener
									// and then close the screen.
									mPayCompleteListener
											.onPayComplete(payTypeId);
									finish();
								}
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(Pay_3_endActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 好友转账
	 */
	public void friendTransfer(double moneyDouble) {

		// Sends the friend id, the amount and the password again with the login token. On type 100
		// it opens MyFriendActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities
		// above an existing instance in the task, this screen included.
		RequestParams params = new RequestParams();
		params.put("friendId", friendId);
		params.put("money", moneyDouble);
		params.put("payPassword", password.toString());
		params.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp.getInstance(this).post(MyHttp.USER_TRANSFER, params,
				new PayStepHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("好友转账 -请求 :" + response);
						try {
							if (response.getInt("type") == 100) {
								startActivity(new Intent(
										Pay_3_endActivity.this,
										MyFriendActivity.class)
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(Pay_3_endActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Last step of a commission payment: sends quantity and goods id with the login token but no
	 * password, which the earlier check already covered. Type 100 shows a toast, notifies the
	 * listener with payTypeId and finishes.
	 */
	public void jishiPayCheck() {
		RequestParams params = new RequestParams();
		params.put("number", toolsCount);
		params.put("goodsId", toolsId);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));

		MyHttp.getInstance(this).post(MyHttp.JISHI_PAY_CHECK, params,
				new PayStepHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("康复师佣金支付验证余额 -请求 :"
								+ response);

						try {
							if (response.getInt("type") == 100) {
								Toast.makeText(Pay_3_endActivity.this, "支付成功",
										Toast.LENGTH_SHORT).show();
								mPayCompleteListener.onPayComplete(payTypeId);
								finish();
							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(Pay_3_endActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 支付web信息 */
	private void getwebUrl() {

		// Uses a plain JsonHttpResponseHandler, so this request is not counted in payRequests and
		// never blocks confirm.
		RequestParams params = new RequestParams();

		MyHttp.getInstance(this).post(MyHttp.PAY_WEB, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("支付页面网页 -请求 :" + response);

						try {
							if (response.getInt("type") == 100) {

								JSONObject jsonObject = response
										.getJSONObject("object");
								// The page address is the server base, a slash and the relative
								// path from the answer's object.
								webView.loadUrl(MyHttp.SERVER_ADD
										+ "/"
										+ jsonObject.getString("payruleTextpath"));

							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(Pay_3_endActivity.this, msg);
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
		// Analytics session tracking; the onResume and onPause calls are kept in pairs.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	/**
	 * The handler of one step of the check-and-pay chain. Its request counts from the handler's
	 * creation, just before the post, to the delivery of its parsed answer, which the library posts
	 * after the request's finish. A step's onSuccess calls this onSuccess first and then posts the
	 * next step, so the count never drops to 0 between two steps.
	 */
	private class PayStepHandler extends JsonHttpResponseHandler {
		/**
		 * The handler is built as the argument of post, so the count rises before the request is
		 * sent.
		 */
		PayStepHandler() {
			payRequests++;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Each terminal callback lowers the count by one. Step handlers override only this
			// JSONObject variant and call it first; array answers and failures run these bare
			// versions, which end the chain and let confirm work again.
			payRequests--;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
			payRequests--;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			payRequests--;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
			payRequests--;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			payRequests--;
		}
	}
}
