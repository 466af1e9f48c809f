/*
 * Result handler created for each real permission request; it maps the system's answer onto the
 * listener and records statistics. Both entry points classify the answer the same way. A grant
 * gives onStop, a grant trace and the business-status step. A denial with no exempt permission
 * gives onPause and an onNeverAsk trace. Otherwise the listener gets onStart and an onDenied
 * trace. Traces go to the fragment when one was supplied, otherwise to the activity, and
 * onRequestFinish comes last in every case.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionGrayUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import unnamed.ActivityResultHandler;
import unnamed.LifecycleListener3;
import unnamed.PermissionCompat;

public final class PermissionResultCallback2 implements ActivityResultHandler {
    public final Activity activity;
    public final IPermissionExtraCallback extraCallback;
    /**
     * Null for requests started from an activity; it selects which statistics trace is used.
     */
    public final Fragment fragment;
    public final LifecycleListener3 listener;

    public PermissionResultCallback2(Activity activity, LifecycleListener3 listener, Fragment fragment, IPermissionExtraCallback extraCallback) {
        this.activity = activity;
        this.listener = listener;
        this.fragment = fragment;
        this.extraCallback = extraCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Success is judged from the grant array the system returned for this request.
        if (PermissionCompat.checkPermissionResults(this.activity, permissions, grantResults)) {
            this.listener.onStop();
            Fragment fragment = this.fragment;
            if (fragment != null) {
                Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.grant);
            } else {
                Statistics.traceContextPermission(this.activity, permissions, Statistics.Type.grant);
            }
            resetBizPermissionStatus(permissions);
        } else if (!PermissionCompat.hasAnyPermissionExempt(this.activity, permissions)) {
            // Denied and no permission in the set is exempt: treated as the never-ask case and
            // reported as onPause.
            this.listener.onPause();
            Fragment fragment = this.fragment;
            if (fragment != null) {
                Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.onNeverAsk);
            } else {
                Statistics.traceContextPermission(this.activity, permissions, Statistics.Type.onNeverAsk);
            }
        } else {
            // Denied but some permission is exempt: reported as onStart with an onDenied trace.
            this.listener.onStart();
            Fragment fragment = this.fragment;
            if (fragment != null) {
                Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.onDenied);
            } else {
                Statistics.traceContextPermission(this.activity, permissions, Statistics.Type.onDenied);
            }
        }
        // Runs after the listener in all three branches, always passing the activity, even for
        // fragment requests.
        IPermissionExtraCallback iPermissionExtraCallback = this.extraCallback;
        if (iPermissionExtraCallback != null) {
            iPermissionExtraCallback.onRequestFinish(this.activity, permissions);
        }
    }

    /**
     * Runs after a grant in both result paths. It evaluates a PermissionGrayUtils check and writes
     * a log line, changing no listener or trace state.
     */
    public final void resetBizPermissionStatus(String[] permissions) {
        PermissionGrayUtils.isDingtalkGraySecondary();
        TraceUtils.logPermission("resetBizPermissionStatusWhenGrant, not enable");
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, String[] permissions, Intent data) {
        // An activity result carries no grant array, so success is read from the activity's
        // current permission state instead. The branches below then mirror the permission-result
        // path.
        if (PermissionCompat.hasSelfPermissions(this.activity, permissions)) {
            this.listener.onStop();
            Fragment fragment = this.fragment;
            if (fragment != null) {
                Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.grant);
            } else {
                Statistics.traceContextPermission(this.activity, permissions, Statistics.Type.grant);
            }
            resetBizPermissionStatus(permissions);
        } else if (!PermissionCompat.hasAnyPermissionExempt(this.activity, permissions)) {
            this.listener.onPause();
            Fragment fragment = this.fragment;
            if (fragment != null) {
                Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.onNeverAsk);
            } else {
                Statistics.traceContextPermission(this.activity, permissions, Statistics.Type.onNeverAsk);
            }
        } else {
            this.listener.onStart();
            Fragment fragment = this.fragment;
            if (fragment != null) {
                Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.onDenied);
            } else {
                Statistics.traceContextPermission(this.activity, permissions, Statistics.Type.onDenied);
            }
        }
        IPermissionExtraCallback iPermissionExtraCallback = this.extraCallback;
        if (iPermissionExtraCallback != null) {
            iPermissionExtraCallback.onRequestFinish(this.activity, permissions);
        }
    }
}
