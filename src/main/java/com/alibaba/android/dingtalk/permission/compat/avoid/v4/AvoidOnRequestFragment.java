/*
 * Runs queued permission requests one at a time from a retained headless androidx fragment.
 * addRequest appends an entry and starts it only when the queue was empty. The head stays queued
 * until a permission result or an activity result answers it; every matching callback is notified,
 * the matches are removed and requestNext starts the next entry. A single permission from
 * Constants.SPECIAL_PERMISSIONS opens its system settings screen, and other arrays use
 * requestPermissions. Overlay results on some ROMs are held back until the grant shows up.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid.v4;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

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
     * The first entry is the one in flight; the rest wait their turn.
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
     * Used so the result can be forwarded to this fragment from outside an instance context.
     */
    public static void dispatchActivityResult(AvoidOnRequestFragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Settings screens return no permission list, so matching is by request code, and each
     * callback gets the permissions it originally queued. Removal follows the callbacks, so a
     * request queued from inside a callback waits and is started by requestNext.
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
     * A non-empty permissions array matches entries on their permission contents through
     * CommonUtils.isContainAllItems, whatever their code. A null or empty array matches entries by
     * requestCode. More than one entry may match.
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
        // Only a request for exactly one special permission takes the settings path; longer arrays
        // go to requestPermissions.
        if (pendingRequest.permissions.length == 1 && Constants.SPECIAL_PERMISSIONS.contains(pendingRequest.permissions[0])) {
            switch (pendingRequest.permissions[0]) {
                case Manifest.permission.SYSTEM_ALERT_WINDOW:
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getContext().getPackageName()));
                    // FLAG_ACTIVITY_NEW_TASK is set only when PermissionGrayUtils enables it.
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
                    // Below API 26 there is no unknown-sources settings screen, so the entry is
                    // answered at once with RESULT_CANCELED and a null intent, which also advances
                    // the queue.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:" + getContext().getPackageName())), pendingRequest.requestCode);
                    } else {
                        handleActivityResult(pendingRequest.requestCode, Activity.RESULT_CANCELED, null);
                    }
                    break;
                default: {
                    // An unhandled special permission is removed and logged without calling its
                    // callback.
                    pendingRequests.remove(pendingRequest);
                    TraceUtils.logPermission("requestPermissions with unknown permission=" + pendingRequest.permissions[0]);
                    break;
                }
            }
        } else {
            forceRequest = true;
        }
        if (forceRequest) {
            // The reply arrives in onRequestPermissionsResult under the same request code.
            this.requestPermissions(pendingRequest.permissions, pendingRequest.requestCode);
        }
    }

    public void addRequest(String[] permissions, int requestCode, ActivityResultHandler callback) {
        // A dead activity, an empty permission array or a null callback makes the call do nothing.
        if (CommonUtils.isActivityAlive(getActivity()) && CommonUtils.isNonEmpty(permissions) && callback != null) {
            pendingRequests.add(new PendingRequest(requestCode, permissions, callback));
            // Starts work only if nothing was in flight; otherwise the entry waits for the current
            // head.
            if (pendingRequests.size() == 1) {
                requestNext();
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for codes with no queued entry are ignored before any ROM check.
        List<PendingRequest> pendingRequests = findPendingRequests(requestCode, null);
        if (pendingRequests.isEmpty()) {
            return;
        }
        // 特定 ROM 的 Android 8.0/8.1 上，悬浮窗权限结果需等待权限生效后再分发
        if (RomUtils.isHuaweiOrHonor()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            // Only an overlay request at the head of the matches is delayed; other special
            // permissions are dispatched at once.
            if (CommonUtils.isNonEmpty(pendingRequests.get(0).permissions) && Manifest.permission.SYSTEM_ALERT_WINDOW.equals(pendingRequests.get(0).permissions[0])) {
                new CountDownTimer(1000, 200L) {
                    // 每 200 毫秒检测一次
                    @Override
                    public void onTick(long l) {
                        if (PermissionCompat.canDrawOverlays(getActivity())) {
                            // cancel stops the timer, so onFinish does not deliver the same result
                            // a second time.
                            handleActivityResult(requestCode, resultCode, data);
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // 最多等待 1 秒
                        handleActivityResult(requestCode, resultCode, data);
                    }
                }.start();
                return;
            }
        }
        // Every case not held back above is dispatched immediately.
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its queue across configuration changes such as rotation.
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
        // Matches are removed only after all their callbacks have run, then the next entry starts.
        this.pendingRequests.removeAll(pendingRequests);
        requestNext();
    }
}
