/*
 * Lists friends with one button per row whose action depends on one state for the whole adapter.
 * In STATE_TRANSFER the button opens Transfer_1_Activity with the friend's id, name and, when
 * present, image URL. In STATE_DELETE it opens a confirm dialog, and OK posts a delete request.
 * Each row's listener keeps the position it was bound with, and the same listener object also
 * serves the dialog's cancel and OK buttons, told apart by view id. A reply of type 100 removes
 * the row at that position; type 101 toasts the server's msg.
 */
package com.prirara.pastnatalcare.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.activity.Transfer_1_Activity;
import com.prirara.pastnatalcare.bean.MyFriendBean;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFriendAdapter extends QuickAdapter<MyFriendBean> {
	public static final int STATE_TRANSFER = 0;
	public static final int STATE_DELETE = 1;
	
	/**
	 * Defaults to 0, which is STATE_TRANSFER, until changeBtnState is called.
	 */
	int buttonState;
	public void changeBtnState(int state) {
		this.buttonState = state;
	}
	
	public MyFriendAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, MyFriendBean item) {
		ImageView img = helper.getView(R.id.myfriend_item_header);
		TextView txt = helper.getView(R.id.myfriend_item_name);  //昵称
		ImageButton btn = helper.getView(R.id.myfriend_item_btn);
		// A new listener on each bind keeps the position of the item this row shows now.
		btn.setOnClickListener(new MyClickListener(helper.getPosition()));
		btn.setImageResource(buttonState==STATE_DELETE?R.drawable.btn_delete:R.drawable.btn_zhuanzhang);
		
		txt.setText(item.getName());
		// A null URL skips loading.
		if(item.getImgURL() != null){
			ImageLoader.getInstance().displayImage(item.getImgURL(), img, MyApplication.options_user);
		}
	}
	
	/**
	 * Shared across rows and replaced on each delete tap; the cancel and OK cases below close
	 * whichever dialog was opened last.
	 */
	AlertDialog dialog;
	private class MyClickListener implements View.OnClickListener {
		int position;

		public MyClickListener() {
		}

		public MyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.myfriend_item_btn:
				System.out.println("delete position " + position);
				if (buttonState == STATE_DELETE) {  //删除状态
					// The layout is put on the window after show(), and its two buttons reuse this
					// listener, so OK deletes the position this row was bound with.
					dialog = new AlertDialog.Builder(context).create();
					dialog.show();
					dialog.setCanceledOnTouchOutside(true); 
					Window window = dialog.getWindow();
					// 设置窗口的内容页面
					window.setContentView(R.layout.dialog_delete);
					TextView txt = (TextView)window.findViewById(R.id.dialog_delete_content);
					txt.setText("确定删除该好友?");
					window.findViewById(R.id.dialog_delete_cancel).setOnClickListener(this);
					window.findViewById(R.id.dialog_delete_ok).setOnClickListener(this);
				}else if(buttonState == STATE_TRANSFER){  //转账
					Intent mIntent = new Intent(context, Transfer_1_Activity.class);
					// Reads the item again at tap time by the stored position.
					mIntent.putExtra("itemId", getItem(position).getId());
					mIntent.putExtra("name", getItem(position).getName());
					if(getItem(position).getImgURL()!=null) {
						mIntent.putExtra("header", getItem(position).getImgURL());
					}
					context.startActivity(mIntent);
				}
				break;
			
			
			case R.id.dialog_delete_cancel:
				dialog.cancel();
				break;
			case R.id.dialog_delete_ok:
				dialog.cancel();
				// The dialog closes before the request; the row stays until the server confirms.
				deleFriend(getItem(position).getId(), position);
				break;
			}
		}
	}
	
	/**
	 * Posts friendId with the login token; only onSuccess is handled.
	 */
	private void deleFriend(int itemId, final int position) {
		RequestParams mParams = new RequestParams();
		mParams.put("friendId", itemId);
		mParams.put("token", Utils.SPGetString(context, "loginToken", ""));
		MyHttp.getInstance(context).post(MyHttp.FRIEND_DELETE, mParams, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("删除好友 -请求 :" + response);
				try {
					if (response.getInt("type") == 100) {
						// Removes by index, using the position captured when the delete was
						// confirmed.
						MyFriendAdapter.this.remove(position);
					} else if (response.getInt("type") == 101) {
						String msg = response.getString("msg");
						Utils.ToastShort(context, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
