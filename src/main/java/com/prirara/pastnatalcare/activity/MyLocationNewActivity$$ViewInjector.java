/*
 * Binds MyLocationNewActivity's title views and its three address input fields, and routes the
 * back and save buttons to the activity's `back()` and `save()` methods. `inject` looks up each
 * id, assigns the typed fields and attaches click listeners. `reset` nulls the fields but leaves
 * the listeners on the views.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

public class MyLocationNewActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.MyLocationNewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves both as the `back` field and as the trigger for the `back()` method, so the
    // same lookup is reused for the field and the listener.
    view = finder.findRequiredView(source, R.id.title_back, "field 'back' and method 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    // ButterKnife's debouncing listener drops a second tap that arrives before the first has been
    // dispatched, so a rapid double tap calls the target method only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.newLocation_name, "field 'name'");
    target.name = (EditText) finder.castView(view, R.id.newLocation_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.newLocation_phone, "field 'phone'");
    target.phone = (EditText) finder.castView(view, R.id.newLocation_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.newLocation_address, "field 'address'");
    target.address = (EditText) finder.castView(view, R.id.newLocation_address, "field 'address'");
    // The save button is required to exist for its listener, but no field holds it, so `reset` has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.location_newAddress_save, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.save();
        }
      });
  }

  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.name = null;
    target.phone = null;
    target.address = null;
  }
}
