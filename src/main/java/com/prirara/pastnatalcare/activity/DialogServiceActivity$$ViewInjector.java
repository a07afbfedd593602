/*
 * Binds the service list and the backdrop view of the service-picker dialog to its fields, and
 * nulls them on reset. The backdrop is kept as a plain View.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class DialogServiceActivity$$ViewInjector<T extends DialogServiceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a missing id fails during injection instead of later.
    view = (View) finder.findRequiredView(source, R.id.dialog_serviceList, "field 'serviceListView'");
    target.serviceListView = finder.castView(view, R.id.dialog_serviceList, "field 'serviceListView'");
    view = (View) finder.findRequiredView(source, R.id.dialog_serviceEmpty, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void reset(T target) {
    target.serviceListView = null;
    target.emptyView = null;
  }
}
