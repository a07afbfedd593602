/*
 * Looks up the six views of a SearchActivity by id, casts each to its field's type and stores it
 * in that field. reset sets the same six fields back to null. No click listeners are attached
 * here, so SearchActivity registers its own. Every lookup is required, so a layout missing any of
 * these ids makes inject fail with a message naming the field.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.R;

public class SearchActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.SearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.search_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.search_close, "field 'mSearchClose'");
    target.mSearchClose = finder.castView(view, R.id.search_close, "field 'mSearchClose'");
    view = finder.findRequiredView(source, R.id.search_txt, "field 'mSearchTxt'");
    target.mSearchTxt = finder.castView(view, R.id.search_txt, "field 'mSearchTxt'");
    // This field holds the pull-to-refresh wrapper, and the activity takes the inner ListView from
    // it itself.
    view = finder.findRequiredView(source, R.id.search_list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.search_list, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.search_null, "field 'mSearchNullImg'");
    target.mSearchNullImg = finder.castView(view, R.id.search_null, "field 'mSearchNullImg'");
  }

  @Override public void reset(T target) {
    target.mBack = null;
    target.mSearchBtn = null;
    target.mSearchClose = null;
    target.mSearchTxt = null;
    target.mPullToRefreshListView = null;
    target.mSearchNullImg = null;
  }
}
