/*
 * Binds the pay-password screen's header, its three option rows and two dividers to the activity's
 * fields by id; reset clears them again.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class MyPasswordChangePay$$ViewInjector<T extends com.prirara.pastnatalcare.activity.MyPasswordChangePay> implements ButterKnife.Injector<T> {

  /**
   * Each lookup fails with the quoted field name if its id is missing from the layout. No click
   * handlers are attached here; the activity registers itself as the listener.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.password_2_layout1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.password_2_layout1, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.password_2_layout2, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.password_2_layout2, "field 'layout2'");
    view = finder.findRequiredView(source, R.id.password_2_layout3, "field 'layout3'");
    target.layout3 = finder.castView(view, R.id.password_2_layout3, "field 'layout3'");
    // The dividers are stored without a cast because their fields are declared as plain View.
    view = finder.findRequiredView(source, R.id.password_2_divider1, "field 'mPassword2Divider1'");
    target.mPassword2Divider1 = view;
    view = finder.findRequiredView(source, R.id.password_2_divider2, "field 'mPassword2Divider2'");
    target.mPassword2Divider2 = view;
  }

  /**
   * Nulls the seven fields bound in inject.
   */
  public void reset(T target) {
    target.back = null;
    target.title = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.mPassword2Divider1 = null;
    target.mPassword2Divider2 = null;
  }
}
