/*
 * Shows and edits the signed-in person's profile in one of two modes, chosen by the "type" intent
 * extra: TYPE_CUSTOMER (the default) or TYPE_JISHI. onCreate binds the views and hides the rows
 * that TYPE_JISHI does not use. It then loads the profile over HTTP with the stored login token,
 * fills the fields from the JSON reply, and wires the listeners. Checking the CheckBox unlocks the
 * fields, and unchecking it posts the edits and locks them again. Tapping the header starts a
 * gallery or camera pick, which CropHelper routes back through onActivityResult to onPhotoCropped;
 * that method shows the image and, for customers, uploads it.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.prirara.pastnatalcare.widget.photocrop.CropHandler;
import com.prirara.pastnatalcare.widget.photocrop.CropHelper;
import com.prirara.pastnatalcare.widget.photocrop.CropParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Date;
import java.text.SimpleDateFormat;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own CropHandler: CropHelper reads mCropParams through getCropParams and reports
 * results back through the callback methods below.
 */
public class MyInfoActivity extends Activity implements View.OnClickListener,CropHandler{

	 @InjectView(R.id.title_back) ImageButton back;
	 @InjectView(R.id.title_title) TextView title;
	 
	 @InjectView(R.id.mine_info_header) RoundImageView header;
	 @InjectView(R.id.mine_info_nickName) EditText nickName;
	 @InjectView(R.id.mine_info_jifen) TextView jifen;
	 @InjectView(R.id.mine_info_jifenLayout) ViewGroup jifenLayout;
	 @InjectView(R.id.mine_info_realName) EditText realName;
	 @InjectView(R.id.mine_info_gender) EditText gender;
	 @InjectView(R.id.mine_info_phone) TextView phone;
	 @InjectView(R.id.mine_info_location) EditText location;
	 @InjectView(R.id.mine_info_weixin) EditText weixin;
	 @InjectView(R.id.mine_info_time) EditText time;
	 @InjectView(R.id.mine_info_number) EditText number;
	 @InjectView(R.id.mine_info_editBtn) CheckBox editBox;
	 
	 @InjectView(R.id.mine_info_nickLayout) ViewGroup nickLayout;
	 @InjectView(R.id.mine_info_weixinLayout) ViewGroup weixinLayout;
	 @InjectView(R.id.mine_info_timeLayout) ViewGroup timeLayout;
	 @InjectView(R.id.mine_info_numberLayout) ViewGroup numberLayout;
	 @InjectView(R.id.mine_info_divider1) View divider1;
	 @InjectView(R.id.mine_info_divider2) View divider2;
	 @InjectView(R.id.mine_info_divider3) View divider3;
	 @InjectView(R.id.mine_info_divider4) View divider4;
	 @InjectView(R.id.mine_info_divider5) View divider5;
	 @InjectView(R.id.mine_info_bottom) View bottomLayout;
	 //回收员id
	 int jishiId;
	 //当前用户的id
	 int userId;
	 
