/*
 * Binds five views of the recharge screen into RechargeActivity's fields by id, and connects the
 * back and confirm buttons to the activity's back and ok methods. inject must run once the layout
 * is set, and reset later drops every reference again.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

public class RechargeActivity$$ViewInjector<T extends RechargeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is missing
    // from the source, so a layout without any of these ids stops injection at that view.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'back'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    // The debouncing listener filters out repeated taps that arrive in quick succession before it
    // calls back; the confirm button below gets the same guard before ok.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.recharge_text, "field 'mRechargeText'");
    target.mRechargeText = finder.castView(view, R.id.recharge_text, "field 'mRechargeText'");
    view = finder.findRequiredView(source, R.id.recharge_ok, "field 'mRechargeOk' and method 'ok'");
    target.mRechargeOk = finder.castView(view, R.id.recharge_ok, "field 'mRechargeOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.ok();
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_web, "field 'mRecharge'");
    target.mRecharge = finder.castView(view, R.id.recharge_web, "field 'mRecharge'");
  }

  /**
   * Clearing every bound field means the target no longer holds on to views from a layout it has
   * left.
   */
  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleTitle = null;
    target.mRechargeText = null;
    target.mRechargeOk = null;
    target.mRecharge = null;
  }
}
