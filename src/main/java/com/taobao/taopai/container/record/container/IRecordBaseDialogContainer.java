/*
 * Wraps a `DialogFragment` that a subclass returns from `createDialogFragment`. `restoreArguments`
 * stores the params and passes the bundle on to the dialog. `showDialog` shows it, `removeDialog`
 * removes it, and the loading helpers build a `LoadingView` on the dialog's context. Each helper
 * calls `createDialogFragment()` again, so the helpers act on the shown dialog only if the
 * subclass returns the same instance every time.
 */
package com.taobao.taopai.container.record.container;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.view.share.LoadingView;
import com.taobao.taopai.container.record.TPBusinessExtend;

import unnamed.ActivityLaunchListener;
import androidx.annotation.StringRes;

public abstract class IRecordBaseDialogContainer {
    /**
     * Called on every use rather than stored here, which makes returning one shared instance part
     * of the contract.
     */
    public abstract DialogFragment createDialogFragment();

    public static final String FRAGMENT_PARAM_KEY = "record_fragment_param";
    public static final String FRAGMENT_EXTEND_KEY = "record_fragment_extend";

    public TaopaiParams params;

    public TPBusinessExtend businessExtend;

    public ActivityLaunchListener listener;

    public LoadingView loadingView;

    public void close() {
        removeDialog(true);
    }

    public void setListener(ActivityLaunchListener listener) {
        this.listener = listener;
    }

    public void setParam(String paramName, Object param) {

    }

    public void restoreArguments(Bundle args) {
        params = (TaopaiParams)args.getSerializable(FRAGMENT_PARAM_KEY);
        businessExtend = (TPBusinessExtend)args.getSerializable(FRAGMENT_EXTEND_KEY);
        // Should run before `showDialog`, so the dialog has the bundle when it is created.
        createDialogFragment().setArguments(args);
    }

    public void showDialog(FragmentManager fm, String tag) {
        createDialogFragment().show(fm, tag);
    }

    public void removeDialog(boolean anim) {
        // Needs the dialog fragment to be attached, because the transaction comes from its
        // activity's fragment manager.
        FragmentTransaction transaction = createDialogFragment().getActivity().getSupportFragmentManager().beginTransaction();
        if (anim) {
            transaction.setCustomAnimations(0, R.anim.taopai_fragment_out_bottom, 0, 0);
        }
        // The dialog is removed through a transaction, using the same exit animation as the
        // fragment container.
        transaction.remove(createDialogFragment());
        transaction.commitAllowingStateLoss();
    }

    public void showLoading() {
        showLoadingText(R.string.taopai_recorder_loading);
    }

    public void showLoadingText(@StringRes int resId) {
        if (loadingView == null) {
            // The view is built once, on the dialog fragment's context, and reused after that.
            loadingView = new LoadingView(createDialogFragment().getContext());
        }
        loadingView.show();
        String text = createDialogFragment().getString(resId);
        if (!TextUtils.isEmpty(text)) {
            loadingView.setProgressMessage(text);
        }
    }

    public void dismissLoading() {
        if (loadingView != null) {
            // Errors from `dismiss` are swallowed, as in the fragment container.
            try {
                loadingView.dismiss();
            } catch (Throwable ignored) {
            }
        }
    }
}
