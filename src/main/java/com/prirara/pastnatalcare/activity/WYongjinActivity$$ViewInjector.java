/*
 * Looks up ten views of the WYongjinActivity layout by id and stores each one in the activity's
 * matching field; reset clears the same ten fields again. ButterKnife.inject on the activity runs
 * inject, so the layout must already be set. The fields are assigned directly, so they cannot be
 * private.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class WYongjinActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.WYongjinActivity> implements ButterKnife.Injector<T> {
    /**
     * Each field takes two steps. findRequiredView throws an exception carrying the quoted field
     * text when the id is absent. castView then converts the view to the field's declared type, so
     * a layout widget of another type also fails here rather than at first use.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_back, "field 'back'");
        target.back = finder.castView(view, R.id.title_back, "field 'back'");
        view = finder.findRequiredView(source, R.id.title_title, "field 'title'");
        target.title = finder.castView(view, R.id.title_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.wyongjin_list, "field 'listView'");
        target.listView = finder.castView(view, R.id.wyongjin_list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.wyongjin_layoyt_1, "field 'dingdanLayout'");
        target.dingdanLayout = finder.castView(view, R.id.wyongjin_layoyt_1, "field 'dingdanLayout'");
        view = finder.findRequiredView(source, R.id.wyongjin_layoyt_2, "field 'koufeiLayout'");
        target.koufeiLayout = finder.castView(view, R.id.wyongjin_layoyt_2, "field 'koufeiLayout'");
        view = finder.findRequiredView(source, R.id.wyongjin_dingdan, "field 'dingdan'");
        target.dingdan = finder.castView(view, R.id.wyongjin_dingdan, "field 'dingdan'");
        view = finder.findRequiredView(source, R.id.wyongjin_koufei, "field 'koufei'");
        target.koufei = finder.castView(view, R.id.wyongjin_koufei, "field 'koufei'");
        view = finder.findRequiredView(source, R.id.wyongjin_award, "field 'award'");
        target.award = finder.castView(view, R.id.wyongjin_award, "field 'award'");
        view = finder.findRequiredView(source, R.id.wyongjin_yongjin, "field 'yongjin'");
        target.yongjin = finder.castView(view, R.id.wyongjin_yongjin, "field 'yongjin'");
        view = finder.findRequiredView(source, R.id.wyongjin_count, "field 'moneyCount'");
        target.moneyCount = finder.castView(view, R.id.wyongjin_count, "field 'moneyCount'");
    }

    /**
     * Drops every view reference that inject set, leaving the activity with null fields. Any later
     * use of them needs a fresh inject.
     */
    @Override public void reset(T target) {
        target.back = null;
        target.title = null;
        target.listView = null;
        target.dingdanLayout = null;
        target.koufeiLayout = null;
        target.dingdan = null;
        target.koufei = null;
        target.award = null;
        target.yongjin = null;
        target.moneyCount = null;
    }
}
