/*
 * Binds the eight widget fields of MyMessagenActivity to views in its layout and clears them
 * again. inject looks up each view by resource id through the finder's required lookup, whose
 * quoted text names the field in its error message, then casts it to the field's type. reset nulls
 * the same eight fields so the activity stops holding those views.
 */
package com.prirara.pastnatalcare.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class MyMessagenActivity$$ViewInjector<T extends MyMessagenActivity> implements ButterKnife.Injector<T> {

  /**
   * The target must already have its content view set, as MyMessagenActivity.onCreate does before
   * calling ButterKnife.inject. The local view is reused and only carries each lookup into its
   * cast.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.title_button, "field 'deleteBtn'");
    target.deleteBtn = (ImageButton) finder.castView(view, R.id.title_button, "field 'deleteBtn'");
    view = (View) finder.findRequiredView(source, R.id.mymessage_txt1, "field 'text1'");
    target.text1 = (TextView) finder.castView(view, R.id.mymessage_txt1, "field 'text1'");
    view = (View) finder.findRequiredView(source, R.id.mymessage_txt2, "field 'text2'");
    target.text2 = (TextView) finder.castView(view, R.id.mymessage_txt2, "field 'text2'");
    view = (View) finder.findRequiredView(source, R.id.mymessage_viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.mymessage_viewpager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.collect_confirmDelete, "field 'mCollectConfirmDelete'");
    target.mCollectConfirmDelete = (ImageButton) finder.castView(view, R.id.collect_confirmDelete, "field 'mCollectConfirmDelete'");
    view = (View) finder.findRequiredView(source, R.id.collect_bottom, "field 'mCollectBottomLayout'");
    target.mCollectBottomLayout = (LinearLayout) finder.castView(view, R.id.collect_bottom, "field 'mCollectBottomLayout'");
  }

  /**
   * Must list the same fields as inject; a field bound there but left out here would keep
   * referencing its view after reset.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.deleteBtn = null;
    target.text1 = null;
    target.text2 = null;
    target.viewPager = null;
    target.mCollectConfirmDelete = null;
    target.mCollectBottomLayout = null;
  }
}
