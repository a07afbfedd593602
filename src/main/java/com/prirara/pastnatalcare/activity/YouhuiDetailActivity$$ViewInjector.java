/*
 * Looks up twelve views of the YouhuiDetailActivity layout by id, casts each to the type of the
 * matching activity field and assigns it; reset clears the same twelve. The activity triggers
 * inject through ButterKnife.inject right after setContentView. The fields are written directly,
 * so they must stay non-private.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class YouhuiDetailActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.YouhuiDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * A missing id makes findRequiredView throw with the quoted field text. A widget whose type
     * differs from the field's, such as a non-WebView at youhui_detail_beizhu, fails in castView
     * instead. Either way the failure surfaces during the activity's onCreate.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title bar's action button is bound as share; the activity makes it visible and sets
        // its icon after binding.
        view = finder.findRequiredView(source, R.id.title_button, "field 'share'");
        target.share = finder.castView(view, R.id.title_button, "field 'share'");
        view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
        target.back = finder.castView(view, R.id.title_back, "field 'back'");
        view = finder.findRequiredView(source, R.id.youhui_detail_jifen, "field 'jifen'");
        target.jifen = finder.castView(view, R.id.youhui_detail_jifen, "field 'jifen'");
        view = finder.findRequiredView(source, R.id.youhui_detail_shouyi, "field 'shouyi'");
        target.shouyi = finder.castView(view, R.id.youhui_detail_shouyi, "field 'shouyi'");
        view = finder.findRequiredView(source, R.id.youhui_detail_img, "field 'imageview'");
        target.imageview = finder.castView(view, R.id.youhui_detail_img, "field 'imageview'");
        view = finder.findRequiredView(source, R.id.youhui_detail_title, "field 'title'");
        target.title = finder.castView(view, R.id.youhui_detail_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.youhui_detail_jifen2, "field 'jifenCurent'");
        target.jifenCurent = finder.castView(view, R.id.youhui_detail_jifen2, "field 'jifenCurent'");
        view = finder.findRequiredView(source, R.id.youhui_detail_time, "field 'time'");
        target.time = finder.castView(view, R.id.youhui_detail_time, "field 'time'");
        view = finder.findRequiredView(source, R.id.youhui_detail_content, "field 'content'");
        target.content = finder.castView(view, R.id.youhui_detail_content, "field 'content'");
        view = finder.findRequiredView(source, R.id.youhui_detail_beizhu, "field 'webView'");
        target.webView = finder.castView(view, R.id.youhui_detail_beizhu, "field 'webView'");
        view = finder.findRequiredView(source, R.id.youhui_detail_get, "field 'get'");
        target.get = finder.castView(view, R.id.youhui_detail_get, "field 'get'");
        view = finder.findRequiredView(source, R.id.youhui_detail_top, "field 'topLayout'");
        target.topLayout = finder.castView(view, R.id.youhui_detail_top, "field 'topLayout'");
    }

    /**
     * Nulls every reference that inject set; the activity must not touch these views afterwards
     * without injecting again.
     */
    @Override public void reset(T target) {
        target.share = null;
        target.back = null;
        target.jifen = null;
        target.shouyi = null;
        target.imageview = null;
        target.title = null;
        target.jifenCurent = null;
        target.time = null;
        target.content = null;
        target.webView = null;
        target.get = null;
        target.topLayout = null;
    }
}
