/*
 * Reacts to the outcome of a runtime permission request for either an activity or an androidx
 * fragment: it reports the outcome through Statistics and on-screen prompts, then passes any
 * permissions already held to onGranted. Call init or initWithFragment first to set the target,
 * request code and permission list. A non-null fragment selects the fragment branch in every
 * handler. onStart traces a denial and shows a toast, onPause shows the never-ask prompt, and
 * onResume shows a rationale. Confirming the rationale re-requests with this same adapter;
 * cancelling it falls back to onStart. The cancelled flag silences those three handlers.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionDeniedUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionNeverAskUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionRationUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.LifecycleListener3;
import android.annotation.NonNull;
import unnamed.PermissionCompat;
import unnamed.RationaleCallback;

public abstract class PermissionCallbackAdapter implements LifecycleListener3 {
    public Activity activity;
    public Fragment fragment;
    public String[] permissions;
    /**
     * When true, onStart, onPause and onResume return at once, while onStop and checkPermissions
     * ignore it.
     */
    public boolean cancelled;
    public int requestCode;

    @Override
    public void onStart() {
        if (cancelled) {
            return;
        }
        if (fragment != null) {
            Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.onDenied);
            PermissionDeniedUtils.showDeniedToast(fragment.getActivity(), permissions);
        } else {
            Statistics.traceContextPermission(activity, permissions, Statistics.Type.onDenied);
            PermissionDeniedUtils.showDeniedToast(activity, permissions);
        }
        // Runs after the denial feedback so that permissions granted in the same request still
        // reach onGranted.
        checkPermissions();
    }

    @Override
    public void onStop() {
        // Only re-checks current grants, with no trace, no prompt and no cancelled check.
        checkPermissions();
    }

    @Override
    public void onPause() {
        if (cancelled) {
            return;
        }
        if (fragment != null) {
            PermissionNeverAskUtils.checkAndShowNeverAskForFragment(fragment, permissions);
            Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.onNeverAsk);
        } else {
            PermissionNeverAskUtils.checkAndShowNeverAskForActivity(activity, permissions);
            Statistics.traceContextPermission(activity, permissions, Statistics.Type.onNeverAsk);
        }
        checkPermissions();
    }

    @Override
    public void onResume() {
        if (cancelled) {
            return;
        }
        // 显示权限说明，确认后重新申请，取消则按拒绝处理
        if (fragment != null) {
            PermissionRationUtils.checkAndShowRationaleForFragment(fragment, permissions, new RationaleCallback() {
                @Override
                public void proceed() {
                    if (fragment != null) {
                        // Passes this adapter as the callback, so the next result comes back
                        // through the same handlers and the same fields.
                        AvoidOnRequestPermission.requestFragmentPermission(fragment, requestCode, permissions, PermissionCallbackAdapter.this);
                    } else {
                        AvoidOnRequestPermission.requestActivityPermission(activity, requestCode, permissions, PermissionCallbackAdapter.this);
                    }
                }

                @Override
                public void cancel() {
                    // Declining the rationale is handled exactly like a denial, including the
                    // grant re-check.
                    PermissionCallbackAdapter.this.onStart();
                }
            });
        } else {
            PermissionRationUtils.checkAndShowRationaleForActivity(activity, permissions, new RationaleCallback() {
                @Override
                public void proceed() {
                    if (fragment != null) {
                        AvoidOnRequestPermission.requestFragmentPermission(fragment, requestCode, permissions, PermissionCallbackAdapter.this);
                    } else {
                        AvoidOnRequestPermission.requestActivityPermission(activity, requestCode, permissions, PermissionCallbackAdapter.this);
                    }
                }

                @Override
                public void cancel() {
                    PermissionCallbackAdapter.this.onStart();
                }
            });
        }
    }

    /**
     * Reports grants held right now, not what the last request returned. Example: permissions
     * {CAMERA, ""} with CAMERA held calls onGranted([CAMERA]) and skips the empty entry; if
     * nothing is held, onGranted is not called. A null activity skips the check, which happens,
     * for instance, after initWithFragment on a detached fragment.
     */
    public final void checkPermissions() {
        if (activity == null || permissions == null || permissions.length <= 0) {
            return;
        }
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission) && PermissionCompat.hasSelfPermissions(activity, permission)) {
                granted.add(permission);
            }
        }
        if (!granted.isEmpty()) {
            onGranted(granted);
        }
    }

    /**
     * Leaves fragment as it was, so a fragment set by an earlier initWithFragment still selects
     * the fragment branches.
     */
    public void init(@NonNull Activity activity, int requestCode, @NonNull String[] permissions) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.cancelled = false;
    }


    public void initWithFragment(@NonNull Fragment fragment, int requestCode, @NonNull String[] permissions) {
        this.fragment = fragment;
        // getActivity returns null while the fragment is not attached, and checkPermissions then
        // does nothing.
        this.activity = fragment.getActivity();
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.cancelled = false;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Empty by default so subclasses override it; checkPermissions only calls it with a non-empty
     * list.
     */
    public void onGranted(@NonNull List<String> granted) {
    }

}
