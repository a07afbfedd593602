/*
 * Fills one cell of a time-slot grid: the time text, a pink or gray background depending on
 * whether the slot is selectable, and a tag image shown only when the slot is selected.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.JishiYuyueTimeBean;

public class JishiYuyueTimeAdapter extends QuickAdapter<JishiYuyueTimeBean> {

	public JishiYuyueTimeAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, JishiYuyueTimeBean item) {
		TextView txt = helper.getView(R.id.jishi_yuyue_grid_txt);
		ImageView img = helper.getView(R.id.jishi_yuyue_grid_tag);
		
		txt.setText(item.getTime());
		// getColor resolves each color resource to its value before it is applied as the
		// background.
		txt.setBackgroundColor((item.isSelectable()? context.getResources().getColor(R.color.pink_background_txt) : context.getResources().getColor(R.color.gray_background_txt)));
		// Focusable is the inverse of selectable, so selectable cells are not focusable and
		// unselectable cells are.
		txt.setFocusable(item.isSelectable()? false: true);
		img.setVisibility(item.isSelect()?View.VISIBLE:View.GONE);  //设置是否被点中
	}
}
