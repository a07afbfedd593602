/*
 * Shows a text box for feedback or, when the "type" extra is TYPE_SIGN, for a signing request, and
 * posts its trimmed text to the server. send rejects blank input with a toast, then picks
 * MY_OPINION or JISHI_OPINION from a stored preference; both requests carry the text and the saved
 * login token. On a reply whose type is 100 the page toasts and closes, on 101 it toasts the
 * server's msg.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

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
 * 意见反馈、我想签约的提交页面
 */
public class MyOpinionActivity extends Activity{
	
	@InjectView(R.id.opinion_title)
	TextView title;
	@InjectView(R.id.opinion_text)
	EditText text;
	
	public static final int TYPE_OPINION = 0;
	public static final int TYPE_SIGN = 1;
	/**
	 * Any type other than TYPE_SIGN keeps the layout's own title and hint.
	 */
	int activityType = TYPE_OPINION;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myopinion);
		ButterKnife.inject(this);
		
		activityType = getIntent().getIntExtra("type", TYPE_OPINION);
		
		if(activityType==TYPE_SIGN){
			title.setText("我想签约");
			text.setHint("写签约申请...");
		}
		
	}
	
	@OnClick(R.id.opinion_back)
	public void back(){
		finish();
	}
	
	/**
	 * Trimming first makes input of only spaces count as empty: "   " trims to length 0 and shows
	 * the toast instead of sending.
	 */
	@OnClick(R.id.opinion_button)
	public void send(){
		// 点击发送意见反馈的请求
		if(text.getText().toString().trim().length()!=0){
			// When the "isCommonUser" preference is missing it counts as true. True posts to
			// MY_OPINION and false to JISHI_OPINION.
			if(Utils.SPGetBoolean(MyOpinionActivity.this, "isCommonUser", true))
				sendUserOpinion();
			else
				sendjishiOpinion();
		}else{
			Toast.makeText(MyOpinionActivity.this, "请先输入内容再提交", Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * 用户端的意见反馈
	 */
	private void sendUserOpinion() {
		// Trims the text again, the same way send checked it, so the server gets no leading or
		// trailing spaces.
		RequestParams params = new RequestParams();
		params.put("messageContent", text.getText().toString().trim());
		params.put("token", Utils.SPGetString(MyOpinionActivity.this, "loginToken", ""));
		MyHttp.getInstance(MyOpinionActivity.this).post(MyHttp.MY_OPINION, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("发送意见 -请求 :"+response);
				try {
					// A reply with any other type changes nothing on screen, and a missing "type"
					// or "msg" key makes getInt or getString throw, which the catch only prints.
					if(response.getInt("type")==100){
						// 提交成功
						Toast.makeText(MyOpinionActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						MyOpinionActivity.this.finish();
					}else if(response.getInt("type")==101){
						// 异常
						String reason = response.getString("msg");
						Utils.ToastShort(MyOpinionActivity.this, reason);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 技师端的意见反馈
	 */
	private void sendjishiOpinion() {
		RequestParams params = new RequestParams();
		params.put("messageContent", text.getText().toString().trim());
		params.put("token", Utils.SPGetString(MyOpinionActivity.this, "loginToken", ""));
		MyHttp.getInstance(MyOpinionActivity.this).post(MyHttp.JISHI_OPINION, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("jishi 发送意见 -请求 :"+response);
				try {
					if(response.getInt("type")==100){
						// 提交成功
						Toast.makeText(MyOpinionActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						MyOpinionActivity.this.finish();
					}else if(response.getInt("type")==101){
						// 异常
						String reason = response.getString("msg");
						Utils.ToastShort(MyOpinionActivity.this, reason);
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
		// Reports this screen to the Umeng analytics agent, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
