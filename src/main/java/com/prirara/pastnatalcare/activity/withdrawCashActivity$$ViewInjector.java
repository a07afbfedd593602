/*
 * Binds the withdrawal screen's title, shown balance and amount input into the activity's fields,
 * and routes taps on the back and confirm buttons to its back() and ok() methods through
 * debouncing click listeners. Every lookup is required, so injection fails if the layout lacks any
 * of these ids.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

public class withdrawCashActivity$$ViewInjector<T extends withdrawCashActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.withdrawCash_money1, "field 'mWithdrawCashMoney1'");
    target.mWithdrawCashMoney1 = finder.castView(view, R.id.withdrawCash_money1, "field 'mWithdrawCashMoney1'");
    view = finder.findRequiredView(source, R.id.withdrawCash_money, "field 'mWithdrawCashMoney'");
    target.mWithdrawCashMoney = finder.castView(view, R.id.withdrawCash_money, "field 'mWithdrawCashMoney'");
    // The back button is looked up only to attach its handler; no field keeps it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.withdrawCash_ok, "method 'ok'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ok();
        }
      });
  }

  /**
   * Only the three fields are cleared; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.mTitleTitle = null;
    target.mWithdrawCashMoney1 = null;
    target.mWithdrawCashMoney = null;
  }
}
