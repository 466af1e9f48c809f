/*
 * Shows the same recent-task list as a full-screen DialogFragment over an existing activity,
 * acting as the list fragment's CloseSelfHost. DialogPanelLauncher.show opens it only for an
 * active FragmentActivity, and otherwise it traces and returns. onCreateView inflates the shared
 * container layout and either points a restored child MultiTaskRecentFragment at this panel or
 * adds a new one. refreshTaskList later finds that child by its container id. The dialog style is
 * set in onCreate, and onStart stretches the window to fill the screen and sets its animation.
 */
package com.alibaba.android.dingtalkbase.multitask.recentpanel;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import unnamed.CloseSelfHost;
import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * 多任务浮层方式展示全屏面板
 */
public final class MultiTaskRecentDialogPanel extends DialogFragment implements CloseSelfHost {
    @NonNull
    public static final String TAG = "MultiTaskRecentDialogPanel";
    /**
     * Built at class load; showPanel delegates to it.
     */
    @NonNull
    public static final DialogPanelLauncher LAUNCHER = new DialogPanelLauncher(0);

    public static final class DialogPanelLauncher {

        public DialogPanelLauncher() {}

        public DialogPanelLauncher(DefaultConstructorMarker marker) {}

        public DialogPanelLauncher(int flags) {}

        @JvmStatic
        public final void show(@Nullable Activity activity) {
            // The panel needs a FragmentActivity's support fragment manager; null or any other
            // activity fails this test, as does an inactive one, and is only traced.
            if (activity instanceof FragmentActivity
                    && AndTools.isActivityActive(activity)) {
                new MultiTaskRecentDialogPanel()
                        .show(((FragmentActivity) activity).getSupportFragmentManager(), MultiTaskRecentDialogPanel.TAG);
            } else {
                TraceUtils.trace("dingtalkbase", TAG, "activity not active");
            }
        }

    }


    @JvmStatic
    public static final void showPanel(@Nullable Activity a) {
        LAUNCHER.show(a);
    }

    @Override
    public void closeSelf() {
        // Dismissing with state loss allowed lets the panel close even after the host has saved
        // its state; nothing happens once the activity is no longer active.
        if (AndTools.isActivityActive(getActivity())) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void refreshTaskList() {
        // The list fragment is the one onCreateView added to the container.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.multitask_recent_container);
        // Does nothing if the child is missing or of another type.
        if (fragment instanceof MultiTaskRecentFragment) {
            ((MultiTaskRecentFragment) fragment).refreshData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the style to apply.
        setStyle(STYLE_NORMAL, R.style.MultiTaskDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.container_multi_task_recent, container, false);
        // On restore the child fragment manager already holds the list fragment, so only its host
        // is reset; adding another would stack two fragments in the container.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.multitask_recent_container);
        if (restored instanceof MultiTaskRecentFragment) {
            ((MultiTaskRecentFragment) restored).host = this;
            return view;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        MultiTaskRecentFragment fragment = new MultiTaskRecentFragment();
        fragment.host = this;
        transaction.add(R.id.multitask_recent_container,
                fragment, null);
        // The transaction is committed before the view is returned; the fragment goes into the
        // container of that view.
        transaction.commit();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 全屏
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Set in onStart, when the dialog window exists, to make it fill the screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                window.setWindowAnimations(R.style.MultiTaskDialogAnimation);
            }

        }
    }

}
