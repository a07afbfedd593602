/*
 * Binds the seven view fields of MyPasswordFind to views looked up by resource id, and clears them
 * again. inject looks up each view through the Finder and then casts it to the field's type. If
 * the view is missing or has the wrong type, the quoted field description goes into the error.
 * reset sets the same seven fields back to null.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class MyPasswordFind$$ViewInjector<T extends com.prirara.pastnatalcare.activity.MyPasswordFind> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each lookup-and-cast pair passes the same id, so a
    // failure names the right view and field.
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.password_find_phone, "field 'phone'");
    target.phone = (EditText) finder.castView(view, R.id.password_find_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.password_find_btn, "field 'getBtn'");
    target.getBtn = (Button) finder.castView(view, R.id.password_find_btn, "field 'getBtn'");
    view = finder.findRequiredView(source, R.id.password_find_code, "field 'code'");
    target.code = (EditText) finder.castView(view, R.id.password_find_code, "field 'code'");
    view = finder.findRequiredView(source, R.id.password_find_next, "field 'next'");
    target.next = (ImageButton) finder.castView(view, R.id.password_find_next, "field 'next'");
    view = finder.findRequiredView(source, R.id.password_find_newPassword, "field 'mNewPassword'");
    target.mNewPassword = (EditText) finder.castView(view, R.id.password_find_newPassword, "field 'mNewPassword'");
  }

  @Override
  public void reset(T target) {
    // Nulls exactly the fields that inject assigned, so the target holds no view references after
    // reset.
    target.back = null;
    target.title = null;
    target.phone = null;
    target.getBtn = null;
    target.code = null;
    target.next = null;
    target.mNewPassword = null;
  }
}
