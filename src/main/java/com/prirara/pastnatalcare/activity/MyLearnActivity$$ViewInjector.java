/*
 * Binds MyLearnActivity's back button, title text, title button and pull-to-refresh list from its
 * layout into the activity's fields. `inject` looks up each id, casts the view to the field's type
 * and assigns it, and `reset` sets the same four fields back to null.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.R;

public class MyLearnActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.MyLearnActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here with the quoted field
   * description instead of leaving a null field for later code to hit.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_button, "field 'button'");
    target.button = (ImageButton) finder.castView(view, R.id.title_button, "field 'button'");
    view = finder.findRequiredView(source, R.id.learn_list, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.learn_list, "field 'pullToRefreshListView'");
  }

  /**
   * Only the field references are dropped; the views and any listeners set on them are left
   * untouched.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.button = null;
    target.pullToRefreshListView = null;
  }
}
