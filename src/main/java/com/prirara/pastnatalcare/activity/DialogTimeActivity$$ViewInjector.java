/*
 * Binds the six view fields of a DialogTimeActivity to views found by resource id in the given
 * source, and later clears them. inject looks up each view through the finder and casts it to the
 * field's type, while reset sets the same fields back to null so the activity stops holding the
 * views.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class DialogTimeActivity$$ViewInjector<T extends DialogTimeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted string names the field in that
    // error.
    view = (View) finder.findRequiredView(source, R.id.dialog_timeRadioGroup, "field 'timeGroup'");
    target.timeGroup = finder.castView(view, R.id.dialog_timeRadioGroup, "field 'timeGroup'");
    view = (View) finder.findRequiredView(source, R.id.dialog_timeGrid, "field 'timeGridView'");
    target.timeGridView = finder.castView(view, R.id.dialog_timeGrid, "field 'timeGridView'");
    view = (View) finder.findRequiredView(source, R.id.dialog_timeEmpty, "field 'emptyView'");
    // emptyView is declared as a plain View, so no cast step is needed.
    target.emptyView = view;
    view = (View) finder.findRequiredView(source, R.id.dialog_timeRadio1, "field 'mRadio1'");
    target.mRadio1 = finder.castView(view, R.id.dialog_timeRadio1, "field 'mRadio1'");
    view = (View) finder.findRequiredView(source, R.id.dialog_timeRadio2, "field 'mRadio2'");
    target.mRadio2 = finder.castView(view, R.id.dialog_timeRadio2, "field 'mRadio2'");
    view = (View) finder.findRequiredView(source, R.id.dialog_timeRadio3, "field 'mRadio3'");
    target.mRadio3 = finder.castView(view, R.id.dialog_timeRadio3, "field 'mRadio3'");
  }

  /**
   * Must null exactly the fields that inject assigns.
   */
  @Override public void reset(T target) {
    target.timeGroup = null;
    target.timeGridView = null;
    target.emptyView = null;
    target.mRadio1 = null;
    target.mRadio2 = null;
    target.mRadio3 = null;
  }
}
