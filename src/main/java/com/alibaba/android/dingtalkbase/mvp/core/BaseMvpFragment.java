/*
 * Fragment counterpart of BaseMvpActivity: the presenter is built in the constructor from the
 * generic type argument, bound in onViewCreated before initViews, consulted through isActive by
 * its view proxy, and released through initialize in onDestroy. A missing presenter or a failed
 * bind finishes the host activity.
 */
package com.alibaba.android.dingtalkbase.mvp.core;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalkbase.mvp.PresenterUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import unnamed.MvpView;
import android.annotation.Nullable;

public abstract class BaseMvpFragment<T extends MvpPresenter> extends BaseFragment implements MvpView {

    public static final String TAG = "BaseMvpFragment";
    public T presenter;

    public BaseMvpFragment() {
        // 泛型presenter构建
        this.presenter = PresenterUtils.createPresenter(getClass());
    }

    @Override
    public boolean isActive() {
        //如果fragment会finish或者已经finish，不再处理view逻辑
        return AndTools.isFragmentActive(BaseMvpFragment.this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must come before super.onViewCreated, which calls initViews; swapping them would let
        // initViews see an unbound presenter whose view is still null.
        attachPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    public final void attachPresenter() {
        if (presenter != null) {
            // 为InvocationHandler绑定第一个参数
            if (!presenter.bind(this)) {
                // A detached fragment has no activity to finish; only the trace remains, and view
                // setup continues either way.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                TraceUtils.trace("mvp", TAG, "onViewCreated() presenter attach view false");
            }
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
            TraceUtils.trace("mvp", TAG, "onViewCreated() presenter null");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // Clears the weak view reference held by the proxy; the presenter keeps its proxy.
            presenter.initialize();
        } else {
            TraceUtils.trace("mvp", TAG, "onDestroy() presenter null");
        }
    }
}
