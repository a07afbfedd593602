/*
 * Binds CheckBankCardActivity's title and three card-detail text views by id, and sends taps on
 * the back and confirm buttons to its back and ok methods through debounced listeners. The two
 * buttons are not stored as fields, so reset nulls only the four text views.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

// Generated code from Butter Knife. Do not modify!
public class CheckBankCardActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.CheckBankCardActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails, naming the quoted field or method, when its id is missing from the layout;
   * target is final for the listeners that capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.myBankCard_name, "field 'mMyBankCardName'");
    target.mMyBankCardName = finder.castView(view, R.id.myBankCard_name, "field 'mMyBankCardName'");
    view = finder.findRequiredView(source, R.id.myBankCard_myName, "field 'mMyBankCardMyName'");
    target.mMyBankCardMyName = finder.castView(view, R.id.myBankCard_myName, "field 'mMyBankCardMyName'");
    view = finder.findRequiredView(source, R.id.myBankCard_number, "field 'mMyBankCardNumber'");
    target.mMyBankCardNumber = finder.castView(view, R.id.myBankCard_number, "field 'mMyBankCardNumber'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.myBankCard_ok, "method 'ok'");
    // Debouncing drops a second tap that arrives before the first is handled, so a quick double
    // tap issues a single unbind request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ok();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTitleTitle = null;
    target.mMyBankCardName = null;
    target.mMyBankCardMyName = null;
    target.mMyBankCardNumber = null;
  }
}
