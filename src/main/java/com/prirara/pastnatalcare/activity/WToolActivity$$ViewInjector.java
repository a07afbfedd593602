/*
 * Generated ButterKnife binder for WToolActivity. inject finds the header back button, the header
 * title, the two tab labels and the pager in the given source, and stores each one in the matching
 * field of the target. reset clears the same five fields.
 */
package com.prirara.pastnatalcare.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class WToolActivity$$ViewInjector<T extends WToolActivity> implements ButterKnife.Injector<T> {
	/**
	 * Every lookup is required, so a layout without one of these ids makes findRequiredView throw.
	 * castView fails if a view is not of its field's type.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
		target.back = finder.castView(view, R.id.title_back, "field 'back'");
		view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
		target.title = finder.castView(view, R.id.title_title, "field 'title'");
		view = finder.findRequiredView(source, R.id.wtools_notbuy, "field 'mWtoolsNotbuy'");
		target.mWtoolsNotbuy = finder.castView(view, R.id.wtools_notbuy, "field 'mWtoolsNotbuy'");
		view = finder.findRequiredView(source, R.id.wtools_buy, "field 'mWtoolsBuy'");
		target.mWtoolsBuy = finder.castView(view, R.id.wtools_buy, "field 'mWtoolsBuy'");
		view = finder.findRequiredView(source, R.id.wtools_pager, "field 'mWtoolsPager'");
		target.mWtoolsPager = finder.castView(view, R.id.wtools_pager, "field 'mWtoolsPager'");
	}

	@Override public void reset(T target) {
		target.back = null;
		target.title = null;
		target.mWtoolsNotbuy = null;
		target.mWtoolsBuy = null;
		target.mWtoolsPager = null;
	}
}
