/*
 * Finds the title back button, the title text and the call button in a RegistInfoActivity's views,
 * stores them in its fields, and sends clicks on both buttons to the activity's click method.
 * reset sets the three fields back to null. inject can succeed only once the views carrying these
 * ids exist.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

public class RegistInfoActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.RegistInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'click'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    // Both buttons share one click method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    // The title is only bound, with no click listener.
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.regist_call, "field 'mRegistCall' and method 'click'");
    target.mRegistCall = finder.castView(view, R.id.regist_call, "field 'mRegistCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleTitle = null;
    target.mRegistCall = null;
  }
}
