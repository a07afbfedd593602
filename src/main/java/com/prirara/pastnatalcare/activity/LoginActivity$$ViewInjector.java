/*
 * Binds the six widgets of the login screen into a LoginActivity and clears them again. It uses
 * ButterKnife's Finder to look up each view by resource id and cast it to the field's declared
 * type. inject must run after the layout is set, because every lookup is required; reset nulls the
 * same six fields.
 */
package com.prirara.pastnatalcare.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

public class LoginActivity$$ViewInjector<T extends com.prirara.pastnatalcare.activity.LoginActivity>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each field takes two steps: findRequiredView locates the view in source, then castView
		// converts it. Both steps use the quoted field name in their failure message.
		view = (View) finder.findRequiredView(source, R.id.login_phone,
				"field 'mLoginPhone'");
		target.mLoginPhone = finder.castView(view, R.id.login_phone,
				"field 'mLoginPhone'");
		view = (View) finder.findRequiredView(source, R.id.login_password,
				"field 'mLoginPassword'");
		target.mLoginPassword = finder.castView(view, R.id.login_password,
				"field 'mLoginPassword'");
		view = (View) finder.findRequiredView(source, R.id.login_login,
				"field 'mLoginBtn'");
		target.mLoginBtn = finder.castView(view, R.id.login_login,
				"field 'mLoginBtn'");
		view = (View) finder.findRequiredView(source, R.id.login_forget,
				"field 'mLoginForget'");
		target.mLoginForget = finder.castView(view, R.id.login_forget,
				"field 'mLoginForget'");
		view = (View) finder.findRequiredView(source, R.id.login_regist,
				"field 'mLoginRegist'");
		target.mLoginRegist = finder.castView(view, R.id.login_regist,
				"field 'mLoginRegist'");
		view = (View) finder.findRequiredView(source, R.id.login_login2,
				"field 'mLogin2'");
		target.mLogin2 = finder.castView(view, R.id.login_login2,
				"field 'mLogin2'");
	}

	@Override
	public void reset(T target) {
		target.mLoginPhone = null;
		target.mLoginPassword = null;
		target.mLoginBtn = null;
		target.mLoginForget = null;
		target.mLoginRegist = null;
		target.mLogin2 = null;

	}
}
