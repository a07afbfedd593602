package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.WYongjinBean;

/**
 * Binds the number, name, time and amount of one commission row.
 */
public class WYongjinAdapter extends QuickAdapter<WYongjinBean> {


	public WYongjinAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, WYongjinBean item) {
		TextView number = helper.getView(R.id.yongjin_item_number);
		TextView name = helper.getView(R.id.yongjin_item_name);
		TextView time = helper.getView(R.id.yongjin_item_time);
		TextView money = helper.getView(R.id.yongjin_item_money);
		
		number.setText(item.getNumber());
		name.setText(item.getName());
		time.setText(item.getTime());
		money.setText(item.getMoney());
		
		//第一项的金额字体变黑
		if(helper.getPosition() == 0){
			// The colour is read from resources through the adapter's context. Other rows get the
			// layout's pink again, since their view may have been the first row's.
			money.setTextColor(context.getResources().getColor(R.color.black_text));
		}else{
			money.setTextColor(context.getResources().getColor(R.color.pink_text));
		}
		
	}
}
