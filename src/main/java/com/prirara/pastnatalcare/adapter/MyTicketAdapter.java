/*
 * Lists tickets, each row with a check box, and lets the user pick one ticket in TYPE_CHOOSE mode.
 * Checking a row marks its bean selected and clears the flag on every other bean. It also copies
 * the chosen ticket's price and id into the public fields currentPrice and currentId, and redraws
 * so the other boxes show unchecked.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.MyTicketBean;

public class MyTicketAdapter extends QuickAdapter<MyTicketBean> {
	public static final int TYPE_COMMON = 0x0121;
	public static final int TYPE_CHOOSE = 0x0123;

	int adapterType = TYPE_COMMON;
	/**
	 * These hold the price and id of the last checked ticket. They are 0 until a box is checked,
	 * and unchecking leaves them unchanged.
	 */
	public int currentPrice;
	public int currentId;

	public MyTicketAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	/**
	 * Takes effect on the next convert only; it does not redraw the list.
	 */
	public void setType(int type) {
		adapterType = type;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, MyTicketBean item) {
		TextView name = (TextView) helper.getView(R.id.myticket_item_name);
		TextView startTime = (TextView) helper.getView(R.id.myticket_item_start);
		TextView endTime = (TextView) helper.getView(R.id.myticket_item_end);
		CheckBox checkBox = (CheckBox) helper.getView(R.id.myticket_item_box);

		name.setText(item.getName());
		startTime.setText(item.getStartTime());
		endTime.setText(item.getEndTime());
		if (adapterType == TYPE_CHOOSE) {
			checkBox.setVisibility(View.VISIBLE);
		}
		// The listener of the ticket this row showed before goes first, or setChecked would fire it.
		checkBox.setOnCheckedChangeListener(null);
		if (item.isSelected()) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		checkBox.setOnCheckedChangeListener(new CheckListener(helper
				.getPosition()));
	}
	
	class CheckListener implements CompoundButton.OnCheckedChangeListener {
		int position;

		public CheckListener(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Unchecking is ignored, so the bean stays selected and currentPrice and currentId
			// keep their values.
			if (isChecked) {
				getItem(position).setSelected(true);
				currentPrice = getItem(position).getPrice();
				currentId= getItem(position).getId();
				
				// Example: with rows 0 to 2 and row 2 checked, rows 0 and 1 are set unselected,
				// and the redraw unchecks their boxes.
				for (int i = 0; i < getCount(); i++) {
					if (i != position) { // 将其余条目设置为未选中状态
						getItem(i).setSelected(false);
					}
				}
				notifyDataSetChanged();
			}
		}
	}

}
