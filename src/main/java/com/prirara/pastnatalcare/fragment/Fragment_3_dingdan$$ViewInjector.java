/*
 * Copies six views from the inflated layout into the fields of a Fragment_3_dingdan, and clears
 * them again later. ButterKnife.inject(this, view) runs inject, which finds each view by id with
 * findRequiredView and casts it to the field's type; if an id is absent it throws, and the message
 * names the field. ButterKnife.reset runs reset.
 */
package com.prirara.pastnatalcare.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class Fragment_3_dingdan$$ViewInjector<T extends Fragment_3_dingdan>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dingdan_viewPager, "field 'pager'");
    target.pager = finder.castView(view, R.id.dingdan_viewPager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.dingdan_txt1, "field 'title1'");
    target.title1 = finder.castView(view, R.id.dingdan_txt1, "field 'title1'");
    view = finder.findRequiredView(source, R.id.dingdan_txt2, "field 'title2'");
    target.title2 = finder.castView(view, R.id.dingdan_txt2, "field 'title2'");
    view = finder.findRequiredView(source, R.id.dingdan_txt3, "field 'title3'");
    target.title3 = finder.castView(view, R.id.dingdan_txt3, "field 'title3'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = finder.castView(view, R.id.title_title, "field 'title'");
  }

  /**
   * Nulls the same six fields that inject sets, so the fragment holds no views afterwards.
   */
  @Override public void reset(T target) {
    target.pager = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.back = null;
    target.title = null;
  }
}
