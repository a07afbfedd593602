/*
 * Binds the five view fields of CustomizeTableActivity for ButterKnife: inject finds each id in
 * the source and casts the view to its field type, throwing with the quoted field description if
 * an id is absent or of another type. reset nulls the same five fields.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class CustomizeTableActivity$$ViewInjector<T extends CustomizeTableActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = (ImageButton) finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = (TextView) finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.customize_table_web, "field 'mCustomizeWeb'");
    target.mCustomizeWeb = (WebView) finder.castView(view, R.id.customize_table_web, "field 'mCustomizeWeb'");
    view = finder.findRequiredView(source, R.id.customize_table_previous, "field 'mCustomizePrevious'");
    target.mCustomizePrevious = (ImageButton) finder.castView(view, R.id.customize_table_previous, "field 'mCustomizePrevious'");
    view = finder.findRequiredView(source, R.id.customize_table_next, "field 'mCustomizeNext'");
    target.mCustomizeNext = (ImageButton) finder.castView(view, R.id.customize_table_next, "field 'mCustomizeNext'");
  }

  /**
   * Drops the references to the web view and buttons, so the activity no longer holds them once
   * its views are released.
   */
  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleTitle = null;
    target.mCustomizeWeb = null;
    target.mCustomizePrevious = null;
    target.mCustomizeNext = null;
  }
}
