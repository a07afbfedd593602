/*
 * Binds the views of the order-detail screen to the fields of DingdanDetailActivity and clears
 * them again. inject looks up each layout id in the given source, casts the view to the field's
 * declared type and stores it on the target. reset sets the same fields back to null, in the same
 * order. inject must run after the target's layout has been set, because every lookup is required.
 * The two methods must name the same fields so that nothing stays bound after reset.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

/**
 * Implements ButterKnife.Injector for the activity type or any subclass of it.
 * ButterKnife.inject(this) in the activity's onCreate finds this class through the naming rule
 * ClassName$$ViewInjector.
 */
public class DingdanDetailActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.DingdanDetailActivity> implements ButterKnife.Injector<T> {

  /**
   * Each field takes two calls. findRequiredView fetches the view by id from source and throws,
   * using the description string to name the field, when the id is absent. castView then converts
   * the view to the field's declared type. The target's fields are package-private, so this class
   * must stay in the same package.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_header, "field 'header'");
    target.header = finder.castView(view, R.id.dingdan_detail_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.dingdan_detail_tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_name, "field 'name'");
    target.name = finder.castView(view, R.id.dingdan_detail_name, "field 'name'");
    // The layout id and the field name differ here: dingdan_detail_item fills service1. The
    // description string follows the field, so error messages name service1.
    view = finder.findRequiredView(source, R.id.dingdan_detail_item, "field 'service1'");
    target.service1 = finder.castView(view, R.id.dingdan_detail_item, "field 'service1'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_time, "field 'time'");
    target.time = finder.castView(view, R.id.dingdan_detail_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_timeCount, "field 'timeCount'");
    target.timeCount = finder.castView(view, R.id.dingdan_detail_timeCount, "field 'timeCount'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_price, "field 'price'");
    target.price = finder.castView(view, R.id.dingdan_detail_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_address, "field 'address'");
    target.address = finder.castView(view, R.id.dingdan_detail_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.dingdan_detail_phone, "field 'phone'");
    // bottom1 is declared as a plain View, so the found view is stored directly without castView.
    view = finder.findRequiredView(source, R.id.dingdan_detail_jishi_bottom1, "field 'bottom1'");
    target.bottom1 = view;
    view = finder.findRequiredView(source, R.id.dingdan_detail_bottomBtn, "field 'bottomBtn'");
    target.bottomBtn = finder.castView(view, R.id.dingdan_detail_bottomBtn, "field 'bottomBtn'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.dingdan_detail_bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_jishi_cancel, "field 'btnJishiQuxian'");
    target.btnJishiQuxian = finder.castView(view, R.id.dingdan_detail_jishi_cancel, "field 'btnJishiQuxian'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_jishi_start, "field 'btnJishiQShangzhong'");
    target.btnJishiQShangzhong = finder.castView(view, R.id.dingdan_detail_jishi_start, "field 'btnJishiQShangzhong'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_pingjiaLayout, "field 'pingjiaLayout'");
    target.pingjiaLayout = finder.castView(view, R.id.dingdan_detail_pingjiaLayout, "field 'pingjiaLayout'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_ratingbar1, "field 'ratingbar1'");
    target.ratingbar1 = finder.castView(view, R.id.dingdan_detail_ratingbar1, "field 'ratingbar1'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_ratingbar2, "field 'ratingbar2'");
    target.ratingbar2 = finder.castView(view, R.id.dingdan_detail_ratingbar2, "field 'ratingbar2'");
    // The level text view comes from the id dingdan_detail_item_2, which again differs from its
    // field name.
    view = finder.findRequiredView(source, R.id.dingdan_detail_item_2, "field 'level'");
    target.level = finder.castView(view, R.id.dingdan_detail_item_2, "field 'level'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_ratingbar3, "field 'ratingbar3'");
    target.ratingbar3 = finder.castView(view, R.id.dingdan_detail_ratingbar3, "field 'ratingbar3'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_koufei, "field 'mKoufei'");
    target.mKoufei = finder.castView(view, R.id.dingdan_detail_koufei, "field 'mKoufei'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_award, "field 'mAward'");
    target.mAward = finder.castView(view, R.id.dingdan_detail_award, "field 'mAward'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_moneycount, "field 'mMoneycount'");
    target.mMoneycount = finder.castView(view, R.id.dingdan_detail_moneycount, "field 'mMoneycount'");
    // The target declares mYongjinLayout as LinearLayout, so castView fails if the layout puts
    // another view type at this id.
    view = finder.findRequiredView(source, R.id.dingdan_detail_yongjin, "field 'mYongjinLayout'");
    target.mYongjinLayout = finder.castView(view, R.id.dingdan_detail_yongjin, "field 'mYongjinLayout'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_txtleft, "field 'txtLeft'");
    target.txtLeft = finder.castView(view, R.id.dingdan_detail_txtleft, "field 'txtLeft'");
    view = finder.findRequiredView(source, R.id.dingdan_detail_txtright, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.dingdan_detail_txtright, "field 'txtRight'");
  }

  /**
   * Drops every reference that inject set, so the target no longer holds views from a discarded
   * layout.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.header = null;
    target.tag = null;
    target.name = null;
    target.service1 = null;
    target.time = null;
    target.timeCount = null;
    target.price = null;
    target.address = null;
    target.phone = null;
    target.bottom1 = null;
    target.bottomBtn = null;
    target.bottomLayout = null;
    target.btnJishiQuxian = null;
    target.btnJishiQShangzhong = null;
    target.pingjiaLayout = null;
    target.ratingbar1 = null;
    target.ratingbar2 = null;
    target.level = null;
    target.ratingbar3 = null;
    target.mKoufei = null;
    target.mAward = null;
    target.mMoneycount = null;
    target.mYongjinLayout = null;
    target.txtLeft = null;
    target.txtRight = null;
  }
}
