/*
 * Holds the settings a BottomSheetPresenter.Builder collects and the presenter reads: the content
 * source, the soft-input, back-press and cancel flags that default to true, the listeners, and the
 * host activity, which the presenter clears when it removes the sheet.
 */
package com.alibaba.android.dingtalkbase.widgets.bottomsheet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public final class Params {
    /**
     * Zero means no layout resource, so contentView is used instead; a nonzero value takes
     * precedence.
     */
    @LayoutRes public int layoutRes;
    public View contentView;
    public ViewGroup.LayoutParams contentLayoutParams;

    public boolean adjustSoftInput = true;
    public boolean backPressEnabled = true;
    public boolean cancelable = true;

    public BottomSheet.ShowListener cancelListener;
    public BottomSheet.LifecycleListener hiddenListener;
    public BottomSheet.StateListener slideListener;
    public BottomSheet.BackPressHandler dragListener;
    public BottomSheet.ActivityResultListener activityResultListener;

    public Activity activity;
}
