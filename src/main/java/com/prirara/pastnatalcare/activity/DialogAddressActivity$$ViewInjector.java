/*
 * Binds the address list, the backdrop view and the add button of the address-picker dialog to its
 * fields, and nulls them on reset. The backdrop is stored as a plain View, so it needs no cast.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class DialogAddressActivity$$ViewInjector<T extends DialogAddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails at injection time.
    view = (View) finder.findRequiredView(source, R.id.dialog_addressList, "field 'addressListView'");
    target.addressListView = finder.castView(view, R.id.dialog_addressList, "field 'addressListView'");
    view = (View) finder.findRequiredView(source, R.id.dialog_addressEmpty, "field 'emptyView'");
    target.emptyView = view;
    view = (View) finder.findRequiredView(source, R.id.dialog_addAddress, "field 'addButton'");
    target.addButton = finder.castView(view, R.id.dialog_addAddress, "field 'addButton'");
  }

  @Override public void reset(T target) {
    target.addressListView = null;
    target.emptyView = null;
    target.addButton = null;
  }
}
