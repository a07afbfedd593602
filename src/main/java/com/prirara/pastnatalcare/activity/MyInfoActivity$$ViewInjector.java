/*
 * Binds each view field of a MyInfoActivity to the view with the matching layout id, and clears
 * those fields again. inject looks up each id through the finder in the given source. For
 * ButterKnife.inject(this) in onCreate, that source is the activity itself. Each found view is
 * cast to the field's declared type and stored on the target, and reset sets the same 24 fields
 * back to null. Every lookup is required, so the layout set by setContentView must contain all
 * these ids before inject runs.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.RoundImageView;

/**
 * The bound on T lets inject and reset write MyInfoActivity's package-private fields directly, so
 * those fields must not become private.
 */
public class MyInfoActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.MyInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Steps run in field order. The first missing id stops the run with an exception from
   * findRequiredView that carries the quoted field description, and every field after it stays
   * unset.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; it only carries the found view into the castView call
    // that follows.
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    // castView checks the view against the field type and reports a mismatch with the same id and
    // description. A layout element of the wrong class therefore fails here, during inject, not at
    // first use.
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mine_info_header, "field 'header'");
    // header is the app's RoundImageView, so the element under mine_info_header must be that class
    // or a subclass of it.
    target.header = (RoundImageView) finder.castView(view, R.id.mine_info_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.mine_info_nickName, "field 'nickName'");
    target.nickName = (EditText) finder.castView(view, R.id.mine_info_nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.mine_info_jifen, "field 'jifen'");
    target.jifen = (TextView) finder.castView(view, R.id.mine_info_jifen, "field 'jifen'");
    view = finder.findRequiredView(source, R.id.mine_info_jifenLayout, "field 'jifenLayout'");
    target.jifenLayout = (ViewGroup) finder.castView(view, R.id.mine_info_jifenLayout, "field 'jifenLayout'");
    view = finder.findRequiredView(source, R.id.mine_info_realName, "field 'realName'");
    target.realName = (EditText) finder.castView(view, R.id.mine_info_realName, "field 'realName'");
    view = finder.findRequiredView(source, R.id.mine_info_gender, "field 'gender'");
    target.gender = (EditText) finder.castView(view, R.id.mine_info_gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.mine_info_phone, "field 'phone'");
    target.phone = (TextView) finder.castView(view, R.id.mine_info_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.mine_info_location, "field 'location'");
    target.location = (EditText) finder.castView(view, R.id.mine_info_location, "field 'location'");
    view = finder.findRequiredView(source, R.id.mine_info_weixin, "field 'weixin'");
    target.weixin = (EditText) finder.castView(view, R.id.mine_info_weixin, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.mine_info_time, "field 'time'");
    target.time = (EditText) finder.castView(view, R.id.mine_info_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.mine_info_number, "field 'number'");
    target.number = (EditText) finder.castView(view, R.id.mine_info_number, "field 'number'");
    // The id mine_info_editBtn feeds the field editBox. The element must be a CheckBox, because
    // the activity hangs its edit toggle on it.
    view = finder.findRequiredView(source, R.id.mine_info_editBtn, "field 'editBox'");
    target.editBox = (CheckBox) finder.castView(view, R.id.mine_info_editBtn, "field 'editBox'");
    view = finder.findRequiredView(source, R.id.mine_info_nickLayout, "field 'nickLayout'");
    target.nickLayout = (ViewGroup) finder.castView(view, R.id.mine_info_nickLayout, "field 'nickLayout'");
    view = finder.findRequiredView(source, R.id.mine_info_weixinLayout, "field 'weixinLayout'");
    target.weixinLayout = (ViewGroup) finder.castView(view, R.id.mine_info_weixinLayout, "field 'weixinLayout'");
    view = finder.findRequiredView(source, R.id.mine_info_timeLayout, "field 'timeLayout'");
    target.timeLayout = (ViewGroup) finder.castView(view, R.id.mine_info_timeLayout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.mine_info_numberLayout, "field 'numberLayout'");
    target.numberLayout = (ViewGroup) finder.castView(view, R.id.mine_info_numberLayout, "field 'numberLayout'");
    view = finder.findRequiredView(source, R.id.mine_info_divider1, "field 'divider1'");
    // Fields typed as plain View need no cast, so the found view is stored as is. These six
    // (divider1 to divider5 and bottomLayout) only have their visibility changed by the activity.
    target.divider1 = view;
    view = finder.findRequiredView(source, R.id.mine_info_divider2, "field 'divider2'");
    target.divider2 = view;
    view = finder.findRequiredView(source, R.id.mine_info_divider3, "field 'divider3'");
    target.divider3 = view;
    view = finder.findRequiredView(source, R.id.mine_info_divider4, "field 'divider4'");
    target.divider4 = view;
    view = finder.findRequiredView(source, R.id.mine_info_divider5, "field 'divider5'");
    target.divider5 = view;
    view = finder.findRequiredView(source, R.id.mine_info_bottom, "field 'bottomLayout'");
    target.bottomLayout = view;
  }

  /**
   * Drops every reference that inject set, so the target no longer holds the views. After this,
   * any use of these fields in the activity throws NullPointerException.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.header = null;
    target.nickName = null;
    target.jifen = null;
    target.jifenLayout = null;
    target.realName = null;
    target.gender = null;
    target.phone = null;
    target.location = null;
    target.weixin = null;
    target.time = null;
    target.number = null;
    target.editBox = null;
    target.nickLayout = null;
    target.weixinLayout = null;
    target.timeLayout = null;
    target.numberLayout = null;
    target.divider1 = null;
    target.divider2 = null;
    target.divider3 = null;
    target.divider4 = null;
    target.divider5 = null;
    target.bottomLayout = null;
  }
}
