/*
 * Shows the user's saved addresses as editable rows and keeps the beans, the default choice and
 * the server in step. Each EditText writes into its bean through a text watcher. The edit button
 * records the bean in changedlist, and changeState(STATE_COMMON) posts one modify request per
 * recorded bean. Checking a row's box makes it the default: that bean gets state 1, every other
 * bean gets state 2, and a default request is posted. Delete asks for confirmation in a dialog and
 * posts a delete request. Every request carries the stored login token.
 */
package com.prirara.pastnatalcare.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.MyLocationBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLocationAdapter extends QuickAdapter<MyLocationBean> {

	/**
	 * This is the delete confirmation that is currently open. The dialog's cancel and ok clicks
	 * close this same instance, and each delete tap replaces it with a new dialog.
	 */
	AlertDialog dialog;
	public static final int STATE_EDIT = 0;
	public static final int STATE_COMMON = 1;
	/**
	 * Starts in STATE_COMMON, so rows first show the check box and hide the edit and delete
	 * buttons.
	 */
	int adapterState = STATE_COMMON;

	/**
	 * Rows whose edit button was tapped. They are saved to the server on the next switch to
	 * STATE_COMMON.
	 */
	List<MyLocationBean> changedlist = new ArrayList<MyLocationBean>();

	public MyLocationAdapter(Context context, int layoutResId) {
		super(context, layoutResId);

	}

	/**
	 * Switching to STATE_COMMON sends one modify request per recorded row, then clears the
	 * list. Switching to STATE_EDIT only redraws.
	 */
	public void changeState(int state) {
		adapterState = state;
		if (adapterState == STATE_COMMON) {
			System.out.println("22222222222222222  "+changedlist.size());
			// 更新数据
			for (int i = 0; i < changedlist.size(); i++) {
				// Sends the bean's current fields. The text watchers have already copied each edit
				// into the bean, so text typed in a recorded row goes out without any extra step.
				MyLocationBean bean = changedlist.get(i);
				modifyLocation(bean.getId(), bean.getName(), bean.getPhone(),
						bean.getAddress());
			}
			// Cleared as soon as the requests are posted, before any reply arrives. A later switch
			// sends only the rows recorded after this point.
			changedlist.clear();

		}
		// Redraws so that convert applies the new state's button visibility and layout2 colour to
		// every shown row.
		notifyDataSetChanged();
	}

	@Override
	protected void convert(BaseAdapterHelper helper, MyLocationBean item) {
		EditText name = (EditText) helper.getView(R.id.location_item_name);
		EditText phone = (EditText) helper.getView(R.id.location_item_phone);
		EditText address = (EditText) helper.getView(R.id.location_item_address);
		ImageButton edit = (ImageButton) helper.getView(R.id.location_item_edit);
		ImageButton delete = (ImageButton) helper
				.getView(R.id.location_item_delete);
		CheckBox checkBox = (CheckBox) helper
				.getView(R.id.location_item_check);
		ViewGroup layout1 = (ViewGroup) helper
				.getView(R.id.location_item_layout1);
		ViewGroup layout2 = (ViewGroup) helper
				.getView(R.id.location_item_layout2);

		// The edit listener gets this array so it can enable all three fields and focus the
		// address field, which is index 2.
		final EditText[] views = { name, phone, address };

		// The position is captured at bind time, and each listener looks its bean up again by that
		// index when clicked.
		edit.setOnClickListener(new MyClickListener(views, helper.getPosition()));
		// Made with the position only, so its editTexts stay null; the delete and dialog branches
		// never read them.
		delete.setOnClickListener(new MyClickListener(helper.getPosition()));
		// No listener while the box takes this row's state below; its own is set after that.
		checkBox.setOnCheckedChangeListener(null);

		// The watchers of the bean this row showed before go first, or setText would copy this
		// bean's text into that one.
		for (EditText e : views) e.removeTextChangedListener((TextWatcher) e.getTag());
		name.setText(item.getName());
		phone.setText(item.getPhone());
		address.setText(item.getAddress());

		// Each watcher stores itself as its EditText's tag, which is what the removal loop above
		// finds on the next bind.
		name.addTextChangedListener(new MyTextWacher(name, item));
		phone.addTextChangedListener(new MyTextWacher(phone, item));
		address.addTextChangedListener(new MyTextWacher(address, item));

		// 由state属性 确定该条item的样式
		if (item.getState() == 1) {
			// 选中的
			checkBox.setChecked(true);
			// The default row's box cannot be tapped, so it cannot be unchecked. Another row
			// becomes the default only when its own box is checked.
			checkBox.setClickable(false);
			layout1.setBackgroundColor(context.getResources().getColor(
					R.color.pink_background));
			name.setTextColor(context.getResources().getColor(R.color.white));
			phone.setTextColor(context.getResources().getColor(R.color.white));
			address.setTextColor(context.getResources().getColor(
					R.color.white));

			// In STATE_EDIT, layout2 turns white behind the edit and delete buttons; in
			// STATE_COMMON the whole default row is pink.
			if (adapterState == STATE_COMMON) {
				layout2.setBackgroundColor(context.getResources().getColor(
						R.color.pink_background));
			} else {
				layout2.setBackgroundColor(context.getResources().getColor(
						R.color.white));
			}

		} else if (item.getState() == 2) {
			// 未选中的
			checkBox.setChecked(false);
			checkBox.setClickable(true);
			layout1.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			layout2.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			name.setTextColor(context.getResources().getColor(R.color.black));
			phone.setTextColor(context.getResources().getColor(R.color.black));
			address.setTextColor(context.getResources().getColor(R.color.black));
		}

		// Attached only after setChecked above, so restoring a row's checked state never sends a
		// default request.
		checkBox.setOnCheckedChangeListener(new MyCheckChangeListensr(helper
				.getPosition()));

		switch (adapterState) {
		case STATE_EDIT:
			checkBox.setVisibility(View.GONE);
			edit.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			break;
		case STATE_COMMON:
			checkBox.setVisibility(View.VISIBLE);
			edit.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	/**
	 * Copies every edit of one EditText into the matching field of its bean. The field is chosen
	 * by the view's id, and the tag set in the constructor lets convert detach the watcher when
	 * the view is rebound.
	 */
	class MyTextWacher implements TextWatcher {
		MyLocationBean bean;

		EditText editText;

		public MyTextWacher(EditText editText, MyLocationBean bean) {
			this.bean = bean;
			this.editText = editText;
			editText.setTag(this);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String string = editText.getText().toString();
			// An EditText whose id is not one of the three row fields changes nothing.
			switch (editText.getId()) {
			case R.id.location_item_name:
				bean.setName(string);
				break;
			case R.id.location_item_phone:
				bean.setPhone(string);
				break;
			case R.id.location_item_address:
				bean.setAddress(string);
				break;
			default:
				break;
			}

		}

	}

	@SuppressWarnings("deprecation")
	class MyCheckChangeListensr implements CompoundButton.OnCheckedChangeListener {
		int position;

		public MyCheckChangeListensr(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			// Only a check does work. The checked row's box is not clickable, and convert sets
			// boxes while no listener is attached.
			if (isChecked) {
				// 选择当前地址
				getItem(position).setState(1);
				// The request is posted at once, and the local states change without waiting for
				// the reply.
				setDefaultLocation(getItem(position).getId());

				// Example: with three rows and row 1 checked, rows 0 and 2 get state 2, and the
				// redraw shows only row 1 pink and checked.
				for (int i = 0; i < getCount(); i++) {
					if (i != position) { // 将其余条目设置未选中状态
						getItem(i).setState(2);

					}
				}
				notifyDataSetChanged();
			}

		}

	}

	private class MyClickListener implements View.OnClickListener {

		int position;
		EditText[] editTexts;

		public MyClickListener(EditText[] editTexts, int position) {
			this.editTexts = editTexts;
			this.position = position;
		}

		public MyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			// One listener serves both row buttons and both dialog buttons, told apart by view id.
			// The dialog buttons reuse this instance, so ok deletes the position of the row that
			// opened the dialog.
			switch (v.getId()) {
			case R.id.location_item_edit:
				System.out.println("-----------------修改 position " + position);
				// 进入编辑状态 (a row tapped twice is recorded once)
				if (!changedlist.contains(getItem(position)))
					changedlist.add(getItem(position));
				// Focus goes to the address field, index 2 of the array built in convert, and then
				// all three fields are enabled.
				editTexts[2].requestFocus();
				for (int i = 0; i < editTexts.length; i++) {
					editTexts[i].setEnabled(true);
				}
				break;

			case R.id.location_item_delete:
				System.out.println("-----------------删除 position " + position);

				// 显示删除对话框
				dialog = new AlertDialog.Builder(context).create();
				// The custom layout is set after show(), once the AlertDialog has built its
				// window. The dialog's cancel and ok buttons then come back into this same
				// onClick.
				dialog.show();
				dialog.setCanceledOnTouchOutside(true);
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dialog_delete);
				TextView content = (TextView) window
						.findViewById(R.id.dialog_delete_content);
				content.setText("确定删除该地址?");
				window.findViewById(R.id.dialog_delete_cancel)
						.setOnClickListener(this);
				window.findViewById(R.id.dialog_delete_ok).setOnClickListener(
						this);
				break;

			case R.id.dialog_delete_cancel:
				dialog.cancel();
				break;

			case R.id.dialog_delete_ok: // 确定删除
				// The row leaves the list only when the server answers type 100. It is dropped
				// from changedlist at once, so it is not sent as a modification.
				deleteLocation(getItem(position).getId(), position);
				changedlist.remove(getItem(position));
				dialog.cancel();
				break;

			default:
				break;
			}

		}

	}

	// 修改地址
	private void modifyLocation(int id, String name, String phone, String address) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		// The server's names do not follow the bean's fields: address goes as userAddressName,
		// name as userAddressUsername and phone as userAddressUsertel.
		params.put("userAddressName", address);
		params.put("userAddressUsername", name);
		params.put("userAddressUsertel", phone);
		params.put("token",
				Utils.SPGetString(context, "loginToken", ""));
		System.out.println("---------------参数 " + params.toString());

		MyHttp.getInstance(context).post(MyHttp.MY_LOCATIONS_MODIFY, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							System.out.println("修改地址 -请求 :" + response);
							// Type 100 needs no local change because the bean already holds the
							// edited text. Type 101 shows the server's msg, and any other type is
							// ignored.
							if (response.getInt("type") == 100) {

							} else if (response.getInt("type") == 101) {
								String msg = response.getString("msg");
								Utils.ToastShort(context, msg);
							}

						} catch (JSONException e) {
							// A reply without a readable type, or a type 101 reply without msg, is
							// only logged.
							e.printStackTrace();
						}
					}
				});
	}

	// 删除地址
	private void deleteLocation(int id, final int position) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("token",
				Utils.SPGetString(context, "loginToken", ""));

		MyHttp.getInstance(context).post(MyHttp.MY_LOCATIONS_DELETE, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							// The row leaves the list only on type 100, and it is removed by the
							// index captured when the row was bound.
							if (response.getInt("type") == 100) {
								remove(position);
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

	// 设置地址为默认地址
	private void setDefaultLocation(int id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("token",
				Utils.SPGetString(context, "loginToken", ""));

		MyHttp.getInstance(context).post(MyHttp.MY_LOCATIONS_DEFAULT, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							// Type 100 needs no action because the states were already set locally
							// before the request was sent.
							if (response.getInt("type") == 100) {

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
