/*
 * Binds WWorkActivity's back button, title, two tab labels and view pager to its fields by id,
 * casting each view found to the field's type, and reset nulls the same five fields. Unlike the
 * order screen's binder it wires no click listeners, because WWorkActivity sets them itself in
 * initListener.
 */
package com.prirara.pastnatalcare.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class WWorkActivity$$ViewInjector<T extends WWorkActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.wwork_txt1, "field 'txt1'");
    target.txt1 = (TextView) finder.castView(view, R.id.wwork_txt1, "field 'txt1'");
    view = finder.findRequiredView(source, R.id.wwork_txt2, "field 'txt2'");
    target.txt2 = (TextView) finder.castView(view, R.id.wwork_txt2, "field 'txt2'");
    view = finder.findRequiredView(source, R.id.wwork_viewpager, "field 'pager'");
    target.pager = (ViewPager) finder.castView(view, R.id.wwork_viewpager, "field 'pager'");
  }

  /**
   * After this runs, any use of these fields throws NullPointerException until inject binds them
   * again.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.txt1 = null;
    target.txt2 = null;
    target.pager = null;
  }
}
