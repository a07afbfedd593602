/*
 * Displays one package handed over as a Serializable TaocanBean under the "bean" extra. Its title,
 * price and content fill text views, and its detail list feeds a TaocanDetailAdapter. Everything
 * is read once in onCreate, and nothing is fetched from the network.
 */
package com.prirara.pastnatalcare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.adapter.TaocanDetailAdapter;
import com.prirara.pastnatalcare.bean.TaocanBean;
import com.umeng.analytics.MobclickAgent;

/**
 * 套餐详情. Shows the package passed by TaocanAdapter under "bean" (a Serializable TaocanBean):
 * its title, price and content, then one row per service item of the package.
 */
public class TaocanDetailActivity extends Activity {
	ImageButton back;
	TextView title;
	TextView taocanTitle;
	TextView taocanPrice;
	TextView taocanContent;
	ListView listView;

	TaocanDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taocan_detail);
		back = (ImageButton) findViewById(R.id.title_back);
		title = (TextView) findViewById(R.id.title_title);
		taocanTitle = (TextView) findViewById(R.id.taocan_detail_title);
		taocanPrice = (TextView) findViewById(R.id.taocan_detail_price);
		taocanContent = (TextView) findViewById(R.id.taocan_detail_content);
		listView = (ListView) findViewById(R.id.taocan_detail_list);

		title.setText("套餐详情");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Returns null when the extra is missing; the cast needs the extra to be a TaocanBean.
		TaocanBean bean = (TaocanBean) getIntent().getSerializableExtra("bean");
		// Without a bean only the screen title shows and the list gets no adapter.
		if (bean != null) {
			taocanTitle.setText(bean.getTitle());
			// The price already carries its "¥" prefix (CustomizeTaocanActivity adds it).
			taocanPrice.setText(bean.getPrice());
			taocanContent.setText(bean.getContent());
			// The adapter is given the bean's own detail list, with one row per entry.
			adapter = new TaocanDetailAdapter(this, R.layout.listitem_taocan_detail,
					bean.getTaocanDetailList());
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
