/*
 * Binds the four tab buttons in MainActivity's layout to its fields and clears them again. inject
 * looks each one up by id and casts it to ImageButton. reset nulls the same four fields, so the
 * activity keeps no views after it is released.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class MainActivity$$ViewInjector<T extends MainActivity>  implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error. castView does the same when the view has another type.
    view = (View) finder.findRequiredView(source, R.id.main_tab_1, "field 'tab1'");
    target.tab1 = (ImageButton) finder.castView(view, R.id.main_tab_1, "field 'tab1'");
    view = (View) finder.findRequiredView(source, R.id.main_tab_2, "field 'tab2'");
    target.tab2 = (ImageButton) finder.castView(view, R.id.main_tab_2, "field 'tab2'");
    view = (View) finder.findRequiredView(source, R.id.main_tab_3, "field 'tab3'");
    target.tab3 = (ImageButton) finder.castView(view, R.id.main_tab_3, "field 'tab3'");
    view = (View) finder.findRequiredView(source, R.id.main_tab_4, "field 'tab4'");
    target.tab4 = (ImageButton) finder.castView(view, R.id.main_tab_4, "field 'tab4'");
  }

  @Override public void reset(T target) {
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
  }
}
