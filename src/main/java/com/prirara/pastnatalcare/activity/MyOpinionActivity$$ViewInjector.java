/*
 * Binds the title and text fields of MyOpinionActivity and routes taps on its back and send views
 * to the back() and send() methods. Field views are found and cast by resource id, while method
 * targets are only found and then given a DebouncingOnClickListener. reset clears just the two
 * fields; the click listeners stay on their views.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

public class MyOpinionActivity$$ViewInjector<T extends MyOpinionActivity> implements ButterKnife.Injector<T> {

  /**
   * The target is final so the anonymous listeners can call back() and send() on it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.opinion_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.opinion_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.opinion_text, "field 'text'");
    target.text = (EditText) finder.castView(view, R.id.opinion_text, "field 'text'");
    view = (View) finder.findRequiredView(source, R.id.opinion_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.back();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.opinion_button, "method 'send'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.send();
        }
      });
  }

  /**
   * Only the two fields are nulled; the listeners set in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.text = null;
  }
}
