/*
 * A `Fragment` base for the recorder page's containers. In `onCreate` it reads `TaopaiParams` and
 * the business extension from its argument bundle. It can show a loading view that is built on
 * first use, removes itself with a fragment transaction, and reaches the host activity's
 * `SocialRecordComponent` through `ObjectLocator`. `configureSequence`, `setParam` and
 * `createArguments` do nothing here and are meant to be overridden.
 */
package com.taobao.taopai.container.record.container;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.SocialRecordComponent;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.view.share.LoadingView;
import com.taobao.taopai.container.record.TPBusinessExtend;
import com.taobao.taopai.media.task.SequenceBuilder;

import unnamed.ActivityLaunchListener;
import android.annotation.Nullable;
import androidx.annotation.StringRes;

public class IRecordBaseContainer extends Fragment {
    /**
     * The group and dialog classes use the same two key strings, so one bundle can serve all three
     * kinds of container.
     */
    public static final String FRAGMENT_PARAM_KEY = "record_fragment_param";
    public static final String FRAGMENT_EXTEND_KEY = "record_fragment_extend";

    public TaopaiParams params;

    public TPBusinessExtend businessExtend;

    public ActivityLaunchListener listener;

    public void setListener(ActivityLaunchListener listener) {
        this.listener = listener;
    }

    public LoadingView loadingView;

    public void configureSequence(SequenceBuilder builder) {

    }

    public void setParam(String paramName, Object param) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, `params` and `businessExtend` stay null, and subclasses must allow
        // for that.
        if (getArguments() == null) {return;}
        params = (TaopaiParams)getArguments().getSerializable(FRAGMENT_PARAM_KEY);
        businessExtend = (TPBusinessExtend)getArguments().getSerializable(FRAGMENT_EXTEND_KEY);
    }

    public Bundle createArguments() {
        return null;
    }

    public void showLoading() {
        showLoadingText(R.string.taopai_recorder_loading);
    }

    /**
     * The loading view is created once, with the context current at the first call, and reused
     * after that.
     */
    public void showLoadingText(@StringRes int resId) {
        if (loadingView == null) {
            loadingView = new LoadingView(getContext());
        }
        loadingView.show();
        String text = getString(resId);
        // For an empty string the view is shown but no new message is set.
        if (!TextUtils.isEmpty(text)) {
            loadingView.setProgressMessage(text);
        }
    }

    public void dismissLoading() {
        if (loadingView != null) {
            // Errors from `dismiss` are swallowed, so dismissing after the window has gone does
            // not crash the caller.
            try {
                loadingView.dismiss();
            } catch (Throwable ignored) {
            }
        }
    }

    public void close() {

        removeFragment(true);
    }

    public void removeFragment(boolean anim) {
        // The fragment must still be attached, since the transaction comes from `getActivity()`.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (anim) {
            // Only the exit animation is set; the zeros mean no animation for enter, pop-enter and
            // pop-exit.
            transaction.setCustomAnimations(0, R.anim.taopai_fragment_out_bottom, 0, 0);
        }
        transaction.remove(this);
        // `commitAllowingStateLoss` lets the removal go through even after the activity saved its
        // state, at the cost that the removal may be missing from that saved state.
        transaction.commitAllowingStateLoss();
    }

    public final SocialRecordComponent locateBusiness() {
        // The host activity must implement `ObjectLocator`, or this cast throws
        // `ClassCastException`.
        return (SocialRecordComponent) ((ObjectLocator)getActivity()).locate(null, SocialRecordComponent.class);
    }
}
