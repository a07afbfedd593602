package com.prirara.pastnatalcare.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirara.pastnatalcare.R;

/**
 * 积分规则: the left page of "我的积分" in MyMessagenActivity. No endpoint names a rules page, so
 * the rules are static text in the layout.
 */
public class Fragment_myJifen_1 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myjifen_1, null);
    }
}
