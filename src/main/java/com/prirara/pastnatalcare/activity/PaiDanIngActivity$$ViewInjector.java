/*
 * Binds PaiDanIngActivity's title view to its field and routes clicks on the title bar's back
 * button to the activity's back method.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

public class PaiDanIngActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.PaiDanIngActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = (TextView) finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'back'");
    // The debouncing listener drops repeat clicks that arrive before the first has been handled,
    // so back runs once per tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Only the title field is cleared; the back button is never stored in a field.
   */
  @Override public void reset(T target) {
    target.mTitleTitle = null;
  }
}
