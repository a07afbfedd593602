/*
 * Binds the four views of the first add-friend screen into AddFriend1Activity's fields by id and
 * clears them again in reset; no click handlers are wired here because the activity registers its
 * own listener.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

// Generated code from Butter Knife. Do not modify!
public class AddFriend1Activity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.AddFriend1Activity> implements ButterKnife.Injector<T> {
  /**
   * target is not final here because no listener captures it; each lookup fails with the quoted
   * field name if its id is missing from the layout.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.add_friend_phone, "field 'mAddFriendPhone'");
    target.mAddFriendPhone = finder.castView(view, R.id.add_friend_phone, "field 'mAddFriendPhone'");
    view = finder.findRequiredView(source, R.id.add_friend_next, "field 'mAddFriendNext'");
    target.mAddFriendNext = finder.castView(view, R.id.add_friend_next, "field 'mAddFriendNext'");
  }

  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleTitle = null;
    target.mAddFriendPhone = null;
    target.mAddFriendNext = null;
  }
}
