/*
 * MVP activity whose presenter comes from its generic type argument: the constructor builds it
 * through PresenterUtils, BaseActivity.onCreate binds it through attachPresenter before initViews,
 * isActive tells the presenter's view proxy whether to forward calls, and onDestroy calls the
 * presenter's initialize.
 */
package com.alibaba.android.dingtalkbase.mvp.core;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.mvp.PresenterUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import androidx.annotation.CallSuper;
import android.annotation.Nullable;

public abstract class BaseMvpActivity<T extends MvpPresenter> extends BaseActivity{

    public static final String TAG = "BaseMvpActivity";
    public T presenter;

    public BaseMvpActivity() {
        // getClass() is the concrete subclass, so the type argument lookup starts there, and the
        // presenter exists before onCreate binds it.
        this.presenter = PresenterUtils.createPresenter(getClass());
    }

    @Override
    public void attachPresenter() {
        if (null != presenter) {
            // 为InvocationHandler绑定第一个参数
            if (!presenter.bind(this)) {
                // finish does not stop onCreate, so initViews still runs after a failed bind.
                finish();
                TraceUtils.trace("mvp", TAG, "onViewCreated() presenter attach view false");
            }
        } else {
            finish();
            TraceUtils.trace("mvp", TAG, "onViewCreated() presenter null");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isActive() {
        //如果activity会finish或者已经finish，不再处理view逻辑
        return AndTools.isActivityActive(BaseMvpActivity.this);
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

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != presenter) {
            // In MvpPresenter, initialize clears the proxy's weak view reference, so later calls
            // through presenter.view return default values.
            presenter.initialize();
        } else {
            TraceUtils.trace("mvp", TAG, "onDestroy() presenter null");
        }
    }
}
