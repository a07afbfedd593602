/*
 * Binds each drop-list entry to one TextView that shows the entry's title; the adapter keeps no
 * state of its own.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.ServiceList2DropListBean;

public class ServiceList2DropListAdapter extends QuickAdapter<ServiceList2DropListBean> {

	public ServiceList2DropListAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, ServiceList2DropListBean item) {
		TextView v=(TextView) helper.getView(R.id.jishi_droplist_item_text);
		v.setText(item.getTitle());
	}
}
