/*
 * Binds each view field of JishiInfoActivity to the view with the matching resource id, and clears
 * those fields again. inject looks up every id on source through the Finder and casts the view to
 * the field's declared type. reset sets the same twenty fields back to null.
 * JishiInfoActivity.onCreate calls ButterKnife.inject(this) right after setContentView, so the
 * layout must already be in place when these lookups run.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

/**
 * T is bounded to JishiInfoActivity so that inject and reset can write the activity's
 * package-private view fields directly.
 */
public class JishiInfoActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.JishiInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is missing from source, so a layout without any one of
   * these ids fails here. The quoted "field '…'" text only names the field in that error message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each castView infers its target type from the field
    // being assigned.
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_button, "field 'likeBtn'");
    target.likeBtn = finder.castView(view, R.id.title_button, "field 'likeBtn'");
    view = finder.findRequiredView(source, R.id.title_button1, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.title_button1, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'name'");
    target.name = finder.castView(view, R.id.title_title, "field 'name'");
    view = finder.findRequiredView(source, R.id.jishi_info_header, "field 'header'");
    target.header = finder.castView(view, R.id.jishi_info_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.jishi_info_tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.jishi_info_tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.jishi_info_gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.jishi_info_gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.jishi_info_age, "field 'age'");
    target.age = finder.castView(view, R.id.jishi_info_age, "field 'age'");
    view = finder.findRequiredView(source, R.id.jishi_info_state, "field 'signState'");
    target.signState = finder.castView(view, R.id.jishi_info_state, "field 'signState'");
    view = finder.findRequiredView(source, R.id.jishi_info_distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.jishi_info_distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.jishi_info_level, "field 'level'");
    target.level = finder.castView(view, R.id.jishi_info_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.jishi_info_time, "field 'time'");
    target.time = finder.castView(view, R.id.jishi_info_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.jishi_info_year, "field 'workYears'");
    target.workYears = finder.castView(view, R.id.jishi_info_year, "field 'workYears'");
    view = finder.findRequiredView(source, R.id.jishi_info_stars, "field 'stars'");
    target.stars = finder.castView(view, R.id.jishi_info_stars, "field 'stars'");
    view = finder.findRequiredView(source, R.id.jishi_info_goodat, "field 'goodat'");
    target.goodat = finder.castView(view, R.id.jishi_info_goodat, "field 'goodat'");
    view = finder.findRequiredView(source, R.id.jishi_info_describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.jishi_info_describe, "field 'describe'");
    view = finder.findRequiredView(source, R.id.jishi_info_zixun, "field 'zixun'");
    target.zixun = finder.castView(view, R.id.jishi_info_zixun, "field 'zixun'");
    view = finder.findRequiredView(source, R.id.jishi_info_yuyue, "field 'yuyue'");
    target.yuyue = finder.castView(view, R.id.jishi_info_yuyue, "field 'yuyue'");
    // The two labels on either side of the distance value are bound like the others so that
    // initView can hide them together with distance.
    view = finder.findRequiredView(source, R.id.jishi_info_distanceleft, "field 'mJishiInfoDistanceleft'");
    target.mJishiInfoDistanceleft = finder.castView(view, R.id.jishi_info_distanceleft, "field 'mJishiInfoDistanceleft'");
    view = finder.findRequiredView(source, R.id.jishi_info_distanceright, "field 'mJishiInfoDistanceright'");
    target.mJishiInfoDistanceright = finder.castView(view, R.id.jishi_info_distanceright, "field 'mJishiInfoDistanceright'");
  }

  /**
   * Only the references are dropped; click listeners that the activity set on these views stay
   * attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.likeBtn = null;
    target.shareBtn = null;
    target.name = null;
    target.header = null;
    target.tag = null;
    target.gender = null;
    target.age = null;
    target.signState = null;
    target.distance = null;
    target.level = null;
    target.time = null;
    target.workYears = null;
    target.stars = null;
    target.goodat = null;
    target.describe = null;
    target.zixun = null;
    target.yuyue = null;
    target.mJishiInfoDistanceleft = null;
    target.mJishiInfoDistanceright = null;
  }
}
