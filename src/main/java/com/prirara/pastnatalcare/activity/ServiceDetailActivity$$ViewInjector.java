/*
 * Copies the service detail screen's views onto the activity's fields and clears them again.
 * inject resolves each of the twelve view ids from the source through the Finder, casts the found
 * view to the field's widget type and stores it on the target. reset sets the same twelve fields
 * back to null. inject has to run after the layout is set, because every lookup is required.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class ServiceDetailActivity$$ViewInjector<T extends ServiceDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls follows one pattern. findRequiredView fails with an exception when the id
   * is absent from the source, and castView fails when the view is not of the expected class. The
   * quoted field name is the description used in those errors. One local view variable is reused
   * for every lookup, so a single missing id stops the binding of every field after it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_detail_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.service_detail_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.service_detail_button1, "field 'share'");
    target.share = (ImageButton) finder.castView(view, R.id.service_detail_button1, "field 'share'");
    view = finder.findRequiredView(source, R.id.service_detail_button2, "field 'likeBtn'");
    target.likeBtn = (ImageButton) finder.castView(view, R.id.service_detail_button2, "field 'likeBtn'");
    view = finder.findRequiredView(source, R.id.service_detail_img, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.service_detail_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.service_detail_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.service_detail_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.service_detail_count, "field 'count'");
    target.count = (TextView) finder.castView(view, R.id.service_detail_count, "field 'count'");
    view = finder.findRequiredView(source, R.id.service_detail_likecount, "field 'likecount'");
    target.likecount = (TextView) finder.castView(view, R.id.service_detail_likecount, "field 'likecount'");
    view = finder.findRequiredView(source, R.id.service_detail_zixun, "field 'zixun'");
    target.zixun = (ImageButton) finder.castView(view, R.id.service_detail_zixun, "field 'zixun'");
    view = finder.findRequiredView(source, R.id.service_detail_yuyue, "field 'yuyue'");
    target.yuyue = (ImageButton) finder.castView(view, R.id.service_detail_yuyue, "field 'yuyue'");
    view = finder.findRequiredView(source, R.id.service_detail_linearlayout, "field 'mLinearLayout'");
    target.mLinearLayout = (LinearLayout) finder.castView(view, R.id.service_detail_linearlayout, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.service_detail_tab1, "field 'mServiceDetailTab1'");
    target.mServiceDetailTab1 = (TextView) finder.castView(view, R.id.service_detail_tab1, "field 'mServiceDetailTab1'");
    view = finder.findRequiredView(source, R.id.service_detail_tab2, "field 'mServiceDetailTab2'");
    target.mServiceDetailTab2 = (TextView) finder.castView(view, R.id.service_detail_tab2, "field 'mServiceDetailTab2'");
  }

  /**
   * Nulls exactly the fields that inject sets, so the activity no longer holds references to its
   * views; any use of those fields afterwards sees null.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.share = null;
    target.likeBtn = null;
    target.imageView = null;
    target.title = null;
    target.count = null;
    target.likecount = null;
    target.zixun = null;
    target.yuyue = null;
    target.mLinearLayout = null;
    target.mServiceDetailTab1 = null;
    target.mServiceDetailTab2 = null;
  }
}
