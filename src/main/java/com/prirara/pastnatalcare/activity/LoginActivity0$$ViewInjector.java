/*
 * Binds the two choice buttons, regist_user and regist_jishi, into a LoginActivity0 through
 * ButterKnife's Finder, failing with the quoted field name if either view is absent; reset nulls
 * both fields again.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class LoginActivity0$$ViewInjector<T extends com.prirara.pastnatalcare.activity.LoginActivity0> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.regist_user, "field 'mRegistUser'");
    target.mRegistUser = finder.castView(view, R.id.regist_user, "field 'mRegistUser'");
    view = (View) finder.findRequiredView(source, R.id.regist_jishi, "field 'mRegistJishi'");
    target.mRegistJishi = finder.castView(view, R.id.regist_jishi, "field 'mRegistJishi'");
  }

  @Override public void reset(T target) {
    target.mRegistUser = null;
    target.mRegistJishi = null;
  }
}
