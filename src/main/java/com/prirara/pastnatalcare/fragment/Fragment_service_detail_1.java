/*
 * Shows one service's details in six TextViews that ButterKnife binds when the view is created and
 * releases when the view is destroyed. The host fills them by calling initData in between.
 */
package com.prirara.pastnatalcare.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prirara.pastnatalcare.R;

public class Fragment_service_detail_1 extends Fragment {
    @InjectView(R.id.service_detail_time)
    TextView mServiceDetailTime;
    @InjectView(R.id.service_detail_price)
    TextView mServiceDetailPrice;
    @InjectView(R.id.service_detail_match)
    TextView mServiceDetailMatch;
    @InjectView(R.id.service_detail_product)
    TextView mServiceDetailProduct;
    @InjectView(R.id.service_detail_method)
    TextView mServiceDetailMethod;
    @InjectView(R.id.service_detail_effect)
    TextView mServiceDetailEffect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_service_detail_1, null);
        // Fills the six @InjectView fields from this view, and initData depends on them being set.
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Works only between onCreateView and onDestroyView, because outside that window the fields
     * are null. Example: a time of 60 shows as "60分钟" and a price of 200 as "200元".
     */
    public void initData(int time, int price, String match, String product, String method, String effect) {
        mServiceDetailTime.setText(time + "分钟");
        mServiceDetailPrice.setText(price + "元");
        mServiceDetailMatch.setText(match);
        mServiceDetailProduct.setText(product);
        mServiceDetailMethod.setText(method);
        mServiceDetailEffect.setText(effect);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment does not keep the destroyed views.
        ButterKnife.reset(this);
    }
}
