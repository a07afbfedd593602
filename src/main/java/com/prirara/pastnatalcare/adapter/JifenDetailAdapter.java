/*
 * Binds each JifenDetailBean's time, name and points into the three text views of a points-detail
 * row; the adapter keeps no state of its own.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.JifenDetailBean;

/**
 * 积分明细的适配器
 *
 */
public class JifenDetailAdapter extends QuickAdapter<JifenDetailBean> {

	public JifenDetailAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, JifenDetailBean item) {
		// The views are fetched and set again on every bind, so a recycled row always shows this
		// item's values.
		TextView time = helper.getView(R.id.myjifen_item_time);
		TextView name = helper.getView(R.id.myjifen_item_name);
		TextView jifen = helper.getView(R.id.myjifen_item_jifen);
		
		time.setText(item.getTime());
		name.setText(item.getName());
		jifen.setText(item.getJifen());
	}
}
