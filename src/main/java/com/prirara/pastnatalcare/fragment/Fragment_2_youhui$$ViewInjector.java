/*
 * Binds the five view fields of Fragment_2_youhui from a layout and clears them again. inject
 * looks up each view by id, casts it to the field's type and stores it on the target. reset sets
 * the same fields back to null, so the fragment stops holding the views.
 */
package com.prirara.pastnatalcare.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.R;

public class Fragment_2_youhui$$ViewInjector<T extends Fragment_2_youhui> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name goes
    // into that error so it names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.youhui_jifen, "field 'jifen'");
    target.jifen = (TextView) finder.castView(view, R.id.youhui_jifen, "field 'jifen'");
    view = finder.findRequiredView(source, R.id.youhui_shouyi, "field 'shouyi'");
    target.shouyi = (TextView) finder.castView(view, R.id.youhui_shouyi, "field 'shouyi'");
    view = finder.findRequiredView(source, R.id.youhui_top, "field 'topLayout'");
    target.topLayout = (RelativeLayout) finder.castView(view, R.id.youhui_top, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.youhui_list, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.youhui_list, "field 'pullToRefreshListView'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.jifen = null;
    target.shouyi = null;
    target.topLayout = null;
    target.pullToRefreshListView = null;
  }
}
