/*
 * Builds the chosen fragment subclass, stores the URLs and initial data as arguments, swaps it
 * into the container, and its view only shows a centred notice, rendering no page.
 */
package com.alibaba.aliweex.bundle;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/**
 * Stand-in for the Weex page fragment (the Weex JavaScript engine is not served nor rebuilt): it
 * takes the place of the page in the given container and says the page cannot be shown.
 */
public class WeexPageFragment extends Fragment {
    public static final String ARG_URL = "arg_uri";
    public static final String ARG_RENDER_URL = "arg_render_uri";
    public static final String ARG_INIT_DATA = "arg_init_data";

    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends WeexPageFragment> type,
                                              String url, String renderUrl, Map<String, Object> options,
                                              String initData, int containerId) {
        WeexPageFragment fragment;
        try {
            fragment = type.newInstance();
        } catch (Exception e) {
            fragment = new WeexPageFragment();
        }
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_RENDER_URL, renderUrl);
        args.putString(ARG_INIT_DATA, initData);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("This page needs the Weex engine, which this build does not have.");
        return view;
    }
}
