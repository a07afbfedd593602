/*
 * Binds the view fields of Customize3Activity for ButterKnife: inject looks up each of nine layout
 * ids in the source and casts the found view to its field's widget type, and reset sets the same
 * nine fields back to null. Fields are assigned one at a time in a fixed order, so a failure on
 * one id leaves the earlier fields already set.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class Customize3Activity$$ViewInjector<T extends Customize3Activity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws an exception quoting the field description when an id is absent, and
   * castView throws when the view is not of the cast type. A layout that drops or retypes any of
   * these ids therefore stops the activity at inject time instead of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = (ImageButton) finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = (TextView) finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.customize_3_img, "field 'mCustomize3Img'");
    target.mCustomize3Img = (ImageView) finder.castView(view, R.id.customize_3_img, "field 'mCustomize3Img'");
    view = finder.findRequiredView(source, R.id.customize_3_icon1, "field 'mIcon1'");
    target.mIcon1 = (ImageView) finder.castView(view, R.id.customize_3_icon1, "field 'mIcon1'");
    view = finder.findRequiredView(source, R.id.customize_3_icon2, "field 'mIcon2'");
    target.mIcon2 = (ImageView) finder.castView(view, R.id.customize_3_icon2, "field 'mIcon2'");
    view = finder.findRequiredView(source, R.id.customize_3_icon3, "field 'mIcon3'");
    target.mIcon3 = (ImageView) finder.castView(view, R.id.customize_3_icon3, "field 'mIcon3'");
    view = finder.findRequiredView(source, R.id.customize_3_radioGrup, "field 'mCustomize3RadioGrup'");
    target.mCustomize3RadioGrup = (RadioGroup) finder.castView(view, R.id.customize_3_radioGrup, "field 'mCustomize3RadioGrup'");
    view = finder.findRequiredView(source, R.id.customize_3_next, "field 'mCustomize3Next'");
    target.mCustomize3Next = (ImageButton) finder.castView(view, R.id.customize_3_next, "field 'mCustomize3Next'");
    view = finder.findRequiredView(source, R.id.customize_3_previous, "field 'mCustomize3Previous'");
    target.mCustomize3Previous = (ImageButton) finder.castView(view, R.id.customize_3_previous, "field 'mCustomize3Previous'");
  }

  /**
   * Clears every injected reference so the activity stops holding views of a layout it no longer
   * uses; any later access to these fields sees null.
   */
  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleTitle = null;
    target.mCustomize3Img = null;
    target.mIcon1 = null;
    target.mIcon2 = null;
    target.mIcon3 = null;
    target.mCustomize3RadioGrup = null;
    target.mCustomize3Next = null;
    target.mCustomize3Previous = null;
  }
}
