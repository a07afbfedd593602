/*
 * Lists JishiBean entries and lets the user tick rows and cancel them on the server. setType
 * decides whether the distance and its label show, and startDelete decides whether the checkboxes
 * show. Checkbox changes are recorded by position in checkStates. doDelete walks those flags,
 * posts a cancel request for each ticked item and clears every flag. Each reply of type 100
 * removes its item from the adapter.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.JishiBean;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class JishiAdapter extends QuickAdapter<JishiBean> {
	public static final int TYPE_COMMON = 0x111;  //常规
	public static final int TYPE_COLLECT = 0x113;  //收藏
	
	/**
	 * Any value other than TYPE_COLLECT keeps the distance shown.
	 */
	int adapterType = TYPE_COMMON;
	
	public JishiAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}
	
	/**
	 * Indexed by list position and created on the first checkbox change, sized by getCount() at
	 * that moment and grown when a later check finds more rows.
	 */
	boolean[] checkStates;
	/**
	 * Read only in convert, so a change shows on rows bound after it.
	 */
	boolean startDelete;
	public void startDelete(boolean start) {
		startDelete = start;
	}
	
	public void setType(int type) {
		this.adapterType = type;
	}
	
	/**
	 * Requests are sent for the items at the ticked positions as they stand when this runs;
	 * removals happen later, as the replies arrive.
	 */
	public void doDelete() {
		if(checkStates != null) {
			for(int i=0;i<checkStates.length;i++){
				if(checkStates[i]) {
					// The bean itself is passed so its removal targets that object, not an index
					// that earlier removals may have shifted.
					zanCancel(getItem(i).getId(), getItem(i));
				}
				// Flags are cleared whether or not the row was ticked and before any reply
				// arrives.
				checkStates[i] = false;
			}
		}
	}

	@Override
	protected void convert(final BaseAdapterHelper helper, JishiBean item) {
		ImageView img = helper.getView(R.id.jishi_item_header);
		ImageView tag = helper.getView(R.id.jishi_item_tag);
		TextView name = helper.getView(R.id.jishi_item_name);
		RatingBar rb = helper.getView(R.id.jishi_item_progress);
		TextView points = helper.getView(R.id.jishi_item_points);
		TextView content = helper.getView(R.id.jishi_item_content);
		TextView time = helper.getView(R.id.jishi_item_time);
		final TextView distance = helper.getView(R.id.jishi_item_distance);
		final CheckBox box = helper.getView(R.id.jishi_item_box);
		
		if(adapterType == TYPE_COLLECT) {
			distance.setVisibility(View.GONE);
			helper.getView(R.id.jishi_item_txt3).setVisibility(View.GONE);
		}
		
		// The tag is hidden on every row in both modes.
		tag.setVisibility(View.GONE);
		// The listener is replaced before setChecked below, so the callback that call can fire
		// writes to this row's position with the value it already holds, not to the row this view
		// showed before.
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(checkStates==null){
					// For example, with 5 rows loaded this makes 5 flags, all false.
					checkStates = new boolean[getCount()];
					for (boolean b : checkStates) {}
				}else if(checkStates.length < getCount()){
					// Rows added after the first check get flags too; the earlier flags stay.
					checkStates = Arrays.copyOf(checkStates, getCount());
				}
				// The position is read when the box changes, so it is the row this view shows at
				// that moment.
				checkStates[helper.getPosition()] = isChecked;
			}
		});
		// A recycled box shows this row's own flag.
		box.setChecked(checkStates != null && helper.getPosition() < checkStates.length && checkStates[helper.getPosition()]);
		// Boxes appear only while delete mode is on; their flags stay as they are when hidden.
		if(startDelete) {
			box.setVisibility(View.VISIBLE);
		}else {
			box.setVisibility(View.GONE);
		}
		
		ImageLoader.getInstance().displayImage(item.getImageURL(), img, MyApplication.options_user);
		name.setText(item.getName());
		// The stars value goes through a string to a float, so 4 becomes "4" and then 4.0f.
		rb.setRating(Float.parseFloat(""+item.getStars()));
		// Concatenating with "" passes text to setText, not a number that would be taken as a
		// resource id.
		points.setText(""+item.getStars());
		content.setText(item.getContent());
		// Concatenating with "" turns the time into text before it is shown.
		time.setText(""+item.getTime());
		distance.setText(item.getDistance());
		
	}
	
	/**
	 * Posts recoveryID with the login token; type 100 removes the row of item, 101 toasts the
	 * server's msg.
	 */
	private void zanCancel(int itemId, final JishiBean item) {
		RequestParams mParams = new RequestParams();
		mParams.put("recoveryID", itemId);
		// context is the one passed to the adapter's constructor.
		mParams.put("token", Utils.SPGetString(context, "loginToken", ""));
		MyHttp.getInstance(context).post(MyHttp.JISHI_ZAN_CANCEL, mParams, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("取消收藏康复师 -请求 :" + response);
				try {
					if (response.getInt("type") == 100) {
						// Removes by object, so the right row goes even if other rows have already
						// been removed.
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
