/*
 * Fills order list rows from Dingdan_item_bean items, styled by one type for the whole adapter,
 * set through setAdapterType before rows are drawn. The type picks the tag and button images, and
 * for message orders hides the button. Each item then sets the texts and image, shows the tag only
 * for state 1, and shows the person and its label only for order type 1. The row button forwards
 * to the list's own item click, so the host's item click listener handles both the button and a
 * tap on the row.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.Dingdan_item_bean;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DingdanAdapter extends QuickAdapter<Dingdan_item_bean> {
	public static final int TYPE_DOING = 0;
	public static final int TYPE_DONE = 1;
	public static final int TYPE_CANCEL = 2;
	public static final int TYPE_MESSAGE_DINGDAN = 3;
	
	/**
	 * Defaults to 0, which is TYPE_DOING, when setAdapterType is never called.
	 */
	int type;
	
	public DingdanAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}
	
	public void setAdapterType(int type) {
		this.type = type;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, Dingdan_item_bean item) {
		ImageView tag = helper.getView(R.id.dingdan_item_tag);
		ImageView img = helper.getView(R.id.dingdan_item_img);
		TextView title = helper.getView(R.id.dingdan_item_title);
		TextView number = helper.getView(R.id.dingdan_item_number);
		TextView time = helper.getView(R.id.dingdan_item_time);
		TextView money = helper.getView(R.id.dingdan_item_money);
		TextView personLabel = helper.getView(R.id.dingdan_item_txt4);
		TextView person = helper.getView(R.id.dingdan_item_name);
		ImageButton btn = helper.getView(R.id.dingdan_item_btn);
		
		// Rows are recycled: the views hidden here stay hidden, as every row of an adapter has its
		// type; the person and its label are set again below from each row's order type.
		switch(type){
			// This case leaves the tag image as the layout sets it and changes only the button
			// image.
			case DingdanAdapter.TYPE_DOING: //进行中的订单
				btn.setImageResource(R.drawable.btn_look);
				break;
			case DingdanAdapter.TYPE_DONE:  //已服务完成
				tag.setImageResource(R.drawable.icon_tag_trans);
				btn.setImageResource(R.drawable.btn_look);
				break;
			case DingdanAdapter.TYPE_CANCEL: //被取消的订单
				tag.setImageResource(R.drawable.icon_tag_trans);
				btn.setImageResource(R.drawable.btn_look);
				break;
			case DingdanAdapter.TYPE_MESSAGE_DINGDAN:  //消息中的订单
				tag.setImageResource(R.drawable.icon_tag_trans);
				personLabel.setVisibility(View.GONE);
				person.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				break;
		}
		
		final View row = helper.getView();
		btn.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 查看 opens what tapping the row opens
				AdapterView<?> list = (AdapterView<?>) row.getParent();
				int position = list.getPositionForView(row);
				// Calls the list's item click listener with this row, its position and its item
				// id.
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		});
		
		// Loads the image asynchronously into the row's view using the shared options_other
		// display settings.
		ImageLoader.getInstance().displayImage(item.getImgURL(), img, MyApplication.options_other);
		title.setText(item.getTitle());
		time.setText(item.getTime());
		number.setText(item.getNumber());
		money.setText(item.getMoney());
		// Only state 1 shows the tag; any other value hides it.
		if(item.getState()==1) {
			tag.setVisibility(View.VISIBLE);
		}else {
			tag.setVisibility(View.GONE);
		}

		// Runs after the switch, so for a message order of type 1 this shows again the person and
		// label hidden there.
		if(item.getOrderType()==1) {
			person.setText(item.getPerson());
			person.setVisibility(View.VISIBLE);
			personLabel.setVisibility(View.VISIBLE);
		}else {
			person.setVisibility(View.GONE);
			personLabel.setVisibility(View.GONE);
		}
	}
}
