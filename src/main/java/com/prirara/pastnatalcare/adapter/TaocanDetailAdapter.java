/*
 * Binds each detail item's name and price into the two text views of its row. The first
 * constructor also takes an initial data list, and the adapter keeps no state of its own.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.TaocanDetailBean;

import java.util.List;

public class TaocanDetailAdapter extends QuickAdapter<TaocanDetailBean> {

	public TaocanDetailAdapter(Context context, int layoutResId,
			List<TaocanDetailBean> data) {
		super(context, layoutResId, data);
	}

	public TaocanDetailAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, TaocanDetailBean item) {
		TextView name = helper.getView(R.id.taocan_detail_item_name);
		TextView price = helper.getView(R.id.taocan_detail_item_price);
		
		name.setText(item.getName());
		price.setText(item.getPrice());
	}

}
