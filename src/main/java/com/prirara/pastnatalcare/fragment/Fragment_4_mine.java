/*
 * Shows a profile screen whose content depends on a stored flag: ordinary users see one panel, and
 * workers see another with relabeled summary tiles. onCreateView binds the views, reads the flag
 * into the static isCommonUser, shows the matching panel and routes every row's click to onClick,
 * which either opens an activity or signs out. Summary data is requested from the server only when
 * onHiddenChanged reports the fragment shown. The reply fills the bound views unless they have
 * already been reset. An EventBus subscription lasts from onCreate to onDestroy and replaces the
 * avatar whenever a Uri event is posted.
 */
package com.prirara.pastnatalcare.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.activity.AboutActivity;
import com.prirara.pastnatalcare.activity.MyFriendActivity;
import com.prirara.pastnatalcare.activity.MyInfoActivity;
import com.prirara.pastnatalcare.activity.MyLearnActivity;
import com.prirara.pastnatalcare.activity.MyLocationActivity;
import com.prirara.pastnatalcare.activity.MyMessagenActivity;
import com.prirara.pastnatalcare.activity.MyOpinionActivity;
import com.prirara.pastnatalcare.activity.MyPasswordActivity;
import com.prirara.pastnatalcare.activity.MyTicketActivity;
import com.prirara.pastnatalcare.activity.MyWalletActivity;
import com.prirara.pastnatalcare.activity.WToolActivity;
import com.prirara.pastnatalcare.activity.WWorkActivity;
import com.prirara.pastnatalcare.activity.WYongjinActivity;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_4_mine extends Fragment implements View.OnClickListener {

	@InjectView(R.id.mine_layout_A)
	ViewGroup userLayout;
	@InjectView(R.id.mine_layout_B)
	ViewGroup workerLayout;
	@InjectView(R.id.mine_layout_2_money)
	ViewGroup w_yongjin;
	@InjectView(R.id.mine_layout_2_work)
	ViewGroup w_paiban;
	@InjectView(R.id.mine_layout_2_tools)
	ViewGroup w_tools;
	@InjectView(R.id.mine_layout_2_password)
	ViewGroup w_password;
	@InjectView(R.id.mine_layout_2_learn)
	ViewGroup w_learn;
	@InjectView(R.id.mine_layout_2_sign)
	ViewGroup w_sign;
	@InjectView(R.id.mine_layout_2_opinion)
	ViewGroup w_opinion;
	@InjectView(R.id.mine_layout_2_about)
	ViewGroup w_about;
	@InjectView(R.id.mine_layout_friend)
	ViewGroup u_friend;
	@InjectView(R.id.mine_layout_youhui)
	ViewGroup u_youhui;
	@InjectView(R.id.mine_layout_wallet)
	ViewGroup u_wallet;
	@InjectView(R.id.mine_layout_address)
	ViewGroup u_address;
	@InjectView(R.id.mine_layout_password)
	ViewGroup u_password;
	@InjectView(R.id.mine_layout_learn)
	ViewGroup u_learn;
	@InjectView(R.id.mine_layout_opinion)
	ViewGroup u_opinion;
	@InjectView(R.id.mine_layout_about)
	ViewGroup u_about;
	@InjectView(R.id.mine_exit)
	ImageButton exit;
	@InjectView(R.id.title_title)
	TextView title;
	@InjectView(R.id.title_button)
	ImageButton setting;
	@InjectView(R.id.title_back)
	ImageButton back;
	@InjectView(R.id.mine_layout_jifen)
	ViewGroup jifenLayout;
	@InjectView(R.id.mine_layout_collect)
	ViewGroup collectLayout;
	@InjectView(R.id.mine_layout_shouyi)
	ViewGroup shouyiLayout;
	@InjectView(R.id.mine_layout_message)
	ViewGroup messageLayout;
	@InjectView(R.id.mine_jifen)
	TextView jifen;
	@InjectView(R.id.mine_collection)
	TextView collect;
	@InjectView(R.id.mine_shouyi)
	TextView shouyi;
	@InjectView(R.id.mine_txt1)
	TextView txt1;
	@InjectView(R.id.mine_txt2)
	TextView txt2;
	@InjectView(R.id.mine_txt3)
	TextView txt3;
	@InjectView(R.id.mine_message)
	TextView message;
	@InjectView(R.id.mine_header)
	CircleImageView header;
	@InjectView(R.id.mine_name)
	TextView mMineName;
	@InjectView(R.id.mine_checkbox)
	CheckBox mCheckBox;
	/**
	 * Static, so all instances share one value. It is overwritten from preferences in onCreateView
	 * and initView, and read by initData and onClick.
	 */
	public static boolean isCommonUser = false;
	/**
	 * Commission text from the last successful worker reply, passed on to WYongjinActivity. It
	 * stays null until such a reply arrives, and user mode never sets it.
	 */
	String myongjin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sticky registration immediately delivers the latest sticky event of each subscribed
		// type, as well as later posts. It is paired with the unregister in onDestroy.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_4_mine, null);
		// Binding must come before initView and initListener, because both dereference the
		// injected fields.
		ButterKnife.inject(this, view);
		// 这个Fragment 用户做计时工和用户所见的不一样
		isCommonUser = Utils.SPGetBoolean(getActivity(), "isCommonUser", true);
		initView();
		initListener();
		return view;
	}

	/**
	 * Chooses the request by the static flag. onCreateView and onResume never call this method; a
	 * fetch happens only when onHiddenChanged reports the fragment shown.
	 */
	private void initData() {
		if (isCommonUser) {
			getUserSimpleInfo();
		} else {
			getJishiSimpleInfo();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// hidden is false when a show makes the fragment visible again, so every such show repeats
		// the request.
		if (!hidden) {
			this.initData();
		}
	}

	public void initView() {
		// Re-reads the flag with a default of true, so an absent preference selects the user
		// panel.
		isCommonUser = Utils.SPGetBoolean(getActivity(), "isCommonUser", true);
		if (isCommonUser) {
			// Only one panel stays visible. The hidden panel's rows keep their listeners, but GONE
			// views receive no touches.
			workerLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);
		} else {
			userLayout.setVisibility(View.GONE);
			workerLayout.setVisibility(View.VISIBLE);
			// Workers get no points tile. The three remaining captions become message, current
			// commission and grade status, matching what getJishiSimpleInfo writes into collect,
			// shouyi and message.
			jifenLayout.setVisibility(View.GONE);
			txt1.setText("消息");
			txt2.setText("当前佣金");
			txt3.setText("等级状态");

			// The cast requires header's parent to be a RelativeLayout; any other parent type
			// throws ClassCastException here.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) header.getLayoutParams();
			layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.y60);
			header.setLayoutParams(layoutParams);
		}
		// The title bar is reused: back is hidden, and the right button becomes a settings icon
		// that onClick treats the same as tapping the avatar.
		back.setVisibility(View.GONE);
		title.setText("个人中心");
		setting.setImageResource(R.drawable.icon_setting);
		setting.setVisibility(View.VISIBLE);
	}

	private void initListener() {
		// Every row of both panels shares this fragment as its listener, so onClick tells them
		// apart only by view id.
		header.setOnClickListener(this);
		setting.setOnClickListener(this);
		exit.setOnClickListener(this);
		jifenLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		shouyiLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);

		u_friend.setOnClickListener(this);
		u_youhui.setOnClickListener(this);
		u_wallet.setOnClickListener(this);
		u_address.setOnClickListener(this);
		u_password.setOnClickListener(this);
		u_learn.setOnClickListener(this);
		u_opinion.setOnClickListener(this);
		u_about.setOnClickListener(this);

		w_yongjin.setOnClickListener(this);
		w_paiban.setOnClickListener(this);
		w_tools.setOnClickListener(this);
		w_password.setOnClickListener(this);
		w_learn.setOnClickListener(this);
		w_sign.setOnClickListener(this);
		w_opinion.setOnClickListener(this);
		w_about.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Several ids share a case: the settings button and the avatar both open the profile, and
		// the learn rows of both panels open the same activity.
		switch (v.getId()) {
		case R.id.title_button:
		case R.id.mine_header:
			Intent i = new Intent(getActivity(), MyInfoActivity.class);
			// Workers get the TYPE_JISHI extra; for users, no type extra is sent at all.
			if (!isCommonUser) {
				i.putExtra("type", MyInfoActivity.TYPE_JISHI);
			}
			getActivity().startActivity(i);
			break;
		case R.id.mine_layout_jifen:
			Intent jifenIntent = new Intent(getActivity(), MyMessagenActivity.class);
			jifenIntent.putExtra("type", MyMessagenActivity.TYPE_JIFEN);
			startActivity(jifenIntent);
			break;
		case R.id.mine_layout_collect:
			Intent shoucang = new Intent(getActivity(), MyMessagenActivity.class);
			// The same tile opens different lists, favorites for users and worker messages
			// otherwise, matching its relabeled caption.
			if (isCommonUser) {
				shoucang.putExtra("type", MyMessagenActivity.TYPE_COLLECT);
			} else {
				shoucang.putExtra("type", MyMessagenActivity.TYPE_JISHI_MESSAGE);
			}
			startActivity(shoucang);
			break;
		case R.id.mine_layout_shouyi:
			// For workers this tile shows the commission and a tap does nothing; the commission
			// screen is reached through the w_yongjin row instead.
			if (isCommonUser) {
				Intent shouyi = new Intent(getActivity(), MyWalletActivity.class);
				startActivity(shouyi);
			}
			break;
		case R.id.mine_layout_message:
			// For workers this tile shows the grade, so taps are ignored.
			if (isCommonUser) {
				Intent tongzhi = new Intent(getActivity(), MyMessagenActivity.class);
				tongzhi.putExtra("type", MyMessagenActivity.TYPE_MESSAGE);
				startActivity(tongzhi);
			}
			break;
		case R.id.mine_layout_friend:
			Intent friends = new Intent(getActivity(), MyFriendActivity.class);
			startActivity(friends);
			break;
		case R.id.mine_layout_youhui:
			Intent ticket = new Intent(getActivity(), MyTicketActivity.class);
			startActivity(ticket);
			break;
		case R.id.mine_layout_wallet:
			Intent wallet = new Intent(getActivity(), MyWalletActivity.class);
			startActivity(wallet);
			break;
		case R.id.mine_layout_address:
			Intent location = new Intent(getActivity(), MyLocationActivity.class);
			startActivity(location);
			break;
		case R.id.mine_layout_password:
			Intent password = new Intent(getActivity(), MyPasswordActivity.class);
			startActivity(password);
			break;
		case R.id.mine_layout_2_learn:
		case R.id.mine_layout_learn:
			Intent learn = new Intent(getActivity(), MyLearnActivity.class);
			startActivity(learn);
			break;
		case R.id.mine_layout_opinion:
			Intent opinion = new Intent(getActivity(), MyOpinionActivity.class);
			startActivity(opinion);
			break;
		case R.id.mine_layout_about:
			Intent about = new Intent(getActivity(), AboutActivity.class);
			startActivity(about);
			break;

		case R.id.mine_layout_2_money:
			Intent intent_money = new Intent(getActivity(), WYongjinActivity.class);
			// If this row is tapped before a worker reply has arrived, myongjin is still null and
			// the extra carries null.
			intent_money.putExtra("yongjin", myongjin);// 传参过去
			startActivity(intent_money);
			break;
		case R.id.mine_layout_2_work:
			Intent paiban = new Intent(getActivity(), WWorkActivity.class);
			startActivity(paiban);
			break;
		case R.id.mine_layout_2_tools:
			Intent intent_turn = new Intent(getActivity(), WToolActivity.class);
			startActivity(intent_turn);
			break;
		case R.id.mine_layout_2_password:
			Intent intent_password = new Intent(getActivity(), MyPasswordActivity.class);
			startActivity(intent_password);
			break;
		case R.id.mine_layout_2_sign:
			Intent opinion_sign = new Intent(getActivity(), MyOpinionActivity.class);
			// 传参数过去 用的类型1表示 协助签到
			opinion_sign.putExtra("type", MyOpinionActivity.TYPE_SIGN);
			startActivity(opinion_sign);
			break;
		case R.id.mine_layout_2_opinion:
			// 意见反馈
			Intent opinion2 = new Intent(getActivity(), MyOpinionActivity.class);
			startActivity(opinion2);
			break;
		case R.id.mine_layout_2_about:
			// 关于我们
			Intent about2 = new Intent(getActivity(), AboutActivity.class);
			startActivity(about2);
			break;
		case R.id.mine_exit:
			MobclickAgent.onProfileSignOff();// 统计 !!退出登录后调用,与 MobclickAgent.onProfileSignIn 对应
			// Sign-out runs in this order: analytics sign-off, then the login flag, token and
			// gaodeId are cleared in the UserData file, then the toast and the event.
			SharedPreferences sharedPreferences = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// SharedPreferences 中的状态设置为false 取消登录
			editor.putBoolean("isLogin", false);
			editor.remove("loginToken");
			editor.remove("gaodeId");
			// commit writes synchronously, so the cleared values are already in place before the
			// sign-out event is posted.
			editor.commit();
			// After the toast, a sticky Integer 0 is posted, which also reaches any subscriber
			// that registers later.
			Toast.makeText(getActivity(), "已退出登录", Toast.LENGTH_SHORT).show();
			// 发送退出登录的粘性事件
			EventBus.getDefault().postSticky(new Integer(0));
			break;
		default:
			break;
		}
	}

	/**
	 * EventBus calls this on the main thread for each posted Uri, including a sticky Uri delivered
	 * at registration, and it replaces the avatar image with that Uri.
	 */
	public void onEventMainThread(Uri uri) {
		header.setImageURI(uri);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate, so the subscription spans the whole fragment rather
		// than a single view.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 查询用户简单的资料 -主页部分显示
	 */
	private void getUserSimpleInfo() {
		RequestParams params = new RequestParams();
		// When no token is stored, the empty default is sent as it is.
		params.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));
		MyHttp.getInstance(getActivity()).post(MyHttp.USER_INFO_PART, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("查询user 主页信息 -请求 :" + response);
				// A reply after onDestroyView finds the bound views reset to null.
				if (mMineName == null) return;
				try {
					// type 100 fills the user tiles from object, 101 shows the server's msg, and
					// any other type changes nothing. A missing key throws JSONException after the
					// earlier setText calls have run, leaving the summary partly updated.
					if (response.getInt("type") == 100) {
						JSONObject object = response.getJSONObject("object");
						mMineName.setText(object.getString("userCode"));
						collect.setText(object.getString("praise"));
						shouyi.setText(object.getString("userProfit"));
						jifen.setText(object.getString("userPoints"));
						message.setText(object.getString("newsNumber"));
						// The avatar URL joins SERVER_ADD, a slash and the stored path; for a path
						// upload/a.jpg it becomes SERVER_ADD/upload/a.jpg.
						ImageLoader.getInstance().displayImage(MyHttp.SERVER_ADD + "/" + object.getString("userPhoto"), header, MyApplication.options_user);
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(getActivity(), msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 计时人-展示部分信息
	 */
	private void getJishiSimpleInfo() {
		RequestParams params = new RequestParams();
		params.put("token", Utils.SPGetString(getActivity(), "loginToken", ""));
		MyHttp.getInstance(getActivity()).post(MyHttp.JISHI_INFO_APART, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("查询jishi 主页信息 -请求 :" + response);
				// A reply after onDestroyView finds the bound views reset to null.
				if (mMineName == null) return;
				try {
					if (response.getInt("type") == 100) {
						JSONObject object = response.getJSONObject("object");
						// Worker data goes into the relabeled tiles: collect holds the message
						// count, shouyi the commission with a ¥ prefix, and message the grade
						// name. jifen is not written, because its tile is hidden.
						mMineName.setText(object.getString("recoveryName"));
						collect.setText(object.getString("newsNumber"));
						shouyi.setText("¥" + object.getString("recoveryCommission"));
						// The raw commission, without the ¥ prefix, is kept for the extra sent
						// from the w_yongjin row.
						myongjin = object.getString("recoveryCommission");
						message.setText(object.getString("gradeName"));
						ImageLoader.getInstance().displayImage(MyHttp.SERVER_ADD + "/" + object.getString("recoveryPhoto"), header, MyApplication.options_user);
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(getActivity(), msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls every injected field through the generated reset, which is how the mMineName
		// checks in the request callbacks detect a destroyed view.
		ButterKnife.reset(this);
	}
}
