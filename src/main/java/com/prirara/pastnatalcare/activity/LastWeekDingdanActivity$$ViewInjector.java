/*
 * Binds LastWeekDingdanActivity's back button, title and list fields from the layout by resource
 * id, casting each to its declared type. reset sets the three fields back to null.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class LastWeekDingdanActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.LastWeekDingdanActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when a view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.last_week_list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.last_week_list, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.listView = null;
  }
}
