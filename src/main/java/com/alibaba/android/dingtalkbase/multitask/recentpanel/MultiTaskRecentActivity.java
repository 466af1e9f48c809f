/*
 * Shows the recent-task list as a full-screen page that hosts a MultiTaskRecentFragment and serves
 * as that fragment's CloseSelfHost. onCreate either reuses a fragment the fragment manager
 * restored or adds a new one, and sets the fragment's host field in both cases; closeSelf and
 * refreshTaskList then let the fragment finish the page or reload its data. A clear menu item
 * opens a confirmation dialog whose positive button removes all tasks through MultiTaskManager.
 * When the foldable-page gray switch is on, fold rotation changes tracked in isEmpty decide when
 * the fragment reselects its first protocol. Callers start the page with open, which goes through
 * the static LAUNCHER.
 */
package com.alibaba.android.dingtalkbase.multitask.recentpanel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.foldable.FoldStateManager;
import com.alibaba.android.dingtalkbase.multitask.MultiTaskUtils;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;

import unnamed.CloseSelfHost;
import unnamed.MultiTaskManager;
import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * 新的任务列表页
 */
public final class MultiTaskRecentActivity extends DingtalkBaseActivity implements CloseSelfHost {
    /**
     * Tag for the trace logs written by this activity and its launcher.
     */
    @NonNull
    public static final String TAG2 = "MultiTaskRecentActivity";
    /**
     * onCreate replaces this with a restored fragment when one exists, so later calls such as
     * refreshTaskList reach the fragment actually on screen.
     */
    @NonNull
    public MultiTaskRecentFragment recentFragment = new MultiTaskRecentFragment();
    /**
     * Menu item id that onOptionsItemSelected matches to open the clear dialog.
     */
    public static final int CLEAR_MENU_ID = 0x1;

    /**
     * True when the last known fold rotation was zero or below; onCreate seeds it and
     * onFoldStatusChanged compares against it so the fragment is only told when that state flips.
     */
    public boolean isEmpty;

    public static final class ActivityLauncher {

        public ActivityLauncher() {}

        public ActivityLauncher(DefaultConstructorMarker marker) {}

        public ActivityLauncher(int flags) {}

        @JvmStatic
        public final void start(@Nullable Activity developer) {
            // A null activity is only traced, and no intent is sent.
            if (developer == null) {
                TraceUtils.trace("MultiTask", MultiTaskRecentActivity.TAG2, "context is null");
                return;
            }
            Intent iw = new Intent(developer, MultiTaskRecentActivity.class);
            developer.startActivity(iw);
        }
    }


    /**
     * Logs the clear event, asks MultiTaskManager to drop the tasks, then on Android 11 (R) and
     * above plays a confirm haptic on the toolbar if there is one.
     */
    public final void clearAllTasks() {
        DoraemonTools.getInstance().customEvent("Phone_MultiTask_Manager_ClearTask", MultiTaskUtils.buildTaskParams(null));
        MultiTaskManager.getInstance().removeAllTasks(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && mToolbar != null) {
            mToolbar.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
        }
    }

    public final void showClearConfirmDialog() {
        DtAlertDialogFragment.AlertBuilder alertBuilder = new DtAlertDialogFragment.AlertBuilder(this, getSupportFragmentManager(), 0);
        String message = getString(R.string.dt_multitask_recent_task_clear_all_msg);
        alertBuilder.params.message = message;
        // The positive button passes this activity to onClearConfirmed, which does the clear; the
        // negative handler is empty.
        alertBuilder.setPositiveButton(getString(R.string.dt_multitask_recent_task_clear_all), (dialog, which) -> {
            onClearConfirmed(MultiTaskRecentActivity.this, dialog, which);
        });
        alertBuilder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            onCancelClicked(dialog, which);
        });

        // The dialog is shown only when the builder does not report one as already showing.
        if (!alertBuilder.isShowing()) {
            alertBuilder.show();
        }
    }

    public static void ignoreDialogClick(DialogInterface dialog, int which) {}

    public static final void onClearConfirmed(MultiTaskRecentActivity activity, DialogInterface dialog, int which) {
        activity.clearAllTasks();
    }

    public static final void onCancelClicked(DialogInterface dialog, int which) {}

    @Override
    public void finish() {
        super.finish();
        // Slides the page out with no entry animation for the screen below, pairing with the
        // slide_in set in onCreate.
        overridePendingTransition(0, R.anim.slide_out);
    }

    @Override
    public void closeSelf() {
        // Lets the hosted fragment close the page, which also plays the slide-out set in finish.
        finish();
    }

    @Override
    public void refreshTaskList() {
        recentFragment.refreshData();
    }

    @Nullable
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onFoldStatusChanged(int rotation) {
        super.onFoldStatusChanged(rotation);
        if (BaseGrayUtil.isFoldableRecentPageOptEnabled()) {
            // Example: if isEmpty is true and rotation 90 arrives, curEmpty is false, so isEmpty
            // becomes false and selectFirstProtocol(90) runs; a second 90 changes nothing.
            boolean curEmpty = rotation <= 0;
            if (this.isEmpty != curEmpty) {
                this.isEmpty = curEmpty;
                recentFragment.selectFirstProtocol(rotation);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The close event is logged after super has handled the back press.
        DoraemonTools.getInstance().customEvent("Phone_MultiTask_Manager_Close", null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_multi_task_recent);
        // After recreation the container already holds the fragment, so it is reused rather than
        // adding a second copy.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.multitask_recent_container);
        boolean isRestored = restored instanceof MultiTaskRecentFragment;
        if (isRestored) {
            recentFragment = (MultiTaskRecentFragment) restored;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Set on both new and restored fragments so the host points at this activity instance.
        recentFragment.host = this;
        if (!isRestored) {
            transaction.add(R.id.multitask_recent_container, recentFragment, null);
        }
        // Committed even when nothing was added.
        transaction.commit();
        overridePendingTransition(R.anim.slide_in, 0);
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.dt_multitask_recent_task_title));
        }
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(mToolbar.createTextDrawable(getString(R.string.ding_icons_Close_L_outlined)));
        }
        if (BaseGrayUtil.isFoldableRecentPageOptEnabled()) {
            // Registers with a null listener and uses the returned rotation to seed isEmpty, so
            // the first fold callback is compared against the current state.
            int rotation = FoldStateManager.getInstance().registerListener(null);
            isEmpty = rotation <= 0;
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(getDrawable(R.color.ui_elevated_bg_color));
            }
            // Navigation and status bars take the same elevated background as the action bar.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.ui_elevated_bg_color));
            getWindow().setStatusBarColor(getResources().getColor(R.color.ui_elevated_bg_color));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@Nullable Menu menu) {
        if (menu != null) {
            // The clear item is added and then set to always show in the bar.
            menu.add(Menu.NONE, CLEAR_MENU_ID, Menu.NONE, R.string.dt_multitask_recent_task_clear);
        }
        if (menu != null) {
            MenuItem item = menu.findItem(CLEAR_MENU_ID);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == CLEAR_MENU_ID) {
            TraceUtils.trace("MultiTask", TAG2, "clear all tasks");
            showClearConfirmDialog();
            // Returns false once the dialog is shown, instead of passing the item on to super.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    static {
        // The static initializer assigns LAUNCHER when the class loads, before any open call; the
        // int passed to this constructor is not used.
        LAUNCHER = new ActivityLauncher(0);

    }
    @JvmStatic
    public static final void open(@Nullable Activity activity) {
        // A null activity is only traced by the launcher.
        LAUNCHER.start(activity);
    }

    @NonNull
    public static final ActivityLauncher LAUNCHER;

}
