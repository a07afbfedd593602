/*
 * Binds the wallet screen's views into the activity's fields. inject looks up each of twelve
 * layout ids in the given source, casts the view to the field's declared type and stores it, and
 * reset clears the same twelve fields. MyWalletActivity relies on inject having run before it
 * touches any of these fields.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.R;

public class MyWalletActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.MyWalletActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout that lacks one of these ids, or holds a view of another
   * type there, makes injection fail instead of leaving a field null. The quoted label names the
   * field in that failure's message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.title_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.wallet_yue, "field 'yue'");
    target.yue = (TextView) finder.castView(view, R.id.wallet_yue, "field 'yue'");
    view = finder.findRequiredView(source, R.id.wallet_chongzhi, "field 'charge'");
    target.charge = (ImageButton) finder.castView(view, R.id.wallet_chongzhi, "field 'charge'");
    view = finder.findRequiredView(source, R.id.wallet_shouyi, "field 'shouyi'");
    target.shouyi = (TextView) finder.castView(view, R.id.wallet_shouyi, "field 'shouyi'");
    view = finder.findRequiredView(source, R.id.wallet_tixian, "field 'tixian'");
    target.tixian = (ImageButton) finder.castView(view, R.id.wallet_tixian, "field 'tixian'");
    view = finder.findRequiredView(source, R.id.wallet_card_name, "field 'cardName'");
    target.cardName = (TextView) finder.castView(view, R.id.wallet_card_name, "field 'cardName'");
    view = finder.findRequiredView(source, R.id.wallet_card_number, "field 'cardNumber'");
    target.cardNumber = (TextView) finder.castView(view, R.id.wallet_card_number, "field 'cardNumber'");
    view = finder.findRequiredView(source, R.id.wallet_cardLayout, "field 'cardLayout'");
    target.cardLayout = (ViewGroup) finder.castView(view, R.id.wallet_cardLayout, "field 'cardLayout'");
    view = finder.findRequiredView(source, R.id.wallet_rule, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.wallet_rule, "field 'webView'");
    // The pull-to-refresh wrapper is stored here, not its inner ListView; the activity fetches
    // that list itself in initView.
    view = finder.findRequiredView(source, R.id.wallet_list, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.wallet_list, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.wallet_card_add, "field 'addCard'");
    target.addCard = (ImageButton) finder.castView(view, R.id.wallet_card_add, "field 'addCard'");
  }

  /**
   * Drops every view reference set by inject, so the activity no longer holds its views once they
   * are released; the fields must be injected again before any further use.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.title = null;
    target.yue = null;
    target.charge = null;
    target.shouyi = null;
    target.tixian = null;
    target.cardName = null;
    target.cardNumber = null;
    target.cardLayout = null;
    target.webView = null;
    target.pullToRefreshListView = null;
    target.addCard = null;
  }
}
