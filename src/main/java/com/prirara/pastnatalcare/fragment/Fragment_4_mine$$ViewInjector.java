/*
 * Binds every annotated view field of Fragment_4_mine to the view with the matching id inside a
 * given source, and clears those fields again. inject runs one find-then-cast pair per field, so a
 * missing id or a view of the wrong class stops binding with an exception whose message names the
 * field. reset sets the same 36 fields back to null. ButterKnife.inject and ButterKnife.reset in
 * the fragment reach these two methods, and they are meant to bracket the lifetime of the
 * fragment's view.
 */
package com.prirara.pastnatalcare.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The bound T extends Fragment_4_mine lets the same injector fill a subclass. Because it assigns
 * target fields directly, every bound field in the fragment must stay non-private and in this
 * package.
 */
public class Fragment_4_mine$$ViewInjector<T extends Fragment_4_mine> implements ButterKnife.Injector<T> {

    /**
     * source is whatever the caller hands to ButterKnife.inject. Fragment_4_mine passes its
     * freshly inflated root view, so each lookup searches that view's hierarchy. Lookups run in
     * declaration order, and the first failure leaves every later field unassigned.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;
        // Both the user and the worker panels are required, so the layout must contain both ids
        // even though the fragment shows only one of them at a time.
        view = (View) finder.findRequiredView(source, R.id.mine_layout_A, "field 'userLayout'");
        // castView performs the generic cast, and the quoted field name appears in the error if
        // the view is not a ViewGroup.
        target.userLayout = finder.<ViewGroup>castView(view, R.id.mine_layout_A, "field 'userLayout'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_B, "field 'workerLayout'");
        target.workerLayout = finder.<ViewGroup>castView(view, R.id.mine_layout_B, "field 'workerLayout'");
        // The eight mine_layout_2_* rows fill the w_ fields. Each is typed only as ViewGroup, so
        // any container class in the layout satisfies the cast.
        view = (View) finder.findRequiredView(source, R.id.mine_layout_2_money, "field 'w_yongjin'");
        target.w_yongjin = finder.<ViewGroup>castView(view, R.id.mine_layout_2_money, "field 'w_yongjin'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_2_work, "field 'w_paiban'");
        target.w_paiban = finder.<ViewGroup>castView(view, R.id.mine_layout_2_work, "field 'w_paiban'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_2_tools, "field 'w_tools'");
        target.w_tools = finder.<ViewGroup>castView(view, R.id.mine_layout_2_tools, "field 'w_tools'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_2_password, "field 'w_password'");
        target.w_password = finder.<ViewGroup>castView(view, R.id.mine_layout_2_password, "field 'w_password'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_2_learn, "field 'w_learn'");
        target.w_learn = finder.<ViewGroup>castView(view, R.id.mine_layout_2_learn, "field 'w_learn'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_2_sign, "field 'w_sign'");
        target.w_sign = finder.<ViewGroup>castView(view, R.id.mine_layout_2_sign, "field 'w_sign'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_2_opinion, "field 'w_opinion'");
        target.w_opinion = finder.<ViewGroup>castView(view, R.id.mine_layout_2_opinion, "field 'w_opinion'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_2_about, "field 'w_about'");
        target.w_about = finder.<ViewGroup>castView(view, R.id.mine_layout_2_about, "field 'w_about'");
        // The u_ rows are bound the same way, from ids without the _2 infix.
        view = (View) finder.findRequiredView(source, R.id.mine_layout_friend, "field 'u_friend'");
        target.u_friend = finder.<ViewGroup>castView(view, R.id.mine_layout_friend, "field 'u_friend'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_youhui, "field 'u_youhui'");
        target.u_youhui = finder.<ViewGroup>castView(view, R.id.mine_layout_youhui, "field 'u_youhui'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_wallet, "field 'u_wallet'");
        target.u_wallet = finder.<ViewGroup>castView(view, R.id.mine_layout_wallet, "field 'u_wallet'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_address, "field 'u_address'");
        target.u_address = finder.<ViewGroup>castView(view, R.id.mine_layout_address, "field 'u_address'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_password, "field 'u_password'");
        target.u_password = finder.<ViewGroup>castView(view, R.id.mine_layout_password, "field 'u_password'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_learn, "field 'u_learn'");
        target.u_learn = finder.<ViewGroup>castView(view, R.id.mine_layout_learn, "field 'u_learn'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_opinion, "field 'u_opinion'");
        target.u_opinion = finder.<ViewGroup>castView(view, R.id.mine_layout_opinion, "field 'u_opinion'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_about, "field 'u_about'");
        target.u_about = finder.<ViewGroup>castView(view, R.id.mine_layout_about, "field 'u_about'");
        // From here the target types vary (ImageButton, TextView, CircleImageView, CheckBox), so
        // the widget classes declared in the layout for these ids must match, or castView fails.
        view = (View) finder.findRequiredView(source, R.id.mine_exit, "field 'exit'");
        target.exit = finder.<ImageButton>castView(view, R.id.mine_exit, "field 'exit'");
        // The title_* ids are searched in the same source view as the mine_* ids, so the title bar
        // must be part of the inflated hierarchy.
        view = (View) finder.findRequiredView(source, R.id.title_title, "field 'title'");
        target.title = finder.<TextView>castView(view, R.id.title_title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.title_button, "field 'setting'");
        target.setting = finder.<ImageButton>castView(view, R.id.title_button, "field 'setting'");
        view = (View) finder.findRequiredView(source, R.id.title_back, "field 'back'");
        target.back = finder.<ImageButton>castView(view, R.id.title_back, "field 'back'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_jifen, "field 'jifenLayout'");
        target.jifenLayout = finder.<ViewGroup>castView(view, R.id.mine_layout_jifen, "field 'jifenLayout'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_collect, "field 'collectLayout'");
        target.collectLayout = finder.<ViewGroup>castView(view, R.id.mine_layout_collect, "field 'collectLayout'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_shouyi, "field 'shouyiLayout'");
        target.shouyiLayout = finder.<ViewGroup>castView(view, R.id.mine_layout_shouyi, "field 'shouyiLayout'");
        view = (View) finder.findRequiredView(source, R.id.mine_layout_message, "field 'messageLayout'");
        target.messageLayout = finder.<ViewGroup>castView(view, R.id.mine_layout_message, "field 'messageLayout'");
        view = (View) finder.findRequiredView(source, R.id.mine_jifen, "field 'jifen'");
        target.jifen = finder.<TextView>castView(view, R.id.mine_jifen, "field 'jifen'");
        view = (View) finder.findRequiredView(source, R.id.mine_collection, "field 'collect'");
        target.collect = finder.<TextView>castView(view, R.id.mine_collection, "field 'collect'");
        view = (View) finder.findRequiredView(source, R.id.mine_shouyi, "field 'shouyi'");
        target.shouyi = finder.<TextView>castView(view, R.id.mine_shouyi, "field 'shouyi'");
        view = (View) finder.findRequiredView(source, R.id.mine_txt1, "field 'txt1'");
        target.txt1 = finder.<TextView>castView(view, R.id.mine_txt1, "field 'txt1'");
        view = (View) finder.findRequiredView(source, R.id.mine_txt2, "field 'txt2'");
        target.txt2 = finder.<TextView>castView(view, R.id.mine_txt2, "field 'txt2'");
        view = (View) finder.findRequiredView(source, R.id.mine_txt3, "field 'txt3'");
        target.txt3 = finder.<TextView>castView(view, R.id.mine_txt3, "field 'txt3'");
        view = (View) finder.findRequiredView(source, R.id.mine_message, "field 'message'");
        target.message = finder.<TextView>castView(view, R.id.mine_message, "field 'message'");
        // header must be declared as a CircleImageView in the layout; a plain ImageView would fail
        // this cast.
        view = (View) finder.findRequiredView(source, R.id.mine_header, "field 'header'");
        target.header = finder.<CircleImageView>castView(view, R.id.mine_header, "field 'header'");
        view = (View) finder.findRequiredView(source, R.id.mine_name, "field 'mMineName'");
        target.mMineName = finder.<TextView>castView(view, R.id.mine_name, "field 'mMineName'");
        // mCheckBox is bound last, so if any lookup above throws, it keeps its previous value.
        view = (View) finder.findRequiredView(source, R.id.mine_checkbox, "field 'mCheckBox'");
        target.mCheckBox = finder.<CheckBox>castView(view, R.id.mine_checkbox, "field 'mCheckBox'");
    }

    /**
     * Nulls all 36 fields that inject set, in the same order, dropping the fragment's references
     * to its destroyed views. The fragment's request callbacks rely on mMineName becoming null
     * here to detect replies that arrive late.
     */
    @Override public void reset(T target) {
        target.userLayout = null;
        target.workerLayout = null;
        target.w_yongjin = null;
        target.w_paiban = null;
        target.w_tools = null;
        target.w_password = null;
        target.w_learn = null;
        target.w_sign = null;
        target.w_opinion = null;
        target.w_about = null;
        target.u_friend = null;
        target.u_youhui = null;
        target.u_wallet = null;
        target.u_address = null;
        target.u_password = null;
        target.u_learn = null;
        target.u_opinion = null;
        target.u_about = null;
        target.exit = null;
        target.title = null;
        target.setting = null;
        target.back = null;
        target.jifenLayout = null;
        target.collectLayout = null;
        target.shouyiLayout = null;
        target.messageLayout = null;
        target.jifen = null;
        target.collect = null;
        target.shouyi = null;
        target.txt1 = null;
        target.txt2 = null;
        target.txt3 = null;
        target.message = null;
        target.header = null;
        target.mMineName = null;
        target.mCheckBox = null;
    }
}
