/*
 * Binds the payment-choice screen's views to the fields of a Pay_2_chooseActivity. inject looks up
 * each view by its resource id in the given source and stores it, and reset clears the same
 * fields. inject needs the layout to be set already so the ids resolve. reset undoes exactly the
 * fields inject sets, so the two lists must be kept in step whenever a field is added or removed.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class Pay_2_chooseActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.Pay_2_chooseActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      // Each field follows the same two steps. findRequiredView fails with the quoted field
      // description if the id is absent from the source. castView then converts the view to the
      // field's declared type, so a layout whose view type differs from the field type fails here,
      // at binding time.
      View view;
      view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
      target.back = finder.castView(view, R.id.title_back, "field 'back'");
      view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
      target.title = finder.castView(view, R.id.title_title, "field 'title'");
      view = finder.findRequiredView(source, R.id.pay_2_count, "field 'price1'");
      target.price1 = finder.castView(view, R.id.pay_2_count, "field 'price1'");
      view = finder.findRequiredView(source, R.id.pay_2_count2, "field 'price2'");
      target.price2 = finder.castView(view, R.id.pay_2_count2, "field 'price2'");
      view = finder.findRequiredView(source, R.id.pay_2_scroll, "field 'scrollView'");
      target.scrollView = finder.castView(view, R.id.pay_2_scroll, "field 'scrollView'");
      view = finder.findRequiredView(source, R.id.pay_2_ticket, "field 'ticket'");
      target.ticket = finder.castView(view, R.id.pay_2_ticket, "field 'ticket'");
      view = finder.findRequiredView(source, R.id.pay_2_ticketLayout, "field 'ticketLayout'");
      target.ticketLayout = finder.castView(view, R.id.pay_2_ticketLayout, "field 'ticketLayout'");
      // youhuiquan is declared as a plain View, as are the two divider fields, so the found view
      // is assigned directly with no cast.
      view = finder.findRequiredView(source, R.id.pay_2_youhuiquan, "field 'youhuiquan'");
      target.youhuiquan = view;
      view = finder.findRequiredView(source, R.id.pay_2_check1, "field 'check1'");
      target.check1 = finder.castView(view, R.id.pay_2_check1, "field 'check1'");
      view = finder.findRequiredView(source, R.id.pay_2_check2, "field 'check2'");
      target.check2 = finder.castView(view, R.id.pay_2_check2, "field 'check2'");
      view = finder.findRequiredView(source, R.id.pay_2_check3, "field 'check3'");
      target.check3 = finder.castView(view, R.id.pay_2_check3, "field 'check3'");
      view = finder.findRequiredView(source, R.id.pay_2_cancel, "field 'cancel'");
      target.cancel = finder.castView(view, R.id.pay_2_cancel, "field 'cancel'");
      view = finder.findRequiredView(source, R.id.pay_2_queren, "field 'queren'");
      target.queren = finder.castView(view, R.id.pay_2_queren, "field 'queren'");
      view = finder.findRequiredView(source, R.id.pay_2_beizhu, "field 'webView'");
      target.webView = finder.castView(view, R.id.pay_2_beizhu, "field 'webView'");
      view = finder.findRequiredView(source, R.id.pay_2_typelayout1, "field 'mPay2Typelayout1'");
      target.mPay2Typelayout1 = finder.castView(view, R.id.pay_2_typelayout1, "field 'mPay2Typelayout1'");
      view = finder.findRequiredView(source, R.id.pay_2_divider1, "field 'mPay2Divider1'");
      target.mPay2Divider1 = view;
      view = finder.findRequiredView(source, R.id.pay_2_typelayout2, "field 'mPay2Typelayout2'");
      target.mPay2Typelayout2 = finder.castView(view, R.id.pay_2_typelayout2, "field 'mPay2Typelayout2'");
      view = finder.findRequiredView(source, R.id.pay_2_divider2, "field 'mPay2Divider2'");
      target.mPay2Divider2 = view;
      view = finder.findRequiredView(source, R.id.pay_2_typelayout3, "field 'mPay2Typelayout3'");
      target.mPay2Typelayout3 = finder.castView(view, R.id.pay_2_typelayout3, "field 'mPay2Typelayout3'");
      view = finder.findRequiredView(source, R.id.pay_2_bottom, "field 'mPay2Bottom'");
      target.mPay2Bottom = finder.castView(view, R.id.pay_2_bottom, "field 'mPay2Bottom'");
      view = finder.findRequiredView(source, R.id.pay_2_commonPay_text, "field 'myWalletPayText'");
      target.myWalletPayText = finder.castView(view, R.id.pay_2_commonPay_text, "field 'myWalletPayText'");
    }

    /**
     * Sets every field that inject assigned back to null, which releases the activity's references
     * to those views.
     */
    @Override
    public void reset(T target) {
      target.back = null;
      target.title = null;
      target.price1 = null;
      target.price2 = null;
      target.scrollView = null;
      target.ticket = null;
      target.ticketLayout = null;
      target.youhuiquan = null;
      target.check1 = null;
      target.check2 = null;
      target.check3 = null;
      target.cancel = null;
      target.queren = null;
      target.webView = null;
      target.mPay2Typelayout1 = null;
      target.mPay2Divider1 = null;
      target.mPay2Typelayout2 = null;
      target.mPay2Divider2 = null;
      target.mPay2Typelayout3 = null;
      target.mPay2Bottom = null;
      target.myWalletPayText = null;
    }
}
