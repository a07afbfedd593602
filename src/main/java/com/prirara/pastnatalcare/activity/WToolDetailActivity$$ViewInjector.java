/*
 * Generated ButterKnife binder for WToolDetailActivity. inject finds thirteen views in the source,
 * casts each one to its field's type and stores it on the target. reset sets the same thirteen
 * fields back to null.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class WToolDetailActivity$$ViewInjector<T extends WToolDetailActivity> implements ButterKnife.Injector<T> {
	/**
	 * Every lookup is required. A missing id makes findRequiredView throw, and a view of another
	 * type makes castView fail, with the field named in the message.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The header title is bound to titleTop, while tool_detail_title is bound to title. So
		// title holds the item name, not the header text.
		view = finder.findRequiredView(source, R.id.title_title, "field 'titleTop'");
		target.titleTop = finder.castView(view, R.id.title_title, "field 'titleTop'");
		// The header's title_button is bound as the share button.
		view = finder.findRequiredView(source, R.id.title_button, "field 'share'");
		target.share = finder.castView(view, R.id.title_button, "field 'share'");
		view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
		target.back = finder.castView(view, R.id.title_back, "field 'back'");
		view = finder.findRequiredView(source, R.id.tool_detail_img, "field 'imageview'");
		target.imageview = finder.castView(view, R.id.tool_detail_img, "field 'imageview'");
		view = finder.findRequiredView(source, R.id.tool_detail_title, "field 'title'");
		target.title = finder.castView(view, R.id.tool_detail_title, "field 'title'");
		view = finder.findRequiredView(source, R.id.tool_detail_jifen2, "field 'price'");
		target.price = finder.castView(view, R.id.tool_detail_jifen2, "field 'price'");
		view = finder.findRequiredView(source, R.id.tool_detail_txt3, "field 'unit'");
		target.unit = finder.castView(view, R.id.tool_detail_txt3, "field 'unit'");
		view = finder.findRequiredView(source, R.id.tool_detail_content, "field 'content'");
		target.content = finder.castView(view, R.id.tool_detail_content, "field 'content'");
		view = finder.findRequiredView(source, R.id.tool_detail_web1, "field 'webView'");
		target.webView = finder.castView(view, R.id.tool_detail_web1, "field 'webView'");
		view = finder.findRequiredView(source, R.id.tool_detail_pay, "field 'pay'");
		target.pay = finder.castView(view, R.id.tool_detail_pay, "field 'pay'");
		view = finder.findRequiredView(source, R.id.tool_detail_increase, "field 'mIncrease'");
		target.mIncrease = finder.castView(view, R.id.tool_detail_increase, "field 'mIncrease'");
		view = finder.findRequiredView(source, R.id.tool_detail_decrease, "field 'mDecrease'");
		target.mDecrease = finder.castView(view, R.id.tool_detail_decrease, "field 'mDecrease'");
		view = finder.findRequiredView(source, R.id.tool_detail_number, "field 'mToolDetailNumber'");
		target.mToolDetailNumber = finder.castView(view, R.id.tool_detail_number, "field 'mToolDetailNumber'");
	}

	/**
	 * Clears exactly the fields that inject set, so the target no longer holds the bound views.
	 */
	@Override public void reset(T target) {
		target.titleTop = null;
		target.share = null;
		target.back = null;
		target.imageview = null;
		target.title = null;
		target.price = null;
		target.unit = null;
		target.content = null;
		target.webView = null;
		target.pay = null;
		target.mIncrease = null;
		target.mDecrease = null;
		target.mToolDetailNumber = null;
	}
}
