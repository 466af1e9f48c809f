/*
 * Base activity for MVP views: onCreate sets the layout from getLayoutResId, calls the
 * attachPresenter hook, then initViews, so the views exist before the hook runs and the hook runs
 * before view setup. Messages are shown as toasts.
 */
package com.alibaba.android.dingtalkbase.mvp.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import unnamed.MvpView;
import android.annotation.Nullable;
import androidx.annotation.StringRes;

public abstract class BaseActivity extends DingtalkBaseActivity implements MvpView {

    public static final String TAG = "BaseActivity";

    public abstract void initViews();

    public abstract int getLayoutResId();

    /**
     * Empty by default; BaseMvpActivity overrides it to bind its presenter.
     */
    public void attachPresenter() {
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        // Empty or null text is traced and never shown.
        if (TextUtils.isEmpty(msg)) {
            TraceUtils.trace("mvp", TAG, "msg null");
            return;
        }
        AndTools.showToast(msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        attachPresenter();

        initViews();
    }

    @Override
    public void showMessage(@StringRes int stringId) {
        // A bad resource id makes getString throw; the error is traced and no toast is shown.
        try {
            AndTools.showToast(getResources().getString(stringId));
        } catch (Exception e) {
            TraceUtils.trace("mvp", TAG, "strId error");
        }
    }
}
