/*
 * Binds MyTicketActivity's pager, its three tab labels, the back button and the title to views by
 * id, and nulls them all in reset. Each lookup fails with the quoted field name when the view is
 * absent. Each cast reports the same id if the view has a different type.
 */
package com.prirara.pastnatalcare.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class MyTicketActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.MyTicketActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The view must be a support-library ViewPager, matching the field's type.
    view = finder.findRequiredView(source, R.id.myticket_viewPager, "field 'pager'");
    target.pager = (ViewPager) finder.castView(view, R.id.myticket_viewPager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.myticket_txt1, "field 'title1'");
    target.title1 = (TextView) finder.castView(view, R.id.myticket_txt1, "field 'title1'");
    view = finder.findRequiredView(source, R.id.myticket_txt2, "field 'title2'");
    target.title2 = (TextView) finder.castView(view, R.id.myticket_txt2, "field 'title2'");
    view = finder.findRequiredView(source, R.id.myticket_txt3, "field 'title3'");
    target.title3 = (TextView) finder.castView(view, R.id.myticket_txt3, "field 'title3'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
  }

  @Override
  public void reset(T target) {
    // Clears the same six fields that inject set, in the same order.
    target.pager = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.back = null;
    target.title = null;
  }
}
