/*
 * Binds each offer row's title, time and description and loads its picture. A "joined" tag is
 * shown or hidden from the login flag in shared preferences and the item's joined state. The login
 * flag is read again on every bind, so logging in or out shows up as soon as the rows are rebound.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.Youhui_item_bean;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class YouhuiAdapter extends QuickAdapter<Youhui_item_bean> {

	public YouhuiAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, Youhui_item_bean item) {
		ImageView tag = helper.getView(R.id.youhui_item_tag);
		ImageView imageview = helper.getView(R.id.youhui_item_image);
		TextView title = helper.getView(R.id.youhui_item_title);
		TextView time = helper.getView(R.id.youhui_item_time);
		TextView content = helper.getView(R.id.youhui_item_content);
		
		title.setText(item.getTitle());
		time.setText(item.getTime());
		content.setText(item.getContent());
		
		// The joined tag shows only when "isLogin" is true and the item is joined. A logged-out
		// user never sees it.
		if(!Utils.SPGetBoolean(context, "isLogin", false)){
			tag.setVisibility(View.GONE);
		}else{
			if(item.isJoined()){
				tag.setVisibility(View.VISIBLE);
			}else{
				tag.setVisibility(View.GONE);
			}
		}
		
		
		// The picture loads asynchronously through Universal Image Loader with the options shared
		// from MyApplication.
		ImageLoader.getInstance().displayImage(item.getImageURL(), imageview, MyApplication.options_other);
	}

}
