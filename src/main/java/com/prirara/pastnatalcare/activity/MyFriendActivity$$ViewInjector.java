/*
 * Binds the back button, add-friend button, delete checkbox and pull-to-refresh list of
 * MyFriendActivity's layout to its fields. inject looks each view up by id and casts it to the
 * declared type; a missing id or a wrong type fails, and the quoted field name appears in the
 * error. reset nulls the same four fields, so the activity keeps no views after it is released.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.R;

public class MyFriendActivity$$ViewInjector<T extends MyFriendActivity>  implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.myfriend_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.myfriend_back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.myfriend_button, "field 'addFriend'");
    target.addFriend = (ImageButton) finder.castView(view, R.id.myfriend_button, "field 'addFriend'");
    view = (View) finder.findRequiredView(source, R.id.myfriend_delete, "field 'delete'");
    target.delete = (CheckBox) finder.castView(view, R.id.myfriend_delete, "field 'delete'");
    // The list is bound as PullToRefreshListView. The activity later takes the inner ListView from
    // it to attach the adapter.
    view = (View) finder.findRequiredView(source, R.id.myfriend_list, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.myfriend_list, "field 'pullToRefreshListView'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.addFriend = null;
    target.delete = null;
    target.pullToRefreshListView = null;
  }
}
