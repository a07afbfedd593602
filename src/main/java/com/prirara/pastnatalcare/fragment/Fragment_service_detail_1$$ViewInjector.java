/*
 * Binds and unbinds the six detail TextViews of Fragment_service_detail_1 for ButterKnife. inject
 * finds each view by id in the source and casts it into the matching package-private field, and
 * reset sets all six back to null.
 */
package com.prirara.pastnatalcare.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prirara.pastnatalcare.R;

/**
 * ButterKnife代码
 * 
 **/
public class Fragment_service_detail_1$$ViewInjector<T extends Fragment_service_detail_1> implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails if the id is absent and uses the quoted text to name the field,
		// while castView converts the view to the field's type.
		view = finder.findRequiredView(source, R.id.service_detail_time, "field 'mServiceDetailTime'");
		target.mServiceDetailTime = finder.castView(view, R.id.service_detail_time, "field 'mServiceDetailTime'");
		view = finder.findRequiredView(source, R.id.service_detail_price, "field 'mServiceDetailPrice'");
		target.mServiceDetailPrice = finder.castView(view, R.id.service_detail_price, "field 'mServiceDetailPrice'");
		view = finder.findRequiredView(source, R.id.service_detail_match, "field 'mServiceDetailMatch'");
		target.mServiceDetailMatch = finder.castView(view, R.id.service_detail_match, "field 'mServiceDetailMatch'");
		view = finder.findRequiredView(source, R.id.service_detail_product, "field 'mServiceDetailProduct'");
		target.mServiceDetailProduct = finder.castView(view, R.id.service_detail_product, "field 'mServiceDetailProduct'");
		view = finder.findRequiredView(source, R.id.service_detail_method, "field 'mServiceDetailMethod'");
		target.mServiceDetailMethod = finder.castView(view, R.id.service_detail_method, "field 'mServiceDetailMethod'");
		view = finder.findRequiredView(source, R.id.service_detail_effect, "field 'mServiceDetailEffect'");
		target.mServiceDetailEffect = finder.castView(view, R.id.service_detail_effect, "field 'mServiceDetailEffect'");
	}

	@Override
	public void reset(T target) {
		// ButterKnife.reset calls this, and Fragment_service_detail_1 runs that in onDestroyView,
		// so the fields hold no views afterwards.
		target.mServiceDetailTime = null;
		target.mServiceDetailPrice = null;
		target.mServiceDetailMatch = null;
		target.mServiceDetailProduct = null;
		target.mServiceDetailMethod = null;
		target.mServiceDetailEffect = null;
	}

}
