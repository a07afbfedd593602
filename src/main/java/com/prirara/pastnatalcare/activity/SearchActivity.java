/*
 * Searches either service projects or technicians, chosen by the "type" extra, which defaults to
 * TYPE_JISHI. Tapping search empties the adapter, sets curPage to 1 and posts the trimmed keyword
 * and page. A reply of type 100 stores totalPage, advances curPage and appends the rows, while
 * type 101 toasts the server's message. Pull-up asks for the next page until curPage passes
 * totalPage. Both pulls stop the refresh indicator through the handler 800 ms later, whenever the
 * reply arrives.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.JishiAdapter;
import com.prirara.pastnatalcare.adapter.ServiceAdapter2;
import com.prirara.pastnatalcare.bean.JishiBean;
import com.prirara.pastnatalcare.bean.ServiceBean2;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class SearchActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{

	@InjectView(R.id.search_back)
	ImageButton mBack;
	@InjectView(R.id.search_btn)
	ImageButton mSearchBtn;
	@InjectView(R.id.search_close)
	ImageButton mSearchClose;
	@InjectView(R.id.search_txt)
	EditText mSearchTxt;
	@InjectView(R.id.search_list)
	PullToRefreshListView mPullToRefreshListView;
	@InjectView(R.id.search_null)
	ImageView mSearchNullImg;
	
	/**
	 * This is the inner list of mPullToRefreshListView, set in initView.
	 */
	ListView mListView;
	/**
	 * Only the adapter that matches activityType is created, and the other stays null.
	 */
	ServiceAdapter2 mServiceAdapter;
	JishiAdapter mJishiAdapter;
	
	public static final int TYPE_SERVICE = 1;//服务项目界面
	/**
	 * This works out to 2, which matches the default used in initView.
	 */
	public static final int TYPE_JISHI = TYPE_SERVICE + 1;//体验技师界面
	private int activityType;//当前界面的类型，初始化时，根据不同类型，设置不同界面显示
	/**
	 * This decides whether technician searches send recoveryType 1 or 2, and it defaults to true.
	 */
	boolean isLeftJishi;//当前左侧是否是技师
	
	/**
	 * Both message codes end the refresh, and they are sent delayed from the two pull callbacks.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				mPullToRefreshListView.onRefreshComplete();
				break;
			case 2:
				mPullToRefreshListView.onRefreshComplete();
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ButterKnife.inject(this);
		initView();
		initData();
		initListenar();
	}

	private void initView() {
		mListView = mPullToRefreshListView.getRefreshableView();
		activityType = getIntent().getIntExtra("type", TYPE_JISHI);
		isLeftJishi = getIntent().getBooleanExtra("isLeftJishi", true);
		switch (activityType) {
		case TYPE_SERVICE:
			mServiceAdapter = new ServiceAdapter2(this, R.layout.listitem_service_list_2);
			mListView.setAdapter(mServiceAdapter);
			mSearchTxt.setHint("输入服务名称查找");
			break;
		case TYPE_JISHI:
			mJishiAdapter = new JishiAdapter(this, R.layout.listitem_jishi_list);
			mListView.setAdapter(mJishiAdapter);
			// Removing the divider makes technician rows sit flush.
			mListView.setDividerHeight(0);
			break;
		}
	}
	
	private void initData() {
		switch (activityType) {
		case TYPE_SERVICE:
			break;
		case TYPE_JISHI:
			break;
		}
	}

	private void initListenar() {
		mBack.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		mSearchClose.setOnClickListener(this);
		mPullToRefreshListView.setOnRefreshListener(this);
		// BOTH enables pulling in each direction, so both OnRefreshListener2 callbacks can fire.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(activityType == TYPE_SERVICE){
					Intent intent = new Intent(SearchActivity.this, ServiceDetailActivity.class);
					// Positions here count one header row ahead of the adapter items, so position
					// 1 is adapter item 0.
					ServiceBean2 bean2 = mServiceAdapter.getItem(position - 1);
					System.out.println("tostring " + bean2.toString());
					intent.putExtra("itemId", bean2.getId());//当前点击项目的id
					intent.putExtra("title", bean2.getTitle());//当前点击项目的名称
					startActivity(intent);
				}
				else if(activityType == TYPE_JISHI){
					Intent intent = new Intent(SearchActivity.this, JishiInfoActivity.class);//技师个人详细信息界面
					// The stored distance string and order count go to the detail screen
					// unchanged.
					intent.putExtra("distance", mJishiAdapter.getItem(position - 1).getDistance());//与我的距离
					intent.putExtra("itemId", mJishiAdapter.getItem(position - 1).getId());//技师的id
					intent.putExtra("totalOrder", mJishiAdapter.getItem(position - 1).getTime());//当前技师的总订单量
					startActivity(intent);
				}
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_back:
			finish();
			break;
		case R.id.search_btn:
			if(activityType == TYPE_SERVICE){
				mServiceAdapter.clear();//新的搜索从第一页重新开始
				curPage = 1;
				serviceSearch();
			}
			else if(activityType == TYPE_JISHI){
				mJishiAdapter.clear();
				curPage = 1;
				//根据左侧是不是技师，决定搜索技师还是搜索技师、工程师
				if(isLeftJishi)
					jishiSearch(1);//1：技师，普通月嫂
				else
					jishiSearch(2);//2：工程师，高级月嫂
			}
			break;
		case R.id.search_close:
			// Only the keyword is cleared, and the current results stay listed.
			mSearchTxt.setText("");
			break;
		}
	}

	//下拉刷新，刷下来的都是第一页
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The "last updated" label shows the current abbreviated date and time.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
		DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		if(activityType == TYPE_JISHI){
		}
		else if(activityType == TYPE_SERVICE){
			mServiceAdapter.clear();//清空现在保存的数据
			curPage = 1;//只刷新第一页
			serviceSearch();//请求服务网络接口
		}
		// The indicator closes on this timer and does not wait for the request.
		handler.sendEmptyMessageDelayed(1, 800);
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Before any successful reply totalPage is 0, so 1 > 0 and pull-up only toasts. After page
		// 1 loads with totalPage 1, curPage is 2 and pull-up toasts again.
		if(curPage > totalPage)
			Utils.ToastShort(this, "已经是最后一页");
		else if(activityType == TYPE_JISHI)
			jishiSearch(isLeftJishi ? 1 : 2);
		else
			serviceSearch();
		handler.sendEmptyMessageDelayed(2, 800);
	}
	
	/**
	 * curPage is the next page to request, because each successful reply increments it.
	 */
	int curPage = 1;//当前页
	int totalPage = 0;//总页数
	
	private void serviceSearch() {
		RequestParams params = new RequestParams();
		// An empty box sends an empty keyword.
		String keyword = mSearchTxt.getText().toString().trim();
		params.put("serviceprojectName", keyword);//服务项目名称
		params.put("curPage", curPage);//当前页
		MyHttp.getInstance(this).post(MyHttp.SERVICE_SEARCH, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("服务项目搜索 -请求 :" + response);
				try {
					// Reply types other than 100 and 101 are ignored without notice.
					if(response.getInt("type")==100){
						JSONObject object = response.getJSONObject("object");
						totalPage = object.getInt("totalPage");//总页数
						// For example, requesting page 1 leaves curPage at 2, so the next pull-up
						// fetches page 2.
						curPage ++;//页数刷一次就要++
						// The rows are read from the top level of the response, not from "object".
						JSONArray list = response.getJSONArray("list");
						for(int i=0; i<list.length(); i++){
							JSONObject object1 = list.getJSONObject(i);
							ServiceBean2 bean2 = new ServiceBean2();
							bean2.setId(object1.getInt("serviceprojectId"));
							bean2.setTitle(object1.getString("serviceprojectName"));
							bean2.setContent(object1.getString("serviceprojectSummary"));
							bean2.setPrice(object1.getInt("serviceprojectPrice"));
							// The image URL joins SERVER_ADD and the photo path with "/".
							bean2.setImageURL(MyHttp.SERVER_ADD + "/" + object1.getString("serviceprojectPhoto"));
							mServiceAdapter.add(bean2);
							System.out.println("bean2.toString();" + bean2.toString());
						}
					}
					else if(response.getInt("type")==101){//有错误提示就弹出来
						String msg = response.getString("msg");
						Utils.ToastShort(SearchActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 获取搜索的技师列表
	 * @param recoveryType：1：技师，普通月嫂，2：工程师，高级月嫂
	 */
	private void jishiSearch(int recoveryType) {
		RequestParams params = new RequestParams();
		String keyword = mSearchTxt.getText().toString().trim();
		params.put("recoveryName", keyword);//技师关键字名字
		params.put("curPage", curPage);//当前页
		// Distance and star rating are sent as fixed values.
		params.put("distance", "1000");//距离
		params.put("star", 0);//评级，这里默认可为0
		params.put("recoveryType", recoveryType);//服务类型，技师
		params.put("popularity", "");//搜索热度
		//经纬度信息和区域，默认重庆
		params.put("longitude", Utils.SPGetString(this, "longitude",""));
		params.put("latitude", Utils.SPGetString(this, "latitude",""));
		// The city is chooseCityId if stored, otherwise CQctityId, otherwise 5.
		int CQctityId = Utils.SPGetInt(this, "CQctityId", 5);
		params.put("cityID", Utils.SPGetInt(this, "chooseCityId",CQctityId));
		MyHttp.getInstance(this).post(MyHttp.JISHI_LIST, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("搜索技师 -请求 :" + response);
				try {
					if(response.getInt("type")==100){//请求成功
						JSONObject object = response.getJSONObject("object");
						totalPage = object.getInt("totalPage");//总页数
						curPage ++;//页数刷一次就要++
						JSONArray list = response.getJSONArray("list");
						for(int i=0; i<list.length(); i++){
							JSONObject object1 = list.getJSONObject(i);
							JishiBean jishiBean = new JishiBean();
							jishiBean.setId(object1.getInt("recoveryId"));
							jishiBean.setImageURL(MyHttp.SERVER_ADD + "/" + object1.getString("recoveryPhoto"));
							// The name shown is the name followed by the grade in parentheses,
							// e.g. "A(B)".
							jishiBean.setName(object1.getString("recoveryName") + "(" +object1.getString("gradeName")+")");//技师名字，返回名字和等级
							jishiBean.setContent("擅长项目:" + object1.getString("recoverywelProjiect"));
							// The integer distance is stored as a string, and this is the value
							// passed on when an item is tapped.
							jishiBean.setDistance("" + object1.getInt("distance"));
							jishiBean.setStars(object1.getString("recoveryComprehensiveReviews"));
							// Every result is marked with tag 1.
							jishiBean.setHasTag(1);//是否认证,默认1:已经认证
							jishiBean.setTime(object1.getInt("recoveryTotalorder"));//总订单量
							// Results are appended; a new search clears earlier rows first.
							mJishiAdapter.add(jishiBean);
						}
					}
					else if(response.getInt("type")==101){//有错误提示就弹出来
						String msg = response.getString("msg");
						Utils.ToastShort(SearchActivity.this, msg);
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
		// These Umeng calls pair with onPause to track the session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
