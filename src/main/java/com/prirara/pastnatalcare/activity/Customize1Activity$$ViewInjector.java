/*
 * Binds the eight view fields of Customize1Activity to views of the activity_customize1 layout,
 * and clears them again in reset. inject runs when ButterKnife.inject(this) is called in the
 * activity's onCreate, after setContentView, so every id lookup goes against that inflated layout.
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
public class Customize1Activity$$ViewInjector<T extends Customize1Activity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails with an error
   * naming the quoted field if the view is absent. castView then converts it to the field's
   * declared type, so a view of the wrong class also fails here rather than later in the activity.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = (ImageButton) finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = (TextView) finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.customize_1_img, "field 'mCustomize1Img'");
    target.mCustomize1Img = (ImageView) finder.castView(view, R.id.customize_1_img, "field 'mCustomize1Img'");
    view = finder.findRequiredView(source, R.id.customize_1_icon1, "field 'mIcon1'");
    target.mIcon1 = (ImageView) finder.castView(view, R.id.customize_1_icon1, "field 'mIcon1'");
    view = finder.findRequiredView(source, R.id.customize_1_icon2, "field 'mIcon2'");
    target.mIcon2 = (ImageView) finder.castView(view, R.id.customize_1_icon2, "field 'mIcon2'");
    view = finder.findRequiredView(source, R.id.customize_1_icon3, "field 'mIcon3'");
    target.mIcon3 = (ImageView) finder.castView(view, R.id.customize_1_icon3, "field 'mIcon3'");
    view = finder.findRequiredView(source, R.id.customize_1_radioGrup, "field 'mCustomize1RadioGrup'");
    target.mCustomize1RadioGrup = (RadioGroup) finder.castView(view, R.id.customize_1_radioGrup, "field 'mCustomize1RadioGrup'");
    view = finder.findRequiredView(source, R.id.customize_1_next, "field 'mCustomize1Next'");
    target.mCustomize1Next = (ImageButton) finder.castView(view, R.id.customize_1_next, "field 'mCustomize1Next'");
  }

  /**
   * Nulls the same eight fields that inject filled, so any use of them in the activity afterwards
   * meets null.
   */
  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleTitle = null;
    target.mCustomize1Img = null;
    target.mIcon1 = null;
    target.mIcon2 = null;
    target.mIcon3 = null;
    target.mCustomize1RadioGrup = null;
    target.mCustomize1Next = null;
  }
}
