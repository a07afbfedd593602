/*
 * Binds the bank-card form's views and click handlers onto an AddBandCardActivity instance once
 * its layout is set. inject looks up each required view by id, casts it into the matching field,
 * and wires the back and confirm buttons to the activity's back and ok methods; reset clears only
 * the four view fields.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

// Generated code from Butter Knife. Do not modify!
public class AddBandCardActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.AddBandCardActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with the quoted field or method name if the id is absent from
   * the layout, so the layout and these ids must stay in step.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.addBankCard_name, "field 'mAddBankCardName'");
    target.mAddBankCardName = finder.castView(view, R.id.addBankCard_name, "field 'mAddBankCardName'");
    view = finder.findRequiredView(source, R.id.addBankCard_number, "field 'mAddBankCardNumber'");
    target.mAddBankCardNumber = finder.castView(view, R.id.addBankCard_number, "field 'mAddBankCardNumber'");
    view = finder.findRequiredView(source, R.id.addBankCard_bank, "field 'mAddBankCardBank'");
    target.mAddBankCardBank = finder.castView(view, R.id.addBankCard_bank, "field 'mAddBankCardBank'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'back'");
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap on a button runs its method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.addBankCard_ok, "method 'ok'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ok();
        }
      });
  }

  /**
   * Only the fields are nulled here; the two click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mTitleTitle = null;
    target.mAddBankCardName = null;
    target.mAddBankCardNumber = null;
    target.mAddBankCardBank = null;
  }
}
