/*
 * Binds each service to a row showing its title inside 「」 corner brackets and its image. The image
 * is loaded through the shared ImageLoader with MyApplication's options_other.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.ServiceBean;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ServiceAdapter extends QuickAdapter<ServiceBean> {

	public ServiceAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, ServiceBean item) {
		TextView title = (TextView) helper.getView(R.id.service_item_title);
		ImageView img = (ImageView) helper.getView(R.id.service_item_img);
		// Example: a title of Massage shows as 「Massage」.
		title.setText("「" + item.getTitle() + "」");

		ImageLoader.getInstance().displayImage(item.getImageURL(), img,
				MyApplication.options_other);

	}

}
