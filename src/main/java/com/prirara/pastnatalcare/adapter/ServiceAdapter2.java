package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.ServiceBean2;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Liked services with an optional delete mode. While startDelete is set each row shows a checkbox,
 * and doDelete cancels the like on every checked row.
 */
public class ServiceAdapter2 extends QuickAdapter<ServiceBean2> {

	/**
	 * This flag is read only in convert, so call notifyDataSetChanged after startDelete for the
	 * rows to change.
	 */
	boolean startDelete;

	/**
	 * Indexed by adapter position and sized to the row count at the first check, grown when a
	 * later check finds more rows. It stays null
	 * until some box is checked, and until then doDelete does nothing.
	 */
	boolean[] checkStates;

	public ServiceAdapter2(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public void startDelete(boolean start) {
		startDelete = start;
	}

	public void doDelete() {

		if (checkStates != null) {
			System.out.println("开始删除 长度 : " + checkStates.length);
			for (int i = 0; i < checkStates.length; i++) {
				if (checkStates[i]) {
					System.out.println("删除第 : " + i);
					// 取消赞
					zanCancel(getItem(i).getId(), getItem(i));
					// The flag is cleared right away, but the row itself leaves only when its own
					// request reports type 100.
					checkStates[i] = false;
				}
			}
			notifyDataSetChanged();
		}

	}

	@Override
	protected void convert(final BaseAdapterHelper helper, ServiceBean2 item) {
		TextView title = (TextView) helper.getView(R.id.service_item_title_2);
		ImageView img = (ImageView) helper.getView(R.id.service_item_img_2);
		TextView content = (TextView) helper
				.getView(R.id.service_item_content_2);
		ImageView zan = (ImageView) helper.getView(R.id.service_item_btn_2);
		CheckBox box = (CheckBox) helper.getView(R.id.service_item_box);
		TextView price = (TextView) helper.getView(R.id.service_item_price_2);
		// 记录每条的勾选状态
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				if (checkStates == null) {
					// Java fills a new boolean array with false, so every row starts unchecked.
					checkStates = new boolean[getCount()];
					for (boolean b : checkStates) {
						b = false;
					}
				}else if (checkStates.length < getCount()) {
					// Rows added after the first check get flags too; the earlier flags stay.
					checkStates = Arrays.copyOf(checkStates, getCount());
				}

				// The position is read from the helper when the check happens, not when the row
				// was bound.
				checkStates[helper.getPosition()] = isChecked;

			}
		});
		// A recycled box shows this row's own flag.
		box.setChecked(checkStates != null && helper.getPosition() < checkStates.length && checkStates[helper.getPosition()]);

		if (startDelete) {
			box.setVisibility(View.VISIBLE);
		} else {
			box.setVisibility(View.GONE);
		}

		title.setText(item.getTitle());
		content.setText(item.getContent());

		ImageLoader.getInstance().displayImage(item.getImageURL(), img,
				MyApplication.options_other);

		// The price is shown with a yuan sign, e.g. a price of 88 shows as ¥88.
		price.setText("¥" + item.getPrice());

	}

	// 取消赞
	private void zanCancel(int itemId, final ServiceBean2 item) {
		// Cancels the like for itemId. On type 100 the row of item is removed, and on type 101
		// the server's msg is shown.
		RequestParams params = new RequestParams();
		params.put("id", itemId);
		params.put("token",
				Utils.SPGetString(context, "loginToken", ""));
		params.put("pState", 1);
		System.out.println("zanCancel : " + params.toString());
		MyHttp.getInstance(context).post(MyHttp.SERVICE_ZAN_CANCEL, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							System.out.println("服务取消赞 -请求 :" + response);
							if (response.getInt("type") == 100) {
								remove(item);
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
