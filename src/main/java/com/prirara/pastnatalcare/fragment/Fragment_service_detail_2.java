package com.prirara.pastnatalcare.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirara.pastnatalcare.R;

/**
 * Second tab of ServiceDetailActivity: the service's notes (注意事项, serviceprojectAttention).
 */
public class Fragment_service_detail_2 extends Fragment {
    TextView mServiceDetailAttention;
    /**
     * Kept so a text that arrives before the view exists is shown once it is created.
     */
    String attention;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_service_detail_2, null);
        mServiceDetailAttention = (TextView) view.findViewById(R.id.service_detail_attention);
        if (attention != null) {
            mServiceDetailAttention.setText(attention);
        }
        return view;
    }

    /**
     * Called by ServiceDetailActivity with the SERVICE_INFO answer, on the UI thread.
     */
    public void initData(String attention) {
        this.attention = attention;
        if (mServiceDetailAttention != null) {
            mServiceDetailAttention.setText(attention);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mServiceDetailAttention = null;
    }
}