	/**
	 * These are the two values the "type" extra is compared against. Any other value leaves all
	 * rows visible and the header clickable, yet initData takes the getJishiInfo path for it.
	 */
	public static final int TYPE_CUSTOMER=11;
	public static final int TYPE_JISHI=12;
	/**
	 * Holds the default only until initView reads the intent. initView must therefore run before
	 * initData and initListener, which both branch on this field.
	 */
	int activityType=TYPE_CUSTOMER;
	
	
   @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// setContentView must come before inject, because the injector looks up every id in this
	// layout and throws if any is absent.
	setContentView(R.layout.activity_mine_info);
	ButterKnife.inject(this);
	initView();
	initData();
	initListener();
	// The crop parameters are only read once the header dialog or a crop callback runs, and
	// neither can happen before onCreate returns.
	mCropParams = new CropParams(this);

}

  private void initView() {
	  title.setText("我的信息");
	  // Fields start locked; the CheckBox listener is the only place that unlocks them.
	  switchEnable(false);
	  activityType=getIntent().getIntExtra("type", TYPE_CUSTOMER);
	  
	  // For TYPE_JISHI this hides the nickname, jifen, weixin, time and number rows, their
	  // dividers and the bottom area, leaving the rows that getJishiInfo fills.
	  if (activityType==TYPE_JISHI) {
		nickLayout.setVisibility(View.GONE);
		jifenLayout.setVisibility(View.GONE);
		weixinLayout.setVisibility(View.GONE);
		timeLayout.setVisibility(View.GONE);
		numberLayout.setVisibility(View.GONE);
		divider1.setVisibility(View.GONE);
		divider2.setVisibility(View.GONE);
		divider3.setVisibility(View.GONE);
		divider4.setVisibility(View.GONE);
		divider5.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		
	}
	  
  }
   private void initData() {
	 // Exactly one of the two loads runs, and each fills the fields asynchronously when its reply
	 // arrives.
	 if (activityType==TYPE_CUSTOMER) {
		 getUserInfo();
	}else {
		getJishiInfo();
		
	}
  }
  
   private void initListener() {
	   back.setOnClickListener(this);
	   jifenLayout.setOnClickListener(this);
	   header.setOnClickListener(this);
	   if (activityType==TYPE_JISHI) {
		// The order matters: setOnClickListener makes a view clickable, so switching clickability
		// off only holds if it comes after the listener is set.
		header.setClickable(false);//回收员不能修改头像
	}
	   
	   // Unchecking saves first and only then locks the fields. The fields lock even when
	   // changeUserInfo refuses the input, and the save runs whether or not anything was edited.
	   editBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switchEnable(true);
		}else {
			changeUserInfo();
			switchEnable(false);
		}
	}
	});
}
@Override
public void onClick(View v) {
	// Only the three views given this listener in initListener arrive here; any other id falls
	// through and does nothing.
	switch (v.getId()) {
	  case R.id.title_back:
		finish();
		break;
	  case R.id.mine_info_header:
		getPictureAlert();
		break;
	  case R.id.mine_info_jifenLayout:
		startActivity(new Intent(MyInfoActivity.this, MyMessagenActivity.class).putExtra("type", MyMessagenActivity.TYPE_JIFEN));
		break;

	}
   }
	/**
	 * 切换可编辑模式
	 * @param enabled
	 */
  private void switchEnable(boolean enabled){
	  // phone is a TextView but follows the same enabled state, although changeUserInfo never
	  // reads it back.
	  nickName.setEnabled(enabled);
	  realName.setEnabled(enabled);
	  gender.setEnabled(enabled);
	  phone.setEnabled(enabled);
	  location.setEnabled(enabled);
	  weixin.setEnabled(enabled);
	  time.setEnabled(enabled);
	  number.setEnabled(enabled);
	  
  }
  
   /**
    * dialog获取照片
    */
	public void getPictureAlert() {
		// The dialog is shown before its window content is replaced, because an AlertDialog
		// installs its own layout when first shown and would overwrite an earlier setContentView.
		final AlertDialog alertDialog=new AlertDialog.Builder(MyInfoActivity.this).create();
		alertDialog.show();
		alertDialog.setCanceledOnTouchOutside(true);
		Window window=alertDialog.getWindow();
		window.setContentView(R.layout.dialog_choose_header);
		TextView choosePicView=(TextView) window.findViewById(R.id.dialog_choosePic);
		TextView takePicView=(TextView)window.findViewById(R.id.dialog_takePic);
		
		choosePicView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// refreshUri runs before the intent is built, so the intent and the cache clear
				// both use the same fresh uri. Cropping is switched on and compression off on the
				// shared params for this pick.
				mCropParams.refreshUri();
				mCropParams.enable = true;
				mCropParams.compress = false;
				Intent intent = CropHelper.buildGalleryIntent(mCropParams);
				CropHelper.clearCachedCropFile(mCropParams.uri);
				startActivityForResult(intent, CropHelper.REQUEST_CROP);
				
				// The dialog closes as soon as the pick starts; the picked image arrives later
				// through onActivityResult.
				alertDialog.cancel();
			}
		});
		takePicView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCropParams.refreshUri();
				mCropParams.enable = true;
				mCropParams.compress = false;
				Intent intent = CropHelper.buildCameraIntent(mCropParams);
				CropHelper.clearCachedCropFile(mCropParams.uri);
				// Same setup as the gallery path. Only the intent builder and the request code
				// differ, so this path's result reaches onActivityResult with REQUEST_CAMERA.
				startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
				alertDialog.cancel();
			}
		});
	}
  
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Every result, including ones this screen did not start, goes to CropHelper first,
			// with this activity passed as the CropHandler.
			CropHelper.handleResult(this, requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		public void onPhotoCropped(Uri uri) {
			// The uri is turned into a file path for the upload. The uri itself is what gets shown
			// in header and posted sticky, so EventBus keeps it for subscribers that register
			// later.
			String path=Utils.getImageAbsolutePath(MyInfoActivity.this, uri);
		
			EventBus.getDefault().postSticky(uri);
			header.setImageURI(uri);
			if (activityType==TYPE_CUSTOMER) {
				updateUserHeader(path);
			}else if (activityType==TYPE_JISHI) {
				
			}
			
		}

		@Override
		public void onCompressed(Uri uri) {
		}

		@Override
		public void onCancel() {
			Toast.makeText(this, "Crop canceled!", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onFailed(String message) {
			Toast.makeText(this, "Crop failed: " + message, Toast.LENGTH_LONG).show();
		}

		@Override
		public void handleIntent(Intent intent, int requestCode) {
			// Launches on this activity whatever intent CropHelper hands over, so its result
			// returns through onActivityResult with the given request code.
			startActivityForResult(intent, requestCode);
		}

		@Override
		public CropParams getCropParams() {
			return mCropParams;
		}

		/**
		 * Created once in onCreate and reused for every pick; refreshUri swaps its uri each time.
		 */
		CropParams mCropParams ;

		@Override
		protected void onDestroy() {
			// The null check covers a destroy before onCreate assigned the params. Otherwise the
			// cached crop file at the current uri is cleared as the screen goes away.
			if (getCropParams() != null) {
				CropHelper.clearCachedCropFile(mCropParams.uri);
			}
			super.onDestroy();
		}
		
		//获取用户信息
		private void getUserInfo(){
			RequestParams params=new RequestParams();
			// The token is read from preferences under loginToken and is sent as the empty string
			// when none is stored.
			params.put("token", Utils.SPGetString(MyInfoActivity.this, "loginToken", ""));
			MyHttp.getInstance(MyInfoActivity.this).post(MyHttp.USER_INFO_ALL, params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					System.out.println("查询用户信息 -请求 :"+response);
					try {
						// A type of 100 fills the fields from object, and 101 toasts msg; any
						// other type is ignored. A missing key throws JSONException, which is only
						// printed, so fields set before the throw keep their new values.
						if (response.getInt("type")==100) {
							JSONObject object=response.getJSONObject("object");
							// The image address is SERVER_ADD, a slash, then the stored photo
							// path, loaded into header with the shared user options.
							ImageLoader.getInstance().displayImage(MyHttp.SERVER_ADD+"/"+object.getString("userPhoto"),header,MyApplication.options_user);
							userId=object.getInt("userId");
							// getString returns a JSON null as the text "null", which is why that
							// text is replaced by 无 here. The optional keys below are skipped
							// entirely when null.
							nickName.setText(object.getString("userCode").equals("null")?"无":object.getString("userCode"));
							jifen.setText(object.getString("userPoints"));
							realName.setText(object.getString("userName").equals("null")?"无":object.getString("userName"));
							// userGender "0" leaves the field blank, 1 shows 男, and any other
							// number shows 女. A blank gender later makes changeUserInfo refuse to
							// save.
							if (object.getString("userGender").equals("0")) {
								gender.setText("");
							}else {
								gender.setText(object.getInt("userGender")==1?"男":"女");
							}
							phone.setText(object.getString("userTel"));
							if(!object.isNull("userAddress")){
								location.setText(object.getString("userAddress").equals("null")?"无":object.getString("userAddress"));
							}
							if (!object.isNull("userWechatnumber")) {
								weixin.setText(object.getString("userWechatnumber").equals("null")?"无":object.getString("userWechatnumber"));
							}
							if (!object.isNull("userProductiontime")) {
								// The millisecond value is formatted as year, a dot, then a
								// two-digit month. With the three-letter year pattern,
								// SimpleDateFormat still prints the full year.
								SimpleDateFormat format = new SimpleDateFormat("yyy.MM"); 
								Date date = new Date(object.getLong("userProductiontime"));
								String d = format.format(date); 
								time.setText(d);
							}
							if (!object.isNull("userSeveral")) {
								number.setText(object.getString("userSeveral"));
							}
						}else if (response.getInt("type")==101) {
							String msg=response.getString("msg");
							Utils.ToastShort(MyInfoActivity.this, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		private void getJishiInfo(){
			RequestParams params=new RequestParams();
			params.put("token", Utils.SPGetString(MyInfoActivity.this, "loginToken", ""));
			// Same request and reply handling as getUserInfo, but against JISHI_INFO_ALL and
			// reading keys prefixed with recovery.
			MyHttp.getInstance(MyInfoActivity.this).post(MyHttp.JISHI_INFO_ALL, params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					System.out.println("查询jishi信息 -请求 :"+response);
					try {
						if (response.getInt("type")==100) {
							JSONObject object=response.getJSONObject("object");
							ImageLoader.getInstance().displayImage(MyHttp.SERVER_ADD+"/"+object.getString("recoveryPhoto"),header,MyApplication.options_user);
							jishiId=object.getInt("recoveryId");
							realName.setText(object.getString("recoveryName"));
							// recoveryGender "1" shows 男 and anything else shows 女; unlike
							// getUserInfo, there is no blank case. These keys are read without
							// isNull checks.
							gender.setText(object.getString("recoveryGender").equals("1")?"男":"女");
							phone.setText(object.getString("recoveryTel"));
							location.setText(object.getString("recoveryAddress").equals("null")?"无":object.getString("recoveryAddress"));
						}else if (response.getInt("type")==101) {
							String msg=response.getString("msg");
							Utils.ToastShort(MyInfoActivity.this, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		
		private void changeUserInfo(){
			// Values are trimmed first, so a field holding only spaces counts as empty in the
			// check below.
			String nickNameString=nickName.getText().toString().trim();
			String genderString=gender.getText().toString().trim();
			String realNameString=realName.getText().toString().trim();
			String addressString=location.getText().toString().trim();
			String weixinString=weixin.getText().toString().trim();
			String timeString=time.getText().toString().trim();
			String numberString=number.getText().toString().trim();
			// Nickname and gender must both be non-empty; otherwise nothing is sent and the toast
			// at the end explains why.
			if (nickNameString.length()!=0&&genderString.length()!=0) {
				RequestParams params=new RequestParams();
				params.put("userId", userId);
				params.put("userCode", nickNameString);
				params.put("userName", realNameString);
				// The text 男 is sent as 1, and any other non-empty text as 2. For example, both 女
				// and x yield 2.
				params.put("userGender", genderString.equals("男")?1:2);
				params.put("userAddress", addressString);
				params.put("userWechatnumber", weixinString);
				// The time goes out as typed, such as the year-dot-month text that getUserInfo
				// displays, not the millisecond value it read.
				params.put("userProductiontime", timeString);
				// An empty count is sent as 0. Non-digit or out-of-int-range text is refused with a
				// toast and nothing is sent.
				if (numberString.length()==0) {
					params.put("userSeveral", 0);
				}else {
					try {
						params.put("userSeveral", Integer.parseInt(numberString));
					} catch (NumberFormatException e) {
						Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				params.put("token", Utils.SPGetString(MyInfoActivity.this, "loginToken", ""));
				// A 101 reply toasts its message; a 100 reply changes nothing on screen, since the
				// fields already show the edits.
				MyHttp.getInstance(MyInfoActivity.this).post(MyHttp.USER_INFO_CHANGE, params, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("修改用户信息 -请求 :"+response);
						try {
							if (response.getInt("type")==100) {
								
							}else if (response.getInt("type")==101) {
								String msg=response.getString("msg");
								Utils.ToastShort(MyInfoActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}else {
				Toast.makeText(this, "昵称与性别不能为空", Toast.LENGTH_SHORT).show();
			}
			
		}
		
		//更改用户头像
		private void updateUserHeader(String path){
			// If path names no file, the FileNotFoundException is only printed, and the request
			// still goes out carrying just the token.
			RequestParams params=new RequestParams();
			try {
				params.put("photo", new File(path));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("token", Utils.SPGetString(MyInfoActivity.this, "loginToken", ""));
			MyHttp.getInstance(MyInfoActivity.this).post(MyHttp.USER_INFO_HEADER, params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					System.out.println("修改用户头像 -请求 :"+response);
					try {
						if (response.getInt("type")==100) {
							
						}else if (response.getInt("type")==101) {
							String msg=response.getString("msg");
							Utils.ToastShort(MyInfoActivity.this, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		private void updateJishiHeader(Uri uri){
			RequestParams params=new RequestParams();
			params.put("photo", uri);
			params.put("token", Utils.SPGetString(MyInfoActivity.this, "loginToken", ""));
	
		};
		
		
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below; each resume call must be matched by a pause
		// call in the opposite lifecycle step.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
