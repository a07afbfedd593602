/*
 * Binds the views of the ServiceListActivity2 layout to that activity's fields. inject looks up
 * each required view by its resource id in the source and casts it to the field's type. reset sets
 * the same seven fields back to null.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.R;

// Generated code from Butter Knife. Do not modify!
public class ServiceListActivity2$$ViewInjector<T extends ServiceListActivity2> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here instead of leaving
   * a null field. The quoted string names the field in that failure's message.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.service_list_2, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.service_list_2, "field 'pullToRefreshListView'");
    view = (View) finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.title_button, "field 'search'");
    target.search = (ImageButton) finder.castView(view, R.id.title_button, "field 'search'");
    view = (View) finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.service_dropdown_2, "field 'dropLayout'");
    target.dropLayout = (ViewGroup) finder.castView(view, R.id.service_dropdown_2, "field 'dropLayout'");
    view = (View) finder.findRequiredView(source, R.id.service_dropList_2, "field 'dropList'");
    target.dropList = (ListView) finder.castView(view, R.id.service_dropList_2, "field 'dropList'");
    // emptyView is kept as a plain View, so no cast is made for it.
    view = (View) finder.findRequiredView(source, R.id.service_empty_2, "field 'emptyView'");
    target.emptyView = view;
  }

  /**
   * Clears exactly the fields that inject sets, which drops the references to the views.
   */
  @Override public void reset(T target) {
    target.pullToRefreshListView = null;
    target.back = null;
    target.search = null;
    target.title = null;
    target.dropLayout = null;
    target.dropList = null;
    target.emptyView = null;
  }
}
