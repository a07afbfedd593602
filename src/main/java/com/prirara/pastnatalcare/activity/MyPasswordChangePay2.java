/*
 * Collects a six-character payment password through six input boxes, each with a dot image, and
 * then either passes it to a second copy of this screen or posts it to the server, depending on
 * the "type" extra. Typing one character moves focus to the next box and shows the dot of the box
 * just filled. Delete clears backward, and the checkbox hides or restores the dots. The next
 * button calls makePassword, which joins the boxes into the shared password buffer; the four
 * request methods send that buffer together with the login token. Changing a password takes two
 * instances: the first collects the old password, and the second receives it as the "oldPassword"
 * extra and sends both.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 *
 */
public class MyPasswordChangePay2 extends Activity implements View.OnClickListener, TextWatcher {

	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_title)
	TextView title;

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

	@InjectView(R.id.pay_3_next)
	ImageButton next; //输入完成

	@InjectView(R.id.pay_3_text1)
	TextView textView; //改变 提示语

	/**
	 * Filled by initView in layout order, so index i of editTexts and index i of images always
	 * refer to the same position. The focus and delete handlers rely on this pairing.
	 */
	EditText[] editTexts = new EditText[6];
	ImageView[] images = new ImageView[6];

	/**
	 * Values read from the "type" extra. 2 and 3 are the two steps of a change, and 4 and 5 both
	 * set a new password; 5 differs only in how the screen closes after success.
	 */
	public static final int TYPE_CHANGEPSD = 2; //修改密码：输入原密码
	public static final int TYPE_CHANGEPSD2 = 3; //修改密码：输入新密码
	public static final int TYPE_SETPSD = 4; //设置支付密码
	public static final int TYPE_SETPSD_FROMPAY2ACTIVITY = 5; //设置支付密码，完成后返回结果给 Pay_2_chooseActivity

	/**
	 * 当前activity的类型
	 * TYPE_CHANGEPSD 修改密码-输入原密码
	 * TYPE_CHANGEPSD2 修改密码-输入新密码
	 * TYPE_SETPSD    设置支付密码
	 * TYPE_SETPSD_FROMPAY2ACTIVITY  设置支付密码后返回支付页面
	 */
	int activityType;

	/**
	 * Rebuilt on each press of next, and read afterwards by the request methods and by the
	 * hand-off to the second step.
	 */
	StringBuffer password;
	
	/**
	 * Null unless this instance was started by the first step with the "oldPassword" extra.
	 */
	String oldPassword; //记录原密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypassword_pay2);
		ButterKnife.inject(this);
		initView();
		initData();
		initListener();
		// The buffer must exist before any click arrives, because makePassword calls setLength on
		// it.
		password = new StringBuffer();

		oldPassword = getIntent().getStringExtra("oldPassword");
	}

	private void initView() {
		title.setText("修改密码");
		// Defaults to TYPE_CHANGEPSD when the extra is missing, so a bare start asks for the old
		// password. Any other number matches no case and keeps the default prompt.
		activityType = getIntent().getIntExtra("type", TYPE_CHANGEPSD);
		switch (activityType) {
			case TYPE_CHANGEPSD:
				textView.setText("请输入原密码");
				break;
			case TYPE_CHANGEPSD2:
				textView.setText("请输入新密码");
				next.setImageResource(R.drawable.btn_password_ok);
				break;
			case TYPE_SETPSD:
			case TYPE_SETPSD_FROMPAY2ACTIVITY:
				title.setText("设置支付密码");
				textView.setText("请输入添加的密码");
				next.setImageResource(R.drawable.btn_complete);
				break;
		}
		// The array order must follow the boxes' screen order, because focus moves from index i to
		// index i+1.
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
	}

	/**
	 * All six boxes share this activity as their TextWatcher. afterTextChanged therefore cannot
	 * tell which box changed, and finds the target through focus instead.
	 */
	private void initListener() {
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		passw1.addTextChangedListener(this);
		passw2.addTextChangedListener(this);
		passw3.addTextChangedListener(this);
		passw4.addTextChangedListener(this);
		passw5.addTextChangedListener(this);
		passw6.addTextChangedListener(this);
		passwShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean show) {
				//如果为真则隐藏
				if (show) {
					// When show is true, all six dots are hidden whatever the boxes hold.
					for (int i = 0; i < images.length; i++) {
						images[i].setVisibility(View.GONE);
					}
				} else {
					//如果输入框中有内容，则显视圆点。
					for (int i = 0; i < editTexts.length; i++) {
						// When show is false, dots come back only for boxes that hold text. A dot
						// that is already visible stays visible, and empty boxes keep their
						// current state.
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
			case R.id.pay_3_next: //点击输入完成后的响应
				// On a short entry makePassword already shows the six-digit toast and returns an
				// empty string, so nothing else happens here.
				if (makePassword().length() != 6) {
				} else {
					// The first step does not finish. It starts a second instance on top with the
					// joined password, and that instance later sends it as oldPayPassword.
					if (activityType == TYPE_CHANGEPSD) {
						// 进入输入新密码的页面，并带上原密码
						Intent intent = new Intent(MyPasswordChangePay2.this, MyPasswordChangePay2.class);
						intent.putExtra("type", TYPE_CHANGEPSD2);
						intent.putExtra("oldPassword", password.toString());
						startActivity(intent);
					} else if (activityType == TYPE_CHANGEPSD2) { //进行修改密码
						// A stored "isCommonUser" flag chooses between the user endpoints and the
						// jishi endpoints. If the flag has never been stored, the user endpoints
						// are used.
						if (Utils.SPGetBoolean(this, "isCommonUser", true)) {
							userChangePayPassword();
						} else {
							jishiChangePayPassword();
						}
					} else if (activityType == TYPE_SETPSD || activityType == TYPE_SETPSD_FROMPAY2ACTIVITY) {
						if (Utils.SPGetBoolean(this, "isCommonUser", true)) {
							setUserPayPassword();
						} else {
							setJishiPayPassword();
						}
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

	@Override
	public void afterTextChanged(Editable s) {
		// Only a box holding exactly one character advances focus. Clearing a box leaves length 0,
		// so the clears done by onKeyDown do not move focus forward.
		if (s.toString().length() == 1) {//输入框中输入一个字符后
			toNextEditText(); //移动光标到next
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.out.println("ontouch");
		return super.onTouchEvent(event);
	}

	/**
	 * Moves focus from the box that has it to the next one, and sets the dot of the box just
	 * filled. The dot is shown unless the checkbox is checked.
	 */
	private void toNextEditText() {
		for (int i = 0; i < editTexts.length; i++) {
			// For indexes 0 to 4 the loop breaks after moving focus. It therefore reaches index 5
			// only when box 5 holds focus or no earlier box does.
			if (editTexts[i].isFocused()) {
				if (i + 1 < 6) {
					editTexts[i + 1].requestFocus();//当前焦点移动到next
					images[i].setVisibility(passwShow.isChecked() ? View.GONE : View.VISIBLE);
					break;
				}
			}
			//处理第六个文本框
			if (i == 5) {
				// The last box has no next box to focus, so only its own dot is set.
				images[5].setVisibility(passwShow.isChecked() ? View.GONE : View.VISIBLE);
			}
		}
	}

	/**
	 * Returns false in every case, so the key event is not marked as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("keydown");
		//下面这样处理是 当前焦点在编辑框中 点击删除键时
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			for (int i = 0; i < editTexts.length; i++) {
				//焦点所在的编辑框为空时，删除上一个编辑框的内容，焦点回到上一个编辑框，并隐藏对应的小圆点。
				if (editTexts[i].isFocused() && editTexts[i].getText().length() == 0) {
					//焦点在最后一个编辑框且小圆点显示时，隐藏小圆点
					if (i == 5 && images[i].isShown()) {
						// On the last, empty box with its dot shown, the first delete only hides
						// that dot.
						images[i].setVisibility(View.GONE);
					} else {
						if (i > 0) {
							// Example: focus is on empty index 3. Box 2 is cleared and takes
							// focus, and boxes 3 to 5 are cleared with their dots hidden. The
							// break stops the loop from reaching the box that now holds focus.
							images[i - 1].setVisibility(View.GONE);
							editTexts[i - 1].requestFocus();//焦点回到上一个edittext框中
							editTexts[i - 1].setText("");
							//清除光标后内容，光标前内容不管。
							for (int j = i; j < editTexts.length; j++) {
								editTexts[j].setText("");
								images[j].setVisibility(View.GONE);
							}
							break;
						} else if (i == 0) {
							// On the first box there is nothing before it, so it is only cleared
							// and its dot hidden.
							editTexts[i].setText("");
							images[i].setVisibility(View.GONE);
						}
					}
				}
			}
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the screen. A first-step instance below it, if any, stays in the stack.
			finish();
		}
		return false;
	}

	/**
	 * Example: the boxes hold 1, 2, 3, 4, 5 and 6, giving "123456" with length 6. If one box is
	 * empty, a toast is shown and the buffer stays empty, so the caller sees length 0.
	 */
	private String makePassword() {
		//每次重新拼接，避免重复点击时密码累加
		password.setLength(0);
		String passwordSegment1 = passw1.getText().toString();
		String passwordSegment2 = passw2.getText().toString();
		String passwordSegment3 = passw3.getText().toString();
		String passwordSegment4 = passw4.getText().toString();
		String passwordSegment5 = passw5.getText().toString();
		String passwordSegment6 = passw6.getText().toString();
		if (passwordSegment1.length() == 0 || passwordSegment2.length() == 0
				|| passwordSegment3.length() == 0 || passwordSegment4.length() == 0
				|| passwordSegment5.length() == 0 || passwordSegment6.length() == 0) {
			Toast.makeText(this, "请输入6位密码", Toast.LENGTH_SHORT).show();
		} else {
			password.append(passwordSegment1).append(passwordSegment2)
					.append(passwordSegment3).append(passwordSegment4)
					.append(passwordSegment5).append(passwordSegment6);
		}
		// Returns the buffer's contents, so the request methods can read the same value again
		// through the field.
		return password.toString();
	}

	/**
	 * 普通用户设置支付密码
	 */
	private void setUserPayPassword() {
		// Sends only the new password with the token. It relies on makePassword having filled the
		// buffer just before.
		RequestParams params = new RequestParams();
		params.put("payPassword", password.toString());
		String loginToken = Utils.SPGetString(this, "loginToken", "");
		params.put("token", loginToken);
		MyHttp.getInstance(this).post(MyHttp.SET_PAYPASSWORD, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// A response type of 100 takes the success path and 101 shows the server's
					// msg. Any other type does nothing, and a JSON parse error is only printed.
					if (response.getInt("type") == 100) {
						Toast.makeText(MyPasswordChangePay2.this, "支付密码设置成功", Toast.LENGTH_SHORT).show();


						// A caller expecting a result gets RESULT_OK and this screen closes.
						if (activityType == TYPE_SETPSD_FROMPAY2ACTIVITY) {
							Intent intent = new Intent(MyPasswordChangePay2.this, Pay_2_chooseActivity.class);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							// FLAG_ACTIVITY_CLEAR_TOP: if a MyPasswordActivity is already lower in
							// the task, the activities above it close and it comes back to the
							// front.
							Intent intent = new Intent(MyPasswordChangePay2.this, MyPasswordActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(MyPasswordChangePay2.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 普通用户 修改支付密码
	 */
	private void userChangePayPassword() {
		RequestParams params = new RequestParams();
		// oldPassword comes from the first step's extra. newPayPassword is the value just joined
		// on this screen.
		params.put("oldPayPassword", oldPassword);
		params.put("newPayPassword", password.toString());
		String loginToken = Utils.SPGetString(this, "loginToken", "");
		params.put("token", loginToken);
		MyHttp.getInstance(this).post(MyHttp.CHANGE_PAYPASSWORD, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("修改支付密码 -请求 :" + response);
				try {
					if (response.getInt("type") == 100) {
						Toast.makeText(MyPasswordChangePay2.this, "支付密码修改成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(MyPasswordChangePay2.this, MyPasswordActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(MyPasswordChangePay2.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Same flow as setUserPayPassword, but posted to the jishi address.
	 */
	private void setJishiPayPassword() {
		RequestParams params = new RequestParams();
		params.put("payPassword", password.toString());
		String loginToken = Utils.SPGetString(this, "loginToken", "");
		params.put("token", loginToken);
		MyHttp.getInstance(this).post(MyHttp.JISHI_ADD_PAYPASSWORD, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("jishi 设置支付密码 -请求 :" + response);
				try {
					if (response.getInt("type") == 100) {
						Toast.makeText(MyPasswordChangePay2.this, "支付密码设置成功", Toast.LENGTH_SHORT).show();
						if (activityType == TYPE_SETPSD_FROMPAY2ACTIVITY) {
							Intent intent = new Intent(MyPasswordChangePay2.this, Pay_2_chooseActivity.class);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							Intent intent = new Intent(MyPasswordChangePay2.this, MyPasswordActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(MyPasswordChangePay2.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * jishi修改支付密码
	 */
	private void jishiChangePayPassword() {
		// Same flow as userChangePayPassword, but posted to the jishi address. It handles the
		// result in the same way.
		RequestParams params = new RequestParams();
		params.put("oldPayPassword", oldPassword);
		params.put("newPayPassword", password.toString());
		String loginToken = Utils.SPGetString(this, "loginToken", "");
		params.put("token", loginToken);
		MyHttp.getInstance(this).post(MyHttp.JISHI_CHANGE_PAYPASSWORD, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("jishi 修改支付密码 -请求 :" + response);
				try {
					if (response.getInt("type") == 100) {
						Toast.makeText(MyPasswordChangePay2.this, "支付密码修改成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(MyPasswordChangePay2.this, MyPasswordActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(MyPasswordChangePay2.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * MobclickAgent.onResume here and onPause below mark this screen's visible period for
	 * analytics. They must stay paired.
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
