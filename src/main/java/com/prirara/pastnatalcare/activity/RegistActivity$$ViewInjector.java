/*
 * Looks up eighteen views of the registration layout by id and stores each in the matching
 * RegistActivity field, then attaches click listeners to four of them. All four listeners forward
 * to the single press(View) method and pass the clicked view, so press can branch on its id. reset
 * sets every field back to null and releases the views the target held.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;

public class RegistActivity$$ViewInjector<T extends RegistActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with its quoted description when the id is absent, so every
    // id here must exist in the layout in use. That includes the fields inside mRegistJishiLayout,
    // which stay hidden for the user type.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'press'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    // Debounced so that a burst of taps delivers one press; p0 is the clicked view, and press
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.press(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.title_button, "field 'mTitleButton'");
    target.mTitleButton = finder.castView(view, R.id.title_button, "field 'mTitleButton'");
    view = finder.findRequiredView(source, R.id.regist_name, "field 'mRegistName'");
    target.mRegistName = finder.castView(view, R.id.regist_name, "field 'mRegistName'");
    view = finder.findRequiredView(source, R.id.regist_phone, "field 'mRegistPhone'");
    target.mRegistPhone = finder.castView(view, R.id.regist_phone, "field 'mRegistPhone'");
    view = finder.findRequiredView(source, R.id.regist_code, "field 'mRegistCode'");
    target.mRegistCode = finder.castView(view, R.id.regist_code, "field 'mRegistCode'");
    // The code button also goes through press, which routes its id to getMagCode.
    view = finder.findRequiredView(source, R.id.regist_getcode, "field 'mRegistGetcode' and method 'press'");
    target.mRegistGetcode = finder.castView(view, R.id.regist_getcode, "field 'mRegistGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.press(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_psd, "field 'mRegistPsd'");
    target.mRegistPsd = finder.castView(view, R.id.regist_psd, "field 'mRegistPsd'");
    view = finder.findRequiredView(source, R.id.regist_middleDivider, "field 'mRegistMiddleDivider'");
    target.mRegistMiddleDivider = finder.castView(view, R.id.regist_middleDivider, "field 'mRegistMiddleDivider'");
    view = finder.findRequiredView(source, R.id.regist_realName, "field 'mRegistRealName'");
    target.mRegistRealName = finder.castView(view, R.id.regist_realName, "field 'mRegistRealName'");
    view = finder.findRequiredView(source, R.id.regist_gender, "field 'mRegistGender'");
    target.mRegistGender = finder.castView(view, R.id.regist_gender, "field 'mRegistGender'");
    view = finder.findRequiredView(source, R.id.regist_age, "field 'mRegistAge'");
    target.mRegistAge = finder.castView(view, R.id.regist_age, "field 'mRegistAge'");
    view = finder.findRequiredView(source, R.id.regist_address, "field 'mRegistAddress'");
    target.mRegistAddress = finder.castView(view, R.id.regist_address, "field 'mRegistAddress'");
    view = finder.findRequiredView(source, R.id.regist_jishiLayout, "field 'mRegistJishiLayout'");
    target.mRegistJishiLayout = finder.castView(view, R.id.regist_jishiLayout, "field 'mRegistJishiLayout'");
    // Commit and login both route to the same press method, which picks a registration call or the
    // login screen by the view's id.
    view = finder.findRequiredView(source, R.id.regist_commit, "field 'mRegistCommit' and method 'press'");
    target.mRegistCommit = finder.castView(view, R.id.regist_commit, "field 'mRegistCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.press(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_login, "field 'mRegistLogin' and method 'press'");
    target.mRegistLogin = finder.castView(view, R.id.regist_login, "field 'mRegistLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.press(p0);
      }
    });
    // The agreement checkbox and the password-visibility checkbox get no listener here.
    // RegistActivity reads the first one's state directly and sets the second one's listener
    // itself in initListener.
    view = finder.findRequiredView(source, R.id.regist_checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.regist_checkbox, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.regist_psdshow, "field 'psdShow'");
    target.psdShow = finder.castView(view, R.id.regist_psdshow, "field 'psdShow'");
  }

  /**
   * Nulls the same eighteen fields that inject filled, so none of them keeps a reference to the
   * old view tree.
   */
  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleTitle = null;
    target.mTitleButton = null;
    target.mRegistName = null;
    target.mRegistPhone = null;
    target.mRegistCode = null;
    target.mRegistGetcode = null;
    target.mRegistPsd = null;
    target.mRegistMiddleDivider = null;
    target.mRegistRealName = null;
    target.mRegistGender = null;
    target.mRegistAge = null;
    target.mRegistAddress = null;
    target.mRegistJishiLayout = null;
    target.mRegistCommit = null;
    target.mRegistLogin = null;
    target.mCheckbox = null;
    target.psdShow = null;
  }
}
