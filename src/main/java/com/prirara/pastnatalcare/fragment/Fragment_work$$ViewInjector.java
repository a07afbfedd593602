/*
 * Binds the views of a Fragment_work layout onto that fragment's fields, and later releases them.
 * inject looks up each required view by resource id inside source through the ButterKnife finder,
 * casts it to the field's type and assigns it. reset sets the same fields back to null so the
 * fragment stops holding views. Each call also passes a description naming the target field, which
 * the finder uses when it reports a view it could not find or cast.
 */
package com.prirara.pastnatalcare.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class Fragment_work$$ViewInjector<T extends Fragment_work> implements ButterKnife.Injector<T> {
  /**
   * Every listed id must exist under source, because each lookup is a required one. The single
   * view variable is reused for each lookup, and each lookup is followed at once by its cast and
   * assignment.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.work1_layout_1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.work1_layout_1, "field 'layout1'");
    view = (View) finder.findRequiredView(source, R.id.work1_layout_2, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.work1_layout_2, "field 'layout2'");
    view = (View) finder.findRequiredView(source, R.id.work1_layout_3, "field 'layout3'");
    target.layout3 = finder.castView(view, R.id.work1_layout_3, "field 'layout3'");
    view = (View) finder.findRequiredView(source, R.id.work1_date1, "field 'date1'");
    target.date1 = finder.castView(view, R.id.work1_date1, "field 'date1'");
    view = (View) finder.findRequiredView(source, R.id.work1_date2, "field 'date2'");
    target.date2 = finder.castView(view, R.id.work1_date2, "field 'date2'");
    view = (View) finder.findRequiredView(source, R.id.work1_date3, "field 'date3'");
    target.date3 = finder.castView(view, R.id.work1_date3, "field 'date3'");
    view = (View) finder.findRequiredView(source, R.id.work1_time11, "field 'time11'");
    target.time11 = finder.castView(view, R.id.work1_time11, "field 'time11'");
    view = (View) finder.findRequiredView(source, R.id.work1_time12, "field 'time12'");
    target.time12 = finder.castView(view, R.id.work1_time12, "field 'time12'");
    view = (View) finder.findRequiredView(source, R.id.work1_time13, "field 'time13'");
    target.time13 = finder.castView(view, R.id.work1_time13, "field 'time13'");
    view = (View) finder.findRequiredView(source, R.id.work1_time14, "field 'time14'");
    target.time14 = finder.castView(view, R.id.work1_time14, "field 'time14'");
    view = (View) finder.findRequiredView(source, R.id.work1_time21, "field 'time21'");
    target.time21 = finder.castView(view, R.id.work1_time21, "field 'time21'");
    view = (View) finder.findRequiredView(source, R.id.work1_time22, "field 'time22'");
    target.time22 = finder.castView(view, R.id.work1_time22, "field 'time22'");
    view = (View) finder.findRequiredView(source, R.id.work1_time23, "field 'time23'");
    target.time23 = finder.castView(view, R.id.work1_time23, "field 'time23'");
    view = (View) finder.findRequiredView(source, R.id.work1_time24, "field 'time24'");
    target.time24 = finder.castView(view, R.id.work1_time24, "field 'time24'");
    view = (View) finder.findRequiredView(source, R.id.work1_time31, "field 'time31'");
    target.time31 = finder.castView(view, R.id.work1_time31, "field 'time31'");
    view = (View) finder.findRequiredView(source, R.id.work1_time32, "field 'time32'");
    target.time32 = finder.castView(view, R.id.work1_time32, "field 'time32'");
    view = (View) finder.findRequiredView(source, R.id.work1_time33, "field 'time33'");
    target.time33 = finder.castView(view, R.id.work1_time33, "field 'time33'");
    view = (View) finder.findRequiredView(source, R.id.work1_time34, "field 'time34'");
    target.time34 = finder.castView(view, R.id.work1_time34, "field 'time34'");
    view = (View) finder.findRequiredView(source, R.id.work1_bottom, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.work1_bottom, "field 'bottomLayout'");
    // The divider field is declared as a plain View, so the found view is assigned directly
    // without a castView step.
    view = (View) finder.findRequiredView(source, R.id.work1_divider, "field 'divider'");
    target.divider = view;
    view = (View) finder.findRequiredView(source, R.id.work1_commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.work1_commit, "field 'commit'");
  }

  /**
   * Clears exactly the fields that inject fills. A view field added to or removed from inject
   * needs the same change here, or the fragment keeps a reference to that view.
   */
  @Override public void reset(T target) {
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.date1 = null;
    target.date2 = null;
    target.date3 = null;
    target.time11 = null;
    target.time12 = null;
    target.time13 = null;
    target.time14 = null;
    target.time21 = null;
    target.time22 = null;
    target.time23 = null;
    target.time24 = null;
    target.time31 = null;
    target.time32 = null;
    target.time33 = null;
    target.time34 = null;
    target.bottomLayout = null;
    target.divider = null;
    target.commit = null;
  }
}
