/*
 * Keeps a queue of permission requests inside a retained headless platform fragment and runs them
 * one at a time. addRequest appends a request and starts it only when the queue was empty. The
 * head stays queued until its result arrives through onRequestPermissionsResult or
 * onActivityResult; these notify every matching callback, remove the matches and call requestNext
 * for the following entry. A lone permission listed in Constants.SPECIAL_PERMISSIONS opens its
 * system settings screen through startActivityForResult, and anything else goes through
 * requestPermissions. Overlay results can be held back briefly until the grant becomes visible.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid.app;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;

import com.alibaba.android.dingtalk.permission.compat.constant.Constants;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionGrayUtils;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.common.RomUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityResultHandler;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PermissionCompat;

public class AvoidOnRequestFragment extends Fragment {
    /**
     * Index 0 is the request in flight, and later entries wait for it to be answered.
     */
    public final List<PendingRequest> pendingRequests = new ArrayList<>();

    public static class PendingRequest {
        public final int requestCode;
        public final String[] permissions;
        public final ActivityResultHandler callback;

        public PendingRequest(int requestCode, String[] permissions,
                              ActivityResultHandler callback) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.callback = callback;
        }
    }

    /**
     * Lets the anonymous timer in onActivityResult reach this fragment's result handling.
     */
    public static void dispatchActivityResult(AvoidOnRequestFragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Matches by request code only, because settings screens return no permission list, and each
     * callback receives its own queued permissions. Callbacks run before the removal, so a
     * callback that calls addRequest finds a non-empty queue and does not start a second request;
     * requestNext then starts it.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        List<PendingRequest> pendingRequests = findPendingRequests(requestCode, null);
        if (pendingRequests.isEmpty()) {
            return;
        }
        for (PendingRequest pendingRequest : pendingRequests) {
            pendingRequest.callback.handleActivityResult(requestCode, resultCode, pendingRequest.permissions, data);
        }
        this.pendingRequests.removeAll(pendingRequests);
        requestNext();
    }

    /**
     * With a non-empty permissions array, entries are matched on their permission contents through
     * CommonUtils.isContainAllItems and requestCode is ignored. With a null or empty array, every
     * entry whose code equals requestCode matches. Several queued entries can match and are
     * answered together.
     */
    public final List<PendingRequest> findPendingRequests(int requestCode, String[] permissions) {
        List<PendingRequest> pendingRequests = new ArrayList<>();
        if (CommonUtils.isNonEmpty(permissions)) {
            for (PendingRequest pendingRequest : this.pendingRequests) {
                if (CommonUtils.isContainAllItems(permissions, pendingRequest.permissions)) {
                    pendingRequests.add(pendingRequest);
                }
            }
        } else {
            for (PendingRequest pendingRequest : this.pendingRequests) {
                if (requestCode == pendingRequest.requestCode) {
                    pendingRequests.add(pendingRequest);
                }
            }
        }
        return pendingRequests;
    }

    public final void requestNext() {
        if (pendingRequests.isEmpty()) {
            return;
        }
        PendingRequest pendingRequest = pendingRequests.get(0);
        boolean forceRequest = false;
        // The settings path applies only to single-permission requests; an array that mixes a
        // special permission with others goes to requestPermissions.
        if (pendingRequest.permissions.length == 1 && Constants.SPECIAL_PERMISSIONS.contains(pendingRequest.permissions[0])) {
            switch (pendingRequest.permissions[0]) {
                case Manifest.permission.SYSTEM_ALERT_WINDOW:
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getContext().getPackageName()));
                    // The new-task flag is added only when PermissionGrayUtils enables it.
                    if (PermissionGrayUtils.isOverlayNewTaskEnabled()) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivityForResult(intent, pendingRequest.requestCode);
                    break;
                case Manifest.permission.WRITE_SETTINGS:
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + getContext().getPackageName())), pendingRequest.requestCode);
                    break;
                case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                    // The unknown-sources settings action exists from API 26. Below that, the
                    // request is answered at once with RESULT_CANCELED and no intent, which also
                    // removes it and moves the queue on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:" + getContext().getPackageName())), pendingRequest.requestCode);
                    } else {
                        handleActivityResult(pendingRequest.requestCode, Activity.RESULT_CANCELED, null);
                    }
                    break;
                default: {
                    // A special permission with no case here is dropped from the queue and logged,
                    // and its callback is not called.
                    pendingRequests.remove(pendingRequest);
                    TraceUtils.logPermission("requestPermissions with unknown permission=" + pendingRequest.permissions[0]);
                    break;
                }
            }
        } else {
            forceRequest = true;
        }
        if (forceRequest) {
            // The system answers in onRequestPermissionsResult with this same request code.
            this.requestPermissions(pendingRequest.permissions, pendingRequest.requestCode);
        }
    }

    public void addRequest(String[] permissions, int requestCode, ActivityResultHandler callback) {
        // A dead activity, an empty permission array or a null callback makes the call a silent
        // no-op.
        if (CommonUtils.isActivityAlive(getActivity()) && CommonUtils.isNonEmpty(permissions) && callback != null) {
            pendingRequests.add(new PendingRequest(requestCode, permissions, callback));
            // A size of 1 means nothing was in flight; otherwise this entry waits until the
            // current head is answered.
            if (pendingRequests.size() == 1) {
                requestNext();
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 特定 ROM 的 Android 8.0/8.1 上，悬浮窗权限结果需等待权限生效后再分发
        if (RomUtils.isHuaweiOrHonor()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            // Looks up by request code, since a settings screen returns no permissions; a code
            // with no queued entry is dropped here.
            List<PendingRequest> pendingRequests = findPendingRequests(requestCode, null);
            if (pendingRequests.isEmpty()) {
                return;
            }
            if (CommonUtils.isNonEmpty(pendingRequests.get(0).permissions) && Manifest.permission.SYSTEM_ALERT_WINDOW.equals(pendingRequests.get(0).permissions[0])) {
                // The first check runs right after start. Once canDrawOverlays turns true the
                // result is dispatched, and cancel stops the timer so onFinish does not dispatch a
                // second time. If it never turns true, onFinish dispatches the original result
                // anyway.
                new CountDownTimer(1000, 200L) {
                    @Override
                    public void onTick(long l) {
                        if (PermissionCompat.canDrawOverlays(getActivity())) {
                            dispatchActivityResult(AvoidOnRequestFragment.this, requestCode, resultCode, data);
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        dispatchActivityResult(AvoidOnRequestFragment.this, requestCode, resultCode, data);
                    }
                }.start();
                return;
            }
        }
        // All other results are dispatched immediately.
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the queue, across configuration changes such as
        // rotation.
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches on the returned permission array rather than on the request code.
        List<PendingRequest> pendingRequests = findPendingRequests(requestCode, permissions);
        if (pendingRequests.isEmpty()) {
            return;
        }
        for (PendingRequest pendingRequest : pendingRequests) {
            pendingRequest.callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Entries are removed only after every matching callback has run, and then the queue
        // advances.
        this.pendingRequests.removeAll(pendingRequests);
        requestNext();
    }


}
