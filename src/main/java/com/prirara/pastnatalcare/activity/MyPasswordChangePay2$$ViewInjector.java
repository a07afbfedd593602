/*
 * Binds the password screen's fields to their views. inject looks up each layout id in the source,
 * casts the result to the field's type and stores it on the target. reset clears every one of
 * those fields again.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class MyPasswordChangePay2$$ViewInjector<T extends com.prirara.pastnatalcare.activity.MyPasswordChangePay2> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife's findRequiredView throws when the id is absent from the source, and castView
   * throws when the view is not of the field's type. In both cases the quoted field name is used
   * in the error message, so any layout without one of these ids fails here at injection time.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two title-bar views come first. Only the order of the assignments differs from the field
    // order in the activity; each lookup is independent of the others.
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    // The six input boxes take the ids from pay_3_txt1 to pay_3_txt6, in order. The activity later
    // puts them into its array in this same order, so index 0 is pay_3_txt1.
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
    // The six dot images match the input boxes one to one, from pay_3_img1 to pay_3_img6.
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
    // The checkbox that toggles the dots, the next button and the prompt text are the last three
    // bindings.
    view = finder.findRequiredView(source, R.id.pay_3_passwState, "field 'passwShow'");
    target.passwShow = (CheckBox) finder.castView(view, R.id.pay_3_passwState, "field 'passwShow'");
    view = finder.findRequiredView(source, R.id.pay_3_next, "field 'next'");
    target.next = (ImageButton) finder.castView(view, R.id.pay_3_next, "field 'next'");
    view = finder.findRequiredView(source, R.id.pay_3_text1, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.pay_3_text1, "field 'textView'");
  }

  /**
   * Nulls every field set in inject, so that the target no longer holds the views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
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
    target.next = null;
    target.textView = null;
  }
}
