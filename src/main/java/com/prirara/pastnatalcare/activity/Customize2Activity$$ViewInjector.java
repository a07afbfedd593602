/*
 * Binds the nine view fields of Customize2Activity to views of the activity_customize2 layout,
 * including the previous-step button, and sets them all back to null in reset. inject runs when
 * ButterKnife.inject(this) is called in onCreate after setContentView.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

// Generated code from Butter Knife. Do not modify!
public class Customize2Activity$$ViewInjector<T extends Customize2Activity> implements ButterKnife.Injector<T> {
  /**
   * Each binding looks the id up in source with findRequiredView, which fails naming the quoted
   * field when the view is missing. castView then checks the view against the field's declared
   * type. The title ids are the same ones the first customization screen binds, so both layouts
   * must contain that title bar.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = (ImageButton) finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = (TextView) finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    // The field mCustomize2Img is bound to customize_2_img; the name must match the field declared
    // in Customize2Activity.
    view = finder.findRequiredView(source, R.id.customize_2_img, "field 'mCustomize2Img'");
    target.mCustomize2Img = (ImageView) finder.castView(view, R.id.customize_2_img, "field 'mCustomize2Img'");
    view = finder.findRequiredView(source, R.id.customize_2_icon1, "field 'mIcon1'");
    target.mIcon1 = (ImageView) finder.castView(view, R.id.customize_2_icon1, "field 'mIcon1'");
    view = finder.findRequiredView(source, R.id.customize_2_icon2, "field 'mIcon2'");
    target.mIcon2 = (ImageView) finder.castView(view, R.id.customize_2_icon2, "field 'mIcon2'");
    view = finder.findRequiredView(source, R.id.customize_2_icon3, "field 'mIcon3'");
    target.mIcon3 = (ImageView) finder.castView(view, R.id.customize_2_icon3, "field 'mIcon3'");
    view = finder.findRequiredView(source, R.id.customize_2_radioGrup, "field 'mCustomize2RadioGrup'");
    target.mCustomize2RadioGrup = (RadioGroup) finder.castView(view, R.id.customize_2_radioGrup, "field 'mCustomize2RadioGrup'");
    view = finder.findRequiredView(source, R.id.customize_2_next, "field 'mCustomize2Next'");
    target.mCustomize2Next = (ImageButton) finder.castView(view, R.id.customize_2_next, "field 'mCustomize2Next'");
    // This previous button is the one binding with no match in the first screen's injector.
    // Customize2Activity's onClick uses it to finish back to the period step.
    view = finder.findRequiredView(source, R.id.customize_2_previous, "field 'mCustomize2Previous'");
    target.mCustomize2Previous = (ImageButton) finder.castView(view, R.id.customize_2_previous, "field 'mCustomize2Previous'");
  }

  /**
   * Clears the nine fields set by inject, so any later use of them meets null.
   */
  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleTitle = null;
    target.mCustomize2Img = null;
    target.mIcon1 = null;
    target.mIcon2 = null;
    target.mIcon3 = null;
    target.mCustomize2RadioGrup = null;
    target.mCustomize2Next = null;
    target.mCustomize2Previous = null;
  }
}
