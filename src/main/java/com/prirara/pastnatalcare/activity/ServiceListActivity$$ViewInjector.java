/*
 * Copies the service list screen's title bar back button, search button, title text and two text
 * buttons onto the activity's fields. reset sets those five fields to null again. Each lookup is
 * required, so a missing id or a wrong widget type raises an exception naming the field.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class ServiceListActivity$$ViewInjector<T extends ServiceListActivity> implements ButterKnife.Injector<T> {
  /**
   * Called from the activity's onCreate after setContentView, because the title bar ids are looked
   * up in the layout that is already set.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_button, "field 'search'");
    target.search = (ImageButton) finder.castView(view, R.id.title_button, "field 'search'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.service_txt1, "field 'button1'");
    target.button1 = (TextView) finder.castView(view, R.id.service_txt1, "field 'button1'");
    view = finder.findRequiredView(source, R.id.service_txt2, "field 'button2'");
    target.button2 = (TextView) finder.castView(view, R.id.service_txt2, "field 'button2'");
  }

  /**
   * Clears the same five fields that inject assigns, dropping the activity's references to its
   * views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.search = null;
    target.title = null;
    target.button1 = null;
    target.button2 = null;
  }
}
