/*
 * Binds the login-password screen's views to the activity's fields by id, and sends taps on the
 * back and confirm buttons to its back() and queren() methods; reset nulls the same seven fields.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

public class MyPasswordChangeAccount$$ViewInjector<T extends com.prirara.pastnatalcare.activity.MyPasswordChangeAccount> implements ButterKnife.Injector<T> {

  /**
   * Looks up each view under source, casts it to the target field's type and stores it. The quoted
   * strings only name the field or method in the error raised when a required view is absent, so
   * every id here must exist in the inflated layout.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.title_back, "field 'back'");
    // The debouncing listener drops a tap that arrives while an earlier tap is still being
    // handled, so a quick double tap calls back() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.password_1_old, "field 'oldPsd'");
    target.oldPsd = finder.castView(view, R.id.password_1_old, "field 'oldPsd'");
    view = finder.findRequiredView(source, R.id.password_1_new, "field 'newPsd'");
    target.newPsd = finder.castView(view, R.id.password_1_new, "field 'newPsd'");
    view = finder.findRequiredView(source, R.id.password_1_show1, "field 'psdShow1'");
    target.psdShow1 = finder.castView(view, R.id.password_1_show1, "field 'psdShow1'");
    view = finder.findRequiredView(source, R.id.password_1_show2, "field 'psdShow2'");
    target.psdShow2 = finder.castView(view, R.id.password_1_show2, "field 'psdShow2'");
    view = finder.findRequiredView(source, R.id.password_1_change_btn, "field 'queren' and method 'queren'");
    target.queren = finder.castView(view, R.id.password_1_change_btn, "field 'queren'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.queren();
        }
      });
  }

  /**
   * Drops the references taken in inject; the click listeners already set on the views stay
   * attached.
   */
  public void reset(T target) {
    target.back = null;
    target.title = null;
    target.oldPsd = null;
    target.newPsd = null;
    target.psdShow1 = null;
    target.psdShow2 = null;
    target.queren = null;
  }
}
