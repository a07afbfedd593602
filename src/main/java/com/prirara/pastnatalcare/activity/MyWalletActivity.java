/*
 * Shows the user's wallet: balance and profit, the bound bank card, a profit-rule web page and a
 * paged list of money records. Each of the three POST requests carries the stored login token.
 * Each reply fills its part of the screen when its type is 100 and toasts its msg when the type is
 * 101. Card fields set by the wallet reply decide what the withdraw and card taps open, and
 * returning from any started screen refetches the wallet info and the rule page.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.MyWalletAdapter;
import com.prirara.pastnatalcare.bean.WalletRecordBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包页面
 */
public class MyWalletActivity extends Activity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.title_title)
	TextView title;
	
	@InjectView(R.id.wallet_yue)
	TextView yue;
	@InjectView(R.id.wallet_chongzhi)
	ImageButton charge;

	@InjectView(R.id.wallet_shouyi)
	TextView shouyi;
	@InjectView(R.id.wallet_tixian)
	ImageButton tixian;
	
	@InjectView(R.id.wallet_card_name)
	TextView cardName;
	@InjectView(R.id.wallet_card_number)
	TextView cardNumber;
	@InjectView(R.id.wallet_cardLayout)
	ViewGroup cardLayout;
	@InjectView(R.id.wallet_card_add)
	ImageButton addCard;
	@InjectView(R.id.wallet_rule)
	WebView webView;
	@InjectView(R.id.wallet_list)
	PullToRefreshListView pullToRefreshListView;
	
	/**
	 * Shared by the first load, pull-down and pull-up; records from each page are appended, and
	 * only pull-down clears them.
	 */
	MyWalletAdapter adapter;
	ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_mywallet);
	    // Must run after setContentView and before initView, because every injected field is
	    // looked up in the inflated layout.
	    ButterKnife.inject(this);
		
	    initView();
		initData();
		initListener();
	}
	private void initView() {
		title.setText("我的钱包");
		
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = pullToRefreshListView.getRefreshableView();
		adapter = new MyWalletAdapter(this, R.layout.listitem_wallet_record);
		listView.setAdapter(adapter);
		
	}
	private void initData() {
		// 获取我的钱包信息
		getWalletInfo();
		getwebUrl();
		// Loads page 1 of the records, since curPage starts at 1.
		getShouyi();
	}

	private void initListener() {
		back.setOnClickListener(this);
		charge.setOnClickListener(this);
		tixian.setOnClickListener(this);
		cardLayout.setOnClickListener(this);
		
		listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the enclosing ScrollView from intercepting this touch, so vertical drags
				// move or pull the list and not the page; returning false leaves the event to the
				// list's own handling.
				ScrollView sv = (ScrollView) findViewById(R.id.wallet_scroll);
				sv.requestDisallowInterceptTouchEvent(true);
				return false;
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.wallet_chongzhi:
			// Request codes 17 and 18 are not told apart on return; every result triggers the same
			// refresh.
			startActivityForResult(new Intent(this, RechargeActivity.class), 17);
			
			break;
			
		case R.id.wallet_tixian:
			//提示先添加银行卡或者跳转申请提现
			if(hasBankCard) {
				// Passes the profit text as displayed, including its ¥ prefix, e.g. "¥12.5".
				startActivityForResult(new Intent(this, withdrawCashActivity.class).putExtra("money", shouyi.getText().toString()), 18);
			} else {
				Toast.makeText(this, "请先添加银行卡", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.wallet_cardLayout:
			//银行卡信息,跳转添加银行卡或者查看绑定银行卡(可修改)
			if(hasBankCard) {
				Intent intent = new Intent(this, CheckBankCardActivity.class);
				intent.putExtra("cardholder", cardholder);
				intent.putExtra("bank", bank);
				intent.putExtra("number", cardNumberString);
				startActivityForResult(intent, 17);
			} else {
				Intent intent = new Intent(this, AddBandCardActivity.class);
				startActivityForResult(intent, 18);
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Runs for every result code, cancellation included, so balance and card state are
		// refetched after recharge, withdraw or card screens; the record list is not reloaded
		// here.
		getWalletInfo();
		getwebUrl();
	}
	/**
	 * Card state written by getWalletInfo's callback and read by onClick; false until a successful
	 * reply reports a bound card.
	 */
	boolean hasBankCard;
	String cardholder;
	String bank;
	String cardNumberString;
	private void getWalletInfo() {
		RequestParams params = new RequestParams();
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
	    MyHttp.getInstance(this).post(MyHttp.MY_WALLET, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("钱包信息 -请求 :"+response);
				try {
					if(response.getInt("type") == 100) {
						JSONObject object = response.getJSONObject("object");
						// Amounts go through Java's double formatting, so a balance of 10 shows as
						// "¥10.0" and 12.5 as "¥12.5".
						yue.setText("¥"+object.getDouble("userRechsrgeBalance"));
						shouyi.setText("¥"+object.getDouble("userProfit"));
						
						cardholder = object.getString("userBankCardUserName");
						// A card counts as bound only when both userBank and userBankCode are
						// present (not JSON null) and non-blank after trimming.
						if(object.isNull("userBank") || object.isNull("userBankCode")
								|| object.getString("userBank").toString().trim().length() == 0
								|| object.getString("userBankCode").toString().trim().length() == 0) {
							//未添加银行卡信息
							hasBankCard = false;
							addCard.setVisibility(View.VISIBLE);
							cardName.setText("添加银行卡");
							cardName.setTextColor(getResources().getColor(R.color.gray_text));
							cardNumber.setVisibility(View.GONE);
						} else {
							//已添加银行卡信息
							hasBankCard = true;
							addCard.setVisibility(View.GONE);
							cardName.setText(object.getString("userBank"));
							bank = object.getString("userBank");
							cardNumberString = object.getString("userBankCode");
							int length = cardNumberString.length();
							// Keeps only the last four characters, e.g. "123456789" is shown as
							// "尾号6789".
							String num = cardNumberString.substring(length-4,length);
							cardNumber.setText("尾号"+num);
							cardName.setTextColor(getResources().getColor(R.color.pink_text));
							cardNumber.setVisibility(View.VISIBLE);
						}

					} else if(response.getInt("type") == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(MyWalletActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void getwebUrl() {
		RequestParams params = new RequestParams();
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
	    MyHttp.getInstance(this).post(MyHttp.MY_WALLET_WEB, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("钱包中的收益规则网页 -请求 :"+response);
				try {
					if(response.getInt("type") == 100) {
						JSONObject object = response.getJSONObject("object");
						// The path is joined to the server base with a slash, e.g. a path
						// "rule.html" loads SERVER_ADD + "/rule.html".
						webView.loadUrl(MyHttp.SERVER_ADD+"/"+object.getString("profitRuleTextPath"));
						
					} else if(response.getInt("type") == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(MyWalletActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * listView刷新
	 */
	int curPage = 1;
	int totalPage = 0;
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Cleared before refetching so page 1 replaces the old records instead of being appended
		// to them.
		adapter.clear();
		curPage = 1;
		getShouyi();
		// Ends the refresh animation after a fixed 800 ms, whenever the request itself completes.
		handler.sendEmptyMessageDelayed(1, 800);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// curPage already points at the next page to fetch, so it exceeds totalPage once the last
		// page has loaded. With totalPage 2, loading pages 1 and 2 leaves curPage at 3, and the
		// next pull-up only toasts.
		if(curPage > totalPage) {
			Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(2, 0);
		} else {
			getShouyi();
		}
		handler.sendEmptyMessageDelayed(2, 800);
	}
	private void getShouyi() {
		RequestParams params = new RequestParams();
		// curPage is sent as the page to fetch and advanced only on a type 100 reply, so an error
		// reply leaves the next pull-up asking for the same page.
		params.put("curPage", curPage);
		params.put("token", Utils.SPGetString(this, "loginToken", ""));
	    MyHttp.getInstance(this).post(MyHttp.USER_SHOUYI, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("收益记录 -请求 :"+response);
				try {
					if(response.getInt("type") == 100) {
						JSONObject object = response.getJSONObject("object");
						totalPage = object.getInt("totalPage");
						//请求成功 curPage+1
						curPage+=1;
						
						// The records array is read from the top level of the reply, beside
						// "object", not from inside it.
						JSONArray list = response.getJSONArray("list");

						for(int i = 0; i < list.length(); i++) {
							JSONObject recordItem = list.getJSONObject(i);
							WalletRecordBean record = new WalletRecordBean();
							// The pattern puts date and time on two lines. memberMoneyRecordTime
							// is taken as epoch milliseconds, as Date(long) expects.
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd \n HH:mm");
							record.setTime(format.format(new Date(recordItem.getLong("memberMoneyRecordTime"))));
							record.setContent(recordItem.getString("memberMoneyRecordShare"));
							// Record type 1 is a credit and anything else a debit. The amount is
							// shown as sent, e.g. type 1 with 66.5 gives "+66.5".
							record.setMoney((recordItem.getInt("memberMoneyRecordType") == 1 ? "+":"-")+recordItem.getString("memberMoneyRecordAmount"));
							
							adapter.add(record);
						}
					} else if(response.getInt("type") == 101){
						String msg = response.getString("msg");
						Utils.ToastShort(MyWalletActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Both message codes end the pull-to-refresh animation; the refresh callbacks post them with a
	 * delay so the indicator stays visible briefly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				pullToRefreshListView.onRefreshComplete();
				break;
			case 2:
				pullToRefreshListView.onRefreshComplete();
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Paired with the call in onPause so the analytics agent can track time spent on this
		// screen.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}
}
