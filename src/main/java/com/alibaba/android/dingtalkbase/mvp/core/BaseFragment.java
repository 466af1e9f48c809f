/*
 * Base fragment for MVP views: loading and progress dialog calls are forwarded to the host
 * activity, messages become toasts, and initViews runs once the fragment's view has been created.
 */
package com.alibaba.android.dingtalkbase.mvp.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import unnamed.MvpView;
import android.annotation.Nullable;
import androidx.annotation.StringRes;

public abstract class BaseFragment extends DingtalkBaseFragment implements MvpView {

    public static final String TAG = "BaseFragment";

    public abstract void initViews();

    @Override
    public void dismissProgressDialog() {
        // Does nothing when the fragment is detached or its host is not a DingtalkBaseActivity;
        // the same holds for showLoading below.
        if (getActivity() != null && getActivity() instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() != null && getActivity() instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            TraceUtils.trace("mvp", TAG, "msg null");
            return;
        }
        AndTools.showToast(msg);
    }

    @Override
    public void showMessage(@StringRes int stringId) {
        // Without an attached activity there are no resources to resolve the id, so the call is
        // traced and dropped.
        if (getActivity() == null)  {
            TraceUtils.trace("mvp", TAG, "getActivity null");
            return;
        }
        try {
            AndTools.showToast(getActivity().getResources().getString(stringId));
        } catch (Exception e) {
            TraceUtils.trace("mvp", TAG, "strId error");
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated; BaseMvpFragment binds its presenter before calling this,
        // so initViews can already use the presenter.
        initViews();
    }
}
