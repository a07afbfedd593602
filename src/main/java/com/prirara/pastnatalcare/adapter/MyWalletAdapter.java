/*
 * Binds each wallet record to a row showing its time, content and money. The time string goes into
 * the date view, and the separate time view is hidden.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.WalletRecordBean;

public class MyWalletAdapter extends QuickAdapter<WalletRecordBean> {

	public MyWalletAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, WalletRecordBean item) {
		TextView date = (TextView) helper.getView(R.id.wallet_item_date);
		TextView time = (TextView) helper.getView(R.id.wallet_item_time);
		TextView content = (TextView) helper.getView(R.id.wallet_item_deatil);
		TextView money = (TextView) helper.getView(R.id.wallet_item_money);

		date.setText(item.getTime());
		content.setText(item.getContent());
		money.setText(item.getMoney());
		// Hidden on every bind, so each row shows a single time value, the one in the date view.
		time.setVisibility(View.GONE);

	}
}
