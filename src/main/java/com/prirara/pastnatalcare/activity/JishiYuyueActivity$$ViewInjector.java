/*
 * Binds each view field of JishiYuyueActivity to its view in the inflated layout and later clears
 * those fields. inject looks up every id in source through the Finder, casts it to the field's
 * type and stores it on the target; reset sets the same fields back to null. inject needs the
 * layout to be present already, so the activity sets its content view before this runs.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

/**
 * Injector for the booking screen, covering 29 view fields: title bar, provider details, service,
 * time, address and contact views, four "more" buttons, the scroll view and six grade check boxes.
 */
public class JishiYuyueActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.JishiYuyueActivity> implements ButterKnife.Injector<T> {
  /**
   * Performs 29 lookup-then-cast pairs, one per field; a failure on any id stops the method,
   * leaving earlier fields set and later ones unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in source, and the quoted field description
    // is what its error message names; castView then converts the plain View into the declared
    // field type.
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_header, "field 'header'");
    target.header = finder.castView(view, R.id.jishi_yuyue_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.jishi_yuyue_tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.jishi_yuyue_gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_age, "field 'age'");
    target.age = finder.castView(view, R.id.jishi_yuyue_age, "field 'age'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_state, "field 'signState'");
    target.signState = finder.castView(view, R.id.jishi_yuyue_state, "field 'signState'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.jishi_yuyue_distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_item, "field 'service1'");
    target.service1 = finder.castView(view, R.id.jishi_yuyue_item, "field 'service1'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_item_2, "field 'service2'");
    target.service2 = finder.castView(view, R.id.jishi_yuyue_item_2, "field 'service2'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_time, "field 'time'");
    target.time = finder.castView(view, R.id.jishi_yuyue_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_price, "field 'price'");
    target.price = finder.castView(view, R.id.jishi_yuyue_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_address, "field 'address'");
    target.address = finder.castView(view, R.id.jishi_yuyue_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.jishi_yuyue_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_appotime, "field 'appotime'");
    target.appotime = finder.castView(view, R.id.jishi_yuyue_appotime, "field 'appotime'");
    // The field named webView is bound to the view with id jishi_yuyue_beizhu, so renaming either
    // side means keeping this pairing in step with the @InjectView annotation in the activity.
    view = finder.findRequiredView(source, R.id.jishi_yuyue_beizhu, "field 'webView'");
    target.webView = finder.castView(view, R.id.jishi_yuyue_beizhu, "field 'webView'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_zixun, "field 'zixun'");
    target.zixun = finder.castView(view, R.id.jishi_yuyue_zixun, "field 'zixun'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_yuyue, "field 'yuyue'");
    target.yuyue = finder.castView(view, R.id.jishi_yuyue_yuyue, "field 'yuyue'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_btn1, "field 'moreService'");
    target.moreService = finder.castView(view, R.id.jishi_yuyue_btn1, "field 'moreService'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_btn2, "field 'addService'");
    target.addService = finder.castView(view, R.id.jishi_yuyue_btn2, "field 'addService'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_btn3, "field 'moreTime'");
    target.moreTime = finder.castView(view, R.id.jishi_yuyue_btn3, "field 'moreTime'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_btn4, "field 'moreAddress'");
    target.moreAddress = finder.castView(view, R.id.jishi_yuyue_btn4, "field 'moreAddress'");
    view = finder.findRequiredView(source, R.id.jishi_yuyue_scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.jishi_yuyue_scrollview, "field 'scrollView'");
    // The six check boxes map in order level1..level6 to check1..check6; the activity relies on
    // this order when it copies them into its boxes array by index.
    view = finder.findRequiredView(source, R.id.service_yuyue_level1, "field 'check1'");
    target.check1 = finder.castView(view, R.id.service_yuyue_level1, "field 'check1'");
    view = finder.findRequiredView(source, R.id.service_yuyue_level2, "field 'check2'");
    target.check2 = finder.castView(view, R.id.service_yuyue_level2, "field 'check2'");
    view = finder.findRequiredView(source, R.id.service_yuyue_level3, "field 'check3'");
    target.check3 = finder.castView(view, R.id.service_yuyue_level3, "field 'check3'");
    view = finder.findRequiredView(source, R.id.service_yuyue_level4, "field 'check4'");
    target.check4 = finder.castView(view, R.id.service_yuyue_level4, "field 'check4'");
    view = finder.findRequiredView(source, R.id.service_yuyue_level5, "field 'check5'");
    target.check5 = finder.castView(view, R.id.service_yuyue_level5, "field 'check5'");
    view = finder.findRequiredView(source, R.id.service_yuyue_level6, "field 'check6'");
    target.check6 = finder.castView(view, R.id.service_yuyue_level6, "field 'check6'");
  }

  /**
   * Drops every reference that inject stored, field for field in the same set of 29, so the target
   * no longer holds on to its views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.header = null;
    target.tag = null;
    target.gender = null;
    target.age = null;
    target.signState = null;
    target.distance = null;
    target.service1 = null;
    target.service2 = null;
    target.time = null;
    target.price = null;
    target.address = null;
    target.phone = null;
    target.appotime = null;
    target.webView = null;
    target.zixun = null;
    target.yuyue = null;
    target.moreService = null;
    target.addService = null;
    target.moreTime = null;
    target.moreAddress = null;
    target.scrollView = null;
    target.check1 = null;
    target.check2 = null;
    target.check3 = null;
    target.check4 = null;
    target.check5 = null;
    target.check6 = null;
  }
}
