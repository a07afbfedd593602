/*
 * Binds the single required wtools_list view into Fragment_wtools_1's pullToRefreshListView field,
 * and reset releases it again by setting the field to null.
 */
package com.prirara.pastnatalcare.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class Fragment_wtools_1$$ViewInjector<T extends Fragment_wtools_1> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wtools_list, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.wtools_list, "field 'pullToRefreshListView'");
  }

  @Override public void reset(T target) {
    target.pullToRefreshListView = null;
  }
}
