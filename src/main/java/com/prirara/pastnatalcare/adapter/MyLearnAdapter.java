/*
 * Binds each learning item to a list row and lets the user download it. Each row shows the item's
 * title and content, with its image loaded through the shared ImageLoader using MyApplication's
 * options_other. The row's button starts UpdateService with the item's download URL and title as
 * extras, then shows a short toast.
 */
package com.prirara.pastnatalcare.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.bean.MyLearnBean;
import com.prirara.pastnatalcare.widget.MyApplication;
import com.prirara.pastnatalcare.widget.UpdateService;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyLearnAdapter extends QuickAdapter<MyLearnBean> {

	public MyLearnAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, MyLearnBean item) {
		CircleImageView learnImg = (CircleImageView) helper
				.getView(R.id.learn_img);
		TextView learnTitle = (TextView) helper.getView(R.id.learn_title);
		TextView learnContent = (TextView) helper.getView(R.id.learn_content);
		ImageButton learnBtn = (ImageButton) helper.getView(R.id.learn_btn);

		learnTitle.setText(item.getTitle());
		learnContent.setText(item.getContent());

		ImageLoader.getInstance().displayImage(item.getImgURL(), learnImg,
				MyApplication.options_other);

		// A new listener is made on every bind and holds this row's bean, so a recycled row's
		// button always acts on the item it now shows.
		learnBtn.setOnClickListener(new MyClickListener(item));
	}

	class MyClickListener implements View.OnClickListener {
		MyLearnBean item;

		public MyClickListener(MyLearnBean item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// 启动下载服务
			Intent intent = new Intent(context, UpdateService.class);
			intent.putExtra("url", item.getDownloadURL());
			intent.putExtra("name", item.getTitle());
			context.startService(intent);

			Toast.makeText(context, "开始下载 ", Toast.LENGTH_SHORT).show();
		}
	}

}
