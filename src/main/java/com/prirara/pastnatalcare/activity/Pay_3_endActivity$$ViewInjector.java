/*
 * Binds the payment screen's views to its fields: inject looks up each view by its resource id in
 * the given source and stores it, cast to the field's type, in the matching field, and reset sets
 * every one of those fields back to null. The Finder decides how a source is searched, so the same
 * code serves any source it supports.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class Pay_3_endActivity$$ViewInjector<T extends Pay_3_endActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here with an
   * error naming the field, not later with a null field. The description string passed to castView
   * likewise names the field if the view has another type.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The local view is reused for every lookup; each pair of lines first finds the view and then
    // casts and stores it, and the order of the pairs does not matter.
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.pay_3_count, "field 'count'");
    target.count = (TextView) finder.castView(view, R.id.pay_3_count, "field 'count'");
    // The six password boxes and, below, the six dot images map in order to passw1..passw6 and
    // dot1..dot6; the activity later copies them into arrays in that same order.
    view = finder.findRequiredView(source, R.id.pay_3_txt1, "field 'passw1'");
    target.passw1 = (EditText) finder.castView(view, R.id.pay_3_txt1, "field 'passw1'");
    view = finder.findRequiredView(source, R.id.pay_3_txt2, "field 'passw2'");
    target.passw2 = (EditText) finder.castView(view, R.id.pay_3_txt2, "field 'passw2'");
    view = finder.findRequiredView(source, R.id.pay_3_txt3, "field 'passw3'");
    target.passw3 = (EditText) finder.castView(view, R.id.pay_3_txt3, "field 'passw3'");
    view = finder.findRequiredView(source, R.id.pay_3_txt4, "field 'passw4'");
    target.passw4 = (EditText) finder.castView(view, R.id.pay_3_txt4, "field 'passw4'");
    view = finder.findRequiredView(source, R.id.pay_3_txt5, "field 'passw5'");
    target.passw5 = (EditText) finder.castView(view, R.id.pay_3_txt5, "field 'passw5'");
    view = finder.findRequiredView(source, R.id.pay_3_txt6, "field 'passw6'");
    target.passw6 = (EditText) finder.castView(view, R.id.pay_3_txt6, "field 'passw6'");
    view = finder.findRequiredView(source, R.id.pay_3_img1, "field 'dot1'");
    target.dot1 = (ImageView) finder.castView(view, R.id.pay_3_img1, "field 'dot1'");
    view = finder.findRequiredView(source, R.id.pay_3_img2, "field 'dot2'");
    target.dot2 = (ImageView) finder.castView(view, R.id.pay_3_img2, "field 'dot2'");
    view = finder.findRequiredView(source, R.id.pay_3_img3, "field 'dot3'");
    target.dot3 = (ImageView) finder.castView(view, R.id.pay_3_img3, "field 'dot3'");
    view = finder.findRequiredView(source, R.id.pay_3_img4, "field 'dot4'");
    target.dot4 = (ImageView) finder.castView(view, R.id.pay_3_img4, "field 'dot4'");
    view = finder.findRequiredView(source, R.id.pay_3_img5, "field 'dot5'");
    target.dot5 = (ImageView) finder.castView(view, R.id.pay_3_img5, "field 'dot5'");
    view = finder.findRequiredView(source, R.id.pay_3_img6, "field 'dot6'");
    target.dot6 = (ImageView) finder.castView(view, R.id.pay_3_img6, "field 'dot6'");
    view = finder.findRequiredView(source, R.id.pay_3_passwState, "field 'passwShow'");
    target.passwShow = (CheckBox) finder.castView(view, R.id.pay_3_passwState, "field 'passwShow'");
    view = finder.findRequiredView(source, R.id.pay_3_beizhu, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.pay_3_beizhu, "field 'webView'");
    view = finder.findRequiredView(source, R.id.pay_3_queren, "field 'querenBtn'");
    target.querenBtn = (ImageButton) finder.castView(view, R.id.pay_3_queren, "field 'querenBtn'");
    view = finder.findRequiredView(source, R.id.pay_3_layout1, "field 'topLayout'");
    target.topLayout = (ViewGroup) finder.castView(view, R.id.pay_3_layout1, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.pay_3_bottom, "field 'bottomLayout'");
    target.bottomLayout = (ViewGroup) finder.castView(view, R.id.pay_3_bottom, "field 'bottomLayout'");
    // No cast here: bottomDivider is declared as a plain View, so the found view is assigned as it
    // is.
    view = finder.findRequiredView(source, R.id.pay_3_bottomDivider, "field 'bottomDivider'");
    target.bottomDivider = view;
    view = finder.findRequiredView(source, R.id.pay_3_next, "field 'next'");
    target.next = (ImageButton) finder.castView(view, R.id.pay_3_next, "field 'next'");
    view = finder.findRequiredView(source, R.id.pay_3_text1, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.pay_3_text1, "field 'textView'");
  }

  /**
   * Clears all 23 fields bound by inject, so the target no longer holds its views; after this, any
   * use of those fields sees null until inject runs again.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.count = null;
    target.passw1 = null;
    target.passw2 = null;
    target.passw3 = null;
    target.passw4 = null;
    target.passw5 = null;
    target.passw6 = null;
    target.dot1 = null;
    target.dot2 = null;
    target.dot3 = null;
    target.dot4 = null;
    target.dot5 = null;
    target.dot6 = null;
    target.passwShow = null;
    target.webView = null;
    target.querenBtn = null;
    target.topLayout = null;
    target.bottomLayout = null;
    target.bottomDivider = null;
    target.next = null;
    target.textView = null;
  }
}
