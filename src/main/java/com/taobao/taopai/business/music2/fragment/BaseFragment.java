/*
 * Base fragment that inflates its layout from getLayoutId once, passes it to initView, and returns
 * that same root view each time the fragment's view is created again, until onDestroy drops it.
 */
package com.taobao.taopai.business.music2.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import android.annotation.Nullable;

/**
 * 基本Fragment实现
 */
public abstract class BaseFragment extends Fragment {

    public static final String TAG = "BaseFragment";
    public Activity activity;
    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other context throws ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs only when the view is first inflated; later calls return the cached root
        // as it is.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView(rootView, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public abstract void initView(View view, @Nullable Bundle savedInstanceState);
}
