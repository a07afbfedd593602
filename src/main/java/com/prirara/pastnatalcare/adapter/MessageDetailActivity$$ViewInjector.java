/*
 * Binds the message detail screen's back button, title, time and content views into the activity's
 * fields, and sends taps on the back button to back() through a debouncing listener. reset clears
 * all four fields.
 */
package com.prirara.pastnatalcare.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

public class MessageDetailActivity$$ViewInjector<T extends MessageDetailActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, and the description names both for
    // the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'back'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.message_detail_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.message_detail_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.message_detail_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.message_detail_content, "field 'mContent'");
  }

  /**
   * Clears the fields but leaves the click listener on the back button.
   */
  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleTitle = null;
    target.mTime = null;
    target.mContent = null;
  }
}
