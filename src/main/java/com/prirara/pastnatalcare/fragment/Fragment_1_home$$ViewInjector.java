/*
 * Fills Fragment_1_home's nine view fields from its inflated layout and clears them again.
 * ButterKnife.inject calls inject and ButterKnife.reset calls reset. Each view is looked up as
 * required, so a missing id fails with the quoted field name in the message, and is then cast to
 * the field's declared type. reset nulls the same fields so the fragment stops holding on to
 * destroyed views.
 */
package com.prirara.pastnatalcare.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;
import com.viewpagerindicator.CirclePageIndicator;

public class Fragment_1_home$$ViewInjector<T extends Fragment_1_home> implements ButterKnife.Injector<T> {
  /**
   * The source is the inflated view passed to ButterKnife.inject. The fields are plain
   * package-private fields, which is why this class sits in the fragment's package.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_location, "field 'location'");
    target.location = finder.castView(view, R.id.home_location, "field 'location'");
    view = finder.findRequiredView(source, R.id.home_title, "field 'title'");
    target.title = finder.castView(view, R.id.home_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.home_service, "field 'service'");
    target.service = finder.castView(view, R.id.home_service, "field 'service'");
    view = finder.findRequiredView(source, R.id.home_lunbo, "field 'lunbo'");
    target.lunbo = finder.castView(view, R.id.home_lunbo, "field 'lunbo'");
    view = finder.findRequiredView(source, R.id.home_lunbo_indicator, "field 'circlePageIndicator'");
    target.circlePageIndicator = finder.castView(view, R.id.home_lunbo_indicator, "field 'circlePageIndicator'");
    view = finder.findRequiredView(source, R.id.home_img_1, "field 'jishi'");
    target.jishi = finder.castView(view, R.id.home_img_1, "field 'jishi'");
    view = finder.findRequiredView(source, R.id.home_img_2, "field 'fuwu'");
    target.fuwu = finder.castView(view, R.id.home_img_2, "field 'fuwu'");
    view = finder.findRequiredView(source, R.id.home_img_3, "field 'dingzhi'");
    target.dingzhi = finder.castView(view, R.id.home_img_3, "field 'dingzhi'");
    view = finder.findRequiredView(source, R.id.home_img_4, "field 'youhui'");
    target.youhui = finder.castView(view, R.id.home_img_4, "field 'youhui'");
  }

  /**
   * Called from the fragment's onDestroy through ButterKnife.reset.
   */
  @Override public void reset(T target) {
    target.location = null;
    target.title = null;
    target.service = null;
    target.lunbo = null;
    target.circlePageIndicator = null;
    target.jishi = null;
    target.fuwu = null;
    target.dingzhi = null;
    target.youhui = null;
  }
}
