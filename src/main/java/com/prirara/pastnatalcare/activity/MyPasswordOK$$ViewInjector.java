/*
 * Binds MyPasswordOK's back and title fields and routes clicks on both the back button and the OK
 * button to target.back(). Each click handler is a DebouncingOnClickListener, which drops rapid
 * repeat clicks. reset clears only the two fields and leaves the listeners in place.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

public class MyPasswordOK$$ViewInjector<T extends com.prirara.pastnatalcare.activity.MyPasswordOK> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.title_back, "field 'back' and method 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    // password_ok has no field, only a click binding.
    view = finder.findRequiredView(source, R.id.password_ok, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.back();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.back = null;
    target.title = null;
  }
}
