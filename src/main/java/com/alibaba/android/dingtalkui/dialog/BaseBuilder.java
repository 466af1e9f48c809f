/*
 * Base for fluent dialog builders. A subclass must assign params before any getter or setter runs,
 * and must supply the fragment and its tag through createFragment and getTag, which show then uses
 * to create, add and flush the fragment. Setters write straight into the shared params object and
 * return the builder cast to T, so chained calls keep the concrete subclass type.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import unnamed.ViewCallback;
import android.annotation.NonNull;

/**
 * 基础的构建器
 *
 */
public abstract class BaseBuilder<T extends BaseBuilder> {

    public CommonDialogParams params;
    /**
     * Stays null until a subclass stores the fragment it created; getFragment and isShowing read
     * only this field.
     */
    public DialogFragment fragment = null;

    /**
     * 是否可以取消
     */
    public final boolean isCancelable() {
        return params.cancelable;
    }

    /**
     * 获得Fragment标签
     */
    public abstract String getTag();

    /**
     * 获得Fragment
     */
    public DialogFragment getFragment() {
        return fragment;
    }

    public FragmentManager getFragmentManager() {
        return params.fragmentManager;
    }

    public final DialogInterface.OnCancelListener getOnCancelListener() {
        return params.onCancelListener;
    }

    public final DialogInterface.OnDismissListener getOnDismissListener() {
        return params.onDismissListener;
    }

    /**
     * Dialog是否正在展示
     */
    public boolean isShowing() {
        // Read once into a local, so the null check and the getDialog call see the same fragment
        // even if the field is reassigned.
        DialogFragment tmpFragment = this.fragment;
        Dialog dialog = tmpFragment != null ? tmpFragment.getDialog() : null;

        return dialog != null && dialog.isShowing();
    }

    /**
     * Create a DialogFragment
     */
    @NonNull
    public abstract DialogFragment createFragment();

    /**
     * 设置是否可以取消
     */
    public T setCancelable(boolean cancelable) {
        this.params.cancelable = cancelable;
        // Unchecked cast to the self type T; every setter below ends the same way so chaining
        // works on subclasses.
        return (T) this;
    }

    /**
     * 设置取消监听器
     */
    public T setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.params.onCancelListener = onCancelListener;
        return (T) this;
    }

    /**
     * 设置消失监听器
     */
    public T setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.params.onDismissListener = onDismissListener;
        return (T) this;
    }

    /**
     * 设置show监听器
     */
    public T setOnShowListener(ViewCallback onShowListener) {
        this.params.onShowListener = onShowListener;
        return (T) this;
    }

    /**
     * Dialog回调，默认空实现
     */
    public void onDialogCreated(Dialog dialog) {
    }

    /**
     * 展示Dialog
     */
    public DialogFragment show() {
        DialogFragment fragment = createFragment();
        try {
            fragment.show(getFragmentManager(), getTag());
            // Flushes the show transaction at once, so the fragment and its dialog are created
            // before this method returns rather than later.
            getFragmentManager().executePendingTransactions();
            fragment.getDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

}
