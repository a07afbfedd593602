/*
 * Binds each MessageBean_1's time and name into the two text views of a message list row.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.MessageBean_1;

/**
 * 消息列表的适配器
 *
 */
public class MessageAdapter_1 extends QuickAdapter<MessageBean_1> {
	
	public MessageAdapter_1(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, MessageBean_1 item) {
		TextView time = helper.getView(R.id.mymessage_item_time);
		TextView name = helper.getView(R.id.mymessage_item_name);
		
		// Both views are set on every bind, so recycled rows never keep an earlier message's text.
		time.setText(item.getTime());
		name.setText(item.getName());
	}
}
