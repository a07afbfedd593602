/*
 * Binds the six views of the recommended-package screen to the fields of a CustomizeTaocanActivity
 * and clears them again. `inject` looks up each id under `source` through the finder, then casts
 * the result to the field's declared type. The quoted field name only labels the error raised when
 * a required view is absent.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class CustomizeTaocanActivity$$ViewInjector<T extends CustomizeTaocanActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses `findRequiredView`, so a layout missing any of these ids fails here rather
   * than leaving a null field for later code to trip over.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    view = (View) finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = (View) finder.findRequiredView(source, R.id.customize_taocan_img, "field 'mCustomizeTaocanImg'");
    target.mCustomizeTaocanImg = finder.castView(view, R.id.customize_taocan_img, "field 'mCustomizeTaocanImg'");
    view = (View) finder.findRequiredView(source, R.id.customize_taocan_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.customize_taocan_list, "field 'mList'");
    view = (View) finder.findRequiredView(source, R.id.customize_taocan_previous, "field 'mCustomizeTaocanPrevious'");
    target.mCustomizeTaocanPrevious = finder.castView(view, R.id.customize_taocan_previous, "field 'mCustomizeTaocanPrevious'");
    view = (View) finder.findRequiredView(source, R.id.customize_taocan_next, "field 'mCustomizeTaocanNext'");
    target.mCustomizeTaocanNext = finder.castView(view, R.id.customize_taocan_next, "field 'mCustomizeTaocanNext'");
  }

  /**
   * Drops every view reference injected above so the target no longer holds the view tree.
   */
  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleTitle = null;
    target.mCustomizeTaocanImg = null;
    target.mList = null;
    target.mCustomizeTaocanPrevious = null;
    target.mCustomizeTaocanNext = null;
  }
}
