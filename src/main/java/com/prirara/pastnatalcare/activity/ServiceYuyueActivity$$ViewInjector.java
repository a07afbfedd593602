/*
 * Binds the booking screen's views to ServiceYuyueActivity fields through ButterKnife. inject
 * works through a fixed list of layout ids. For each one it asks the finder for the required view
 * in source, casts it to the field's type and stores it on the target. reset later sets every one
 * of those fields back to null. The activity calls ButterKnife.inject(this) in onCreate before it
 * touches any of these fields, so each field listed here holds its view from then until reset.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

/**
 * The bound on T lets inject and reset write the activity's package-private fields directly,
 * because both classes share one package.
 */
public class ServiceYuyueActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.ServiceYuyueActivity> implements ButterKnife.Injector<T>  {
  /**
   * For an activity injected with ButterKnife.inject(this), target and source are both that
   * activity. A missing id makes findRequiredView throw, and the message names the field from the
   * description string. So one absent view stops the whole binding instead of leaving a null field
   * behind.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the cast result is kept in a field.
    View view;
    // The description text goes into the exception message if this id is missing or holds a view
    // of the wrong type.
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (android.widget.ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (android.widget.TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.service_yuyue_item, "field 'service1'");
    target.service1 = (android.widget.TextView) finder.castView(view, R.id.service_yuyue_item, "field 'service1'");
    view = finder.findRequiredView(source, R.id.service_yuyue_time, "field 'time'");
    target.time = (android.widget.TextView) finder.castView(view, R.id.service_yuyue_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.service_yuyue_price, "field 'price'");
    target.price = (android.widget.TextView) finder.castView(view, R.id.service_yuyue_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.service_yuyue_address, "field 'address'");
    target.address = (android.widget.TextView) finder.castView(view, R.id.service_yuyue_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.service_yuyue_phone, "field 'phone'");
    target.phone = (android.widget.EditText) finder.castView(view, R.id.service_yuyue_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.service_yuyue_appotime, "field 'appotime'");
    target.appotime = (android.widget.TextView) finder.castView(view, R.id.service_yuyue_appotime, "field 'appotime'");
    // Fields declared as plain View skip castView, since any found view already fits that type.
    // The same holds for the divider and level-layout lines below.
    target.appotimeLayout = finder.findRequiredView(source, R.id.service_yuyue_appotimeLayout, "field 'appotimeLayout'");
    view = finder.findRequiredView(source, R.id.service_yuyue_zixun, "field 'zixun'");
    target.zixun = (android.widget.ImageButton) finder.castView(view, R.id.service_yuyue_zixun, "field 'zixun'");
    view = finder.findRequiredView(source, R.id.service_yuyue_yuyue, "field 'yuyue'");
    target.yuyue = (android.widget.ImageButton) finder.castView(view, R.id.service_yuyue_yuyue, "field 'yuyue'");
    view = finder.findRequiredView(source, R.id.service_yuyue_btn1, "field 'moreService'");
    target.moreService = (android.widget.ImageButton) finder.castView(view, R.id.service_yuyue_btn1, "field 'moreService'");
    view = finder.findRequiredView(source, R.id.service_yuyue_btn3, "field 'moreTime'");
    target.moreTime = (android.widget.ImageButton) finder.castView(view, R.id.service_yuyue_btn3, "field 'moreTime'");
    view = finder.findRequiredView(source, R.id.service_yuyue_btn4, "field 'moreAddress'");
    target.moreAddress = (android.widget.ImageButton) finder.castView(view, R.id.service_yuyue_btn4, "field 'moreAddress'");
    // Field names need not match ids. service_yuyue_beizhu lands in webView, and btn1, btn3 and
    // btn4 land in moreService, moreTime and moreAddress.
    view = finder.findRequiredView(source, R.id.service_yuyue_beizhu, "field 'webView'");
    target.webView = (android.webkit.WebView) finder.castView(view, R.id.service_yuyue_beizhu, "field 'webView'");
    view = finder.findRequiredView(source, R.id.service_yuyue_waiting, "field 'waitingLayout'");
    target.waitingLayout = (android.view.ViewGroup) finder.castView(view, R.id.service_yuyue_waiting, "field 'waitingLayout'");
    view = finder.findRequiredView(source, R.id.service_yuyue_layout_time, "field 'mServiceYuyueLayoutTime'");
    target.mServiceYuyueLayoutTime = (android.widget.RelativeLayout) finder.castView(view, R.id.service_yuyue_layout_time, "field 'mServiceYuyueLayoutTime'");
    target.mServiceYuyueDivider0 = finder.findRequiredView(source, R.id.service_yuyue_divider_0, "field 'mServiceYuyueDivider0'");
    target.mServiceYuyueDivider1 = finder.findRequiredView(source, R.id.service_yuyue_divider_1, "field 'mServiceYuyueDivider1'");
    target.mServiceYuyueDivider2 = finder.findRequiredView(source, R.id.service_yuyue_divider_2, "field 'mServiceYuyueDivider2'");
    target.mServiceYuyueDivider9 = finder.findRequiredView(source, R.id.service_yuyue_divider_9, "field 'mServiceYuyueDivider9'");
    target.mServiceYuyueLevelLayout = finder.findRequiredView(source, R.id.service_yuyue_levelLayout, "field 'mServiceYuyueLevelLayout'");
    // The three dialog_timeRadio ids are looked up in the same activity content as every other
    // view here.
    view = finder.findRequiredView(source, R.id.dialog_timeRadio1, "field 'mDialogTimeRadio1'");
    target.mDialogTimeRadio1 = (android.widget.RadioButton) finder.castView(view, R.id.dialog_timeRadio1, "field 'mDialogTimeRadio1'");
    view = finder.findRequiredView(source, R.id.dialog_timeRadio2, "field 'mDialogTimeRadio2'");
    target.mDialogTimeRadio2 = (android.widget.RadioButton) finder.castView(view, R.id.dialog_timeRadio2, "field 'mDialogTimeRadio2'");
    view = finder.findRequiredView(source, R.id.dialog_timeRadio3, "field 'mDialogTimeRadio3'");
    target.mDialogTimeRadio3 = (android.widget.RadioButton) finder.castView(view, R.id.dialog_timeRadio3, "field 'mDialogTimeRadio3'");
    // The six level boxes are bound in order, and the activity later adds them to boxList in this
    // same order.
    view = finder.findRequiredView(source, R.id.service_yuyue_level1, "field 'mLevel1'");
    target.mLevel1 = (android.widget.CheckBox) finder.castView(view, R.id.service_yuyue_level1, "field 'mLevel1'");
    view = finder.findRequiredView(source, R.id.service_yuyue_level2, "field 'mLevel2'");
    target.mLevel2 = (android.widget.CheckBox) finder.castView(view, R.id.service_yuyue_level2, "field 'mLevel2'");
    view = finder.findRequiredView(source, R.id.service_yuyue_level3, "field 'mLevel3'");
    target.mLevel3 = (android.widget.CheckBox) finder.castView(view, R.id.service_yuyue_level3, "field 'mLevel3'");
    view = finder.findRequiredView(source, R.id.service_yuyue_level4, "field 'mLevel4'");
    target.mLevel4 = (android.widget.CheckBox) finder.castView(view, R.id.service_yuyue_level4, "field 'mLevel4'");
    view = finder.findRequiredView(source, R.id.service_yuyue_level5, "field 'mLevel5'");
    target.mLevel5 = (android.widget.CheckBox) finder.castView(view, R.id.service_yuyue_level5, "field 'mLevel5'");
    view = finder.findRequiredView(source, R.id.service_yuyue_level6, "field 'mLevel6'");
    target.mLevel6 = (android.widget.CheckBox) finder.castView(view, R.id.service_yuyue_level6, "field 'mLevel6'");
  }

  /**
   * Clears, one for one, each field that inject set, so the target no longer holds its views. Any
   * field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.service1 = null;
    target.time = null;
    target.price = null;
    target.address = null;
    target.phone = null;
    target.appotime = null;
    target.appotimeLayout = null;
    target.zixun = null;
    target.yuyue = null;
    target.moreService = null;
    target.moreTime = null;
    target.moreAddress = null;
    target.webView = null;
    target.waitingLayout = null;
    target.mServiceYuyueLayoutTime = null;
    target.mServiceYuyueDivider0 = null;
    target.mServiceYuyueDivider1 = null;
    target.mServiceYuyueDivider2 = null;
    target.mServiceYuyueDivider9 = null;
    target.mServiceYuyueLevelLayout = null;
    target.mDialogTimeRadio1 = null;
    target.mDialogTimeRadio2 = null;
    target.mDialogTimeRadio3 = null;
    target.mLevel1 = null;
    target.mLevel2 = null;
    target.mLevel3 = null;
    target.mLevel4 = null;
    target.mLevel5 = null;
    target.mLevel6 = null;
  }
}
