/*
 * Serializable contract for a dialog: a layout resource id, view setup on an Activity with a
 * callback to report a result or finish, and teardown.
 */
package com.alibaba.dingtalk.runtimebase;

import android.app.Activity;

import java.io.Serializable;

public interface CustomWebViewDialogLogic extends Serializable {

    public interface DialogCallback {
        void finish();
        void onResult(int resultCode, String result);
    }

    int getLayoutResId();

    void initView(Activity act, DialogCallback dialogCallback);

    void onDestroy(Activity act);

}
