/*
 * Binds the thirteen view fields of Pay_1_infoActivity to their layout views by id, and clears
 * them again. inject must run after the activity's content view is set, because each lookup
 * searches the given source; reset nulls every field that inject set.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.RoundImageView;

/**
 * The type bound T lets the same injector fill the fields of Pay_1_infoActivity or of any subclass
 * of it.
 */
public class Pay_1_infoActivity$$ViewInjector<T extends Pay_1_infoActivity> implements ButterKnife.Injector<T>{

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds a required view in source and casts it to the field's type; the
    // quoted text names the field in the error the finder raises when the view is missing or has
    // another type.
    view = (View) finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.pay_1_header, "field 'header'");
    target.header = (RoundImageView) finder.castView(view, R.id.pay_1_header, "field 'header'");
    view = (View) finder.findRequiredView(source, R.id.pay_1_tag, "field 'tag'");
    target.tag = (ImageView) finder.castView(view, R.id.pay_1_tag, "field 'tag'");
    view = (View) finder.findRequiredView(source, R.id.pay_1_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.pay_1_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.pay_1_item, "field 'service1'");
    target.service1 = (TextView) finder.castView(view, R.id.pay_1_item, "field 'service1'");
    view = (View) finder.findRequiredView(source, R.id.pay_1_time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.pay_1_time, "field 'time'");
    view = (View) finder.findRequiredView(source, R.id.pay_1_price, "field 'price'");
    target.price = (TextView) finder.castView(view, R.id.pay_1_price, "field 'price'");
    view = (View) finder.findRequiredView(source, R.id.pay_1_address, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.pay_1_address, "field 'address'");
    view = (View) finder.findRequiredView(source, R.id.pay_1_phone, "field 'phone'");
    target.phone = (TextView) finder.castView(view, R.id.pay_1_phone, "field 'phone'");
    // The id pay_1_cancel is bound to zixun and pay_1_queren to yuyue, so field names and ids do
    // not match here; the activity's click handler switches on these ids, not on the field names.
    view = (View) finder.findRequiredView(source, R.id.pay_1_cancel, "field 'zixun'");
    target.zixun = (ImageButton) finder.castView(view, R.id.pay_1_cancel, "field 'zixun'");
    view = (View) finder.findRequiredView(source, R.id.pay_1_queren, "field 'yuyue'");
    target.yuyue = (ImageButton) finder.castView(view, R.id.pay_1_queren, "field 'yuyue'");
    view = (View) finder.findRequiredView(source, R.id.pay_1_item_2, "field 'gradeName'");
    target.gradeName = (TextView) finder.castView(view, R.id.pay_1_item_2, "field 'gradeName'");
  }

  /**
   * Sets every field that inject filled back to null, so the target no longer holds the views; the
   * set of fields cleared here must match the set bound in inject.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.header = null;
    target.tag = null;
    target.name = null;
    target.service1 = null;
    target.time = null;
    target.price = null;
    target.address = null;
    target.phone = null;
    target.zixun = null;
    target.yuyue = null;
    target.gradeName = null;
  }
}
