/*
 * Binds the views of WToolsOrderActivity's layout to its fields and wires two click handlers.
 * inject looks up each required view by id in source, casts it to the field's type and stores it
 * on target. A click on the back button calls target.back() and a click on the express button
 * calls target.get(), both through DebouncingOnClickListener. reset nulls the same thirteen fields
 * so the activity drops its view references. inject needs the layout already set on source, since
 * every lookup is required.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirara.pastnatalcare.R;
import com.prirara.pastnatalcare.widget.MyListView;

public class WToolsOrderActivity$$ViewInjector<T extends WToolsOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source. The same
    // view object is reused just below for the listener, so the field and the click handler refer
    // to one button.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'back'");
    target.mTitleBack = (ImageButton) finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls back() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.title_title, "field 'mTitleTitle'");
    target.mTitleTitle = (TextView) finder.castView(view, R.id.title_title, "field 'mTitleTitle'");
    view = finder.findRequiredView(source, R.id.tool_detail_img, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.tool_detail_img, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tool_detail_title, "field 'titile'");
    target.titile = (TextView) finder.castView(view, R.id.tool_detail_title, "field 'titile'");
    view = finder.findRequiredView(source, R.id.tool_detail_txt3, "field 'unit'");
    target.unit = (TextView) finder.castView(view, R.id.tool_detail_txt3, "field 'unit'");
    view = finder.findRequiredView(source, R.id.tool_detail_jifen2, "field 'price'");
    target.price = (TextView) finder.castView(view, R.id.tool_detail_jifen2, "field 'price'");
    view = finder.findRequiredView(source, R.id.tool_detail_content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.tool_detail_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tool_order_time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.tool_order_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tool_order_state, "field 'state'");
    target.state = (TextView) finder.castView(view, R.id.tool_order_state, "field 'state'");
    view = finder.findRequiredView(source, R.id.tool_order_name, "field 'expressName'");
    target.expressName = (TextView) finder.castView(view, R.id.tool_order_name, "field 'expressName'");
    view = finder.findRequiredView(source, R.id.tool_order_code, "field 'expressCode'");
    target.expressCode = (TextView) finder.castView(view, R.id.tool_order_code, "field 'expressCode'");
    view = finder.findRequiredView(source, R.id.tool_order_get, "field 'getExpress' and method 'get'");
    target.getExpress = (ImageButton) finder.castView(view, R.id.tool_order_get, "field 'getExpress'");
    // Same debounced wiring for the express button: each accepted click starts one tracking
    // request through get().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.get();
        }
      });
    view = finder.findRequiredView(source, R.id.tool_list, "field 'list'");
    target.list = (MyListView) finder.castView(view, R.id.tool_list, "field 'list'");
  }

  /**
   * Clears every field that inject set and leaves the listeners on the views themselves untouched;
   * the fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.mTitleBack = null;
    target.mTitleTitle = null;
    target.mImageView = null;
    target.titile = null;
    target.unit = null;
    target.price = null;
    target.content = null;
    target.time = null;
    target.state = null;
    target.expressName = null;
    target.expressCode = null;
    target.getExpress = null;
    target.list = null;
  }
}
