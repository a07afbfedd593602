/*
 * Fills the Butter Knife view fields of JishiListActivity from its layout and clears them again.
 * inject looks up each required view by resource id and casts it to the field's declared type.
 * reset sets the same nine fields back to null.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class JishiListActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.JishiListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error Butter Knife raises when a required view
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.jishi_box, "field 'topSwitch'");
    // castView checks the view against the declared field type, so a layout change that swaps the
    // widget class fails here at injection time.
    target.topSwitch = (CheckBox) finder.castView(view, R.id.jishi_box, "field 'topSwitch'");
    view = finder.findRequiredView(source, R.id.jishi_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.jishi_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.jishi_search, "field 'search'");
    target.search = (ImageButton) finder.castView(view, R.id.jishi_search, "field 'search'");
    view = finder.findRequiredView(source, R.id.jishi_radio_1, "field 'button1'");
    target.button1 = (Button) finder.castView(view, R.id.jishi_radio_1, "field 'button1'");
    view = finder.findRequiredView(source, R.id.jishi_radio_2, "field 'button2'");
    target.button2 = (Button) finder.castView(view, R.id.jishi_radio_2, "field 'button2'");
    view = finder.findRequiredView(source, R.id.jishi_radio_3, "field 'button3'");
    target.button3 = (Button) finder.castView(view, R.id.jishi_radio_3, "field 'button3'");
    view = finder.findRequiredView(source, R.id.jishi_dropdown, "field 'dropdownLayout'");
    target.dropdownLayout = (ViewGroup) finder.castView(view, R.id.jishi_dropdown, "field 'dropdownLayout'");
    view = finder.findRequiredView(source, R.id.jishi_dropList, "field 'dropListview'");
    target.dropListview = (ListView) finder.castView(view, R.id.jishi_dropList, "field 'dropListview'");
    // The field is declared as a plain View, so no cast is needed and the found view is assigned
    // directly.
    view = finder.findRequiredView(source, R.id.jishi_dropEmpty, "field 'emptyView'");
    target.emptyView = view;
  }

  /**
   * Clears every field that inject set, so the target keeps no references to the views afterwards.
   */
  @Override public void reset(T target) {
    target.topSwitch = null;
    target.back = null;
    target.search = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.dropdownLayout = null;
    target.dropListview = null;
    target.emptyView = null;
  }
}
