/*
 * Binds AddFriend2Activity's six views by id and attaches debounced click handlers: the back
 * button calls click and the add button calls add. Both of these buttons are also kept as fields,
 * so each is cast and stored before its listener is set. reset clears all six fields but leaves
 * the listeners attached.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

// Generated code from Butter Knife. Do not modify!
public class AddFriend2Activity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.AddFriend2Activity> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous listeners capture it and call back into the activity
   * after inject returns.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'click'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click();
        }
      });
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.add_friend2_header, "field 'mAddFriend2Header'");
    target.mAddFriend2Header = finder.castView(view, R.id.add_friend2_header, "field 'mAddFriend2Header'");
    view = finder.findRequiredView(source, R.id.add_friend2_name, "field 'mAddFriend2Name'");
    target.mAddFriend2Name = finder.castView(view, R.id.add_friend2_name, "field 'mAddFriend2Name'");
    view = finder.findRequiredView(source, R.id.add_friend2_phone, "field 'mAddFriend2Phone'");
    target.mAddFriend2Phone = finder.castView(view, R.id.add_friend2_phone, "field 'mAddFriend2Phone'");
    view = finder.findRequiredView(source, R.id.add_friend2_add, "field 'mAddFriend2Add' and method 'add'");
    target.mAddFriend2Add = finder.castView(view, R.id.add_friend2_add, "field 'mAddFriend2Add'");
    // Reuses the view found for the add button; the listener drops a second tap that comes before
    // the first has been handled, so a quick double tap sends one friend request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.add();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleTitle = null;
    target.mAddFriend2Header = null;
    target.mAddFriend2Name = null;
    target.mAddFriend2Phone = null;
    target.mAddFriend2Add = null;
  }
}
