/*
 * Shows a banner of permission explanations at the top of an activity while a system permission
 * request is pending, and takes it down afterwards. beforeRequestPermissions filters the requested
 * permissions, records each one as shown in StorageHelper and looks up its text through
 * RequestReasonCenter. On the UI thread it then adds, or reuses, one RequestReasonContainerView in
 * the decor FrameLayout, tagged per activity. afterRequestPermissions removes the rows for the
 * answered permissions and drops the container once it is empty, and a tap on the container
 * removes it at once. Adding the container calls PermissionReasonLifeCycle.addContext and each
 * full removal calls removeContext, so listeners there follow the banner.
 */
package com.alibaba.android.dingtalk.permission.compat.reason;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.avoid.IPermissionExtraCallback;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionUtils;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.DingtalkManager;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.FeatureUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;
import unnamed.PermissionCompat;
import unnamed.PermissionReason;
import unnamed.StorageHelper;
import android.annotation.Nullable;

public class DefaultReasonCallabck extends IPermissionExtraCallback {
    /**
     * The storage key is this prefix plus the permission string, e.g.
     * key_sp_show_permission_reason_pre_android.permission.CAMERA, giving one entry per
     * permission.
     */
    public static final String KEY_PREFIX = "key_sp_show_permission_reason_pre_";

    /**
     * Marker written under a key once its reason has been shown; shouldSkipReason compares against
     * exactly this value, and an absent key is read with the default 0.
     */
    public static final long REASON_SHOWN_VALUE = 100L;

    /**
     * The view work is posted to the UI thread because it touches views, and it is skipped if the
     * activity is no longer alive when it runs.
     */
    @Override
    public void afterRequestPermissions(Activity activity, final String[] permissions) {
        if (!FeatureUtils.isPermissionReasonEnabled()) {
            return;
        }
        if (activity == null) {
            return;
        }

        TraceUtils.logPermission("show permissions reason afterRequestPermissions: " + PermissionUtils.formatPermissions(permissions));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!CommonUtils.isActivityAlive(activity)) {
                    return;
                }
                removeReasonsForPermissions(activity, permissions);
            }
        });
    }

    /**
     * Removes one row per permission from the tagged container. The container and the lifecycle
     * registration go only when no rows remain, so a banner still listing other permissions stays
     * up. Does nothing if the activity has no container.
     */
    public final void removeReasonsForPermissions(@NonNull final Activity activity, String[] permissions) {
        if (activity.getWindow() == null || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
            return;
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        View findView = decorView.findViewWithTag(getReasonViewTag(activity));
        if (!(findView instanceof RequestReasonContainerView)) {
            return;
        }

        RequestReasonContainerView containerView = (RequestReasonContainerView) findView;

        if (permissions != null) {
            for (String permission : permissions) {
                containerView.removeReason(permission);
            }
        }

        if (containerView.getChildCount() == 0) {
            TraceUtils.logPermission("removeRequestReasonView and permissions: " + PermissionUtils.formatPermissions(permissions));
            decorView.removeView(containerView);
            PermissionReasonLifeCycle.getInstance().removeContext(activity);
        }
    }

    @Override
    public void beforeRequestPermissions(final Activity activity, final String[] permissions) {
        // With the feature off, nothing is stored, reported or shown.
        if (!FeatureUtils.isPermissionReasonEnabled()) {
            return;
        }

        if (permissions == null || permissions.length == 0) {
            TraceUtils.logPermission("show permissions reason but the arg of permission is empty");
            return;
        }

        // The decor view must be a FrameLayout because addReasonView adds the container with
        // FrameLayout.LayoutParams.
        if (activity == null || activity.getWindow() == null || !(activity.getWindow().getDecorView() instanceof FrameLayout)) {
            TraceUtils.logPermission("show permissions reason but activity not valid");
            return;
        }

        TraceUtils.logPermission("show permissions reason and permissions: " + PermissionUtils.formatPermissions(permissions));

        final List<PermissionReason> reasonList = new ArrayList<>();

        // Order matters: the skip check reads the stored marker before markReasonShown writes it.
        // The first request reads 0, passes and stores 100, and a later request for a
        // still-denied, non-exempt permission is then skipped. A permission is marked even when
        // RequestReasonCenter has no text for it.
        for (String permission : permissions) {
            if (!shouldSkipReason(activity, permission)) {
                markReasonShown(permission);
                PermissionReason reason = getReason(activity, permission);
                // contains relies on PermissionReason equality to keep the same reason from being
                // listed twice within one request.
                if (reason != null && !reasonList.contains(reason)) {
                    reasonList.add(reason);
                }
            }
        }

        // Nothing to show, e.g. every permission was skipped or unmapped, so no event is reported
        // and no view is added.
        if (reasonList.isEmpty()) {
            TraceUtils.logPermission("show permissions reason but we do not find the reason about the permissions");
            return;
        }

        PermissionCompat.reportCountEvent("PermissonReason", "ReasonShow", PermissionUtils.formatPermissions(permissions));

        // The reason list is built on the calling thread; only the view work is posted.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!CommonUtils.isActivityAlive(activity)) {
                    return;
                }

                addReasonView(activity, reasonList, permissions);
            }
        });
    }

    public final void addReasonView(@NonNull final Activity activity, @NonNull final List<PermissionReason> reasonList, @NonNull final String[] permissions) {

        if (activity.getWindow() == null || !(activity.getWindow().getDecorView() instanceof FrameLayout)) {
            TraceUtils.logPermission("addReasonViewInternal but activity not valid");
            return;
        }

        // The tag embeds the activity's hash code, so this lookup finds that activity's single
        // container and later requests reuse it instead of stacking a second one.
        View findView = ((ViewGroup) activity.getWindow().getDecorView()).findViewWithTag(getReasonViewTag(activity));

        RequestReasonContainerView reasonContainerView;
        if (findView instanceof RequestReasonContainerView) {
            TraceUtils.logPermission("show permissions reason and current activity has reasonContainerView already");
            reasonContainerView = (RequestReasonContainerView) findView;
        } else {
            TraceUtils.logPermission("show permissions reason and add a new reasonContainerView");
            reasonContainerView = new RequestReasonContainerView(activity);
            reasonContainerView.setTag(getReasonViewTag(activity));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A top margin equal to the status bar height keeps the banner below the status bar
            // inside the full-window decor view.
            layoutParams.topMargin = getStatusBarHeight(activity);
            ((FrameLayout) activity.getWindow().getDecorView()).addView(reasonContainerView, layoutParams);
        }

        // Each row is keyed by its reason's own permission; the container ignores a permission it
        // already shows, so repeated requests add no duplicate rows.
        for (PermissionReason reason : reasonList) {
            reasonContainerView.addReason(reason.getPermission(), reason);
        }

        // Replaces any earlier listener; a tap removes the whole container, whichever permissions
        // are still pending.
        reasonContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TraceUtils.logPermission("show permissions reason and user click to remove reasonContainerView");
                PermissionCompat.reportCountEvent("PermissonReason", "ClickRemoveReason", PermissionUtils.formatPermissions(permissions));
                removeReasonView(activity);
            }
        });

        // This runs on every add, including reuse, so the activity's hash may enter activeContexts
        // more than once; removeContext drops every copy.
        PermissionReasonLifeCycle.getInstance().addContext(activity);
    }

    /**
     * 获取权限说明
     */
    @Nullable
    public PermissionReason getReason(Context context, String permission) {
        // Overridable lookup; the default returns null for unmapped permissions, which
        // beforeRequestPermissions leaves out.
        return RequestReasonCenter.getReason(context, permission);
    }

    /**
     * Removes the container and unregisters the activity in one step, unlike
     * removeReasonsForPermissions, which waits for the container to empty.
     */
    public final void removeReasonView(Activity activity) {
        if (activity == null || activity.getWindow() == null || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {

            return;
        }

        View findView = ((ViewGroup) activity.getWindow().getDecorView()).findViewWithTag(getReasonViewTag(activity));
        if (!(findView instanceof RequestReasonContainerView)) {
            return;
        }

        ((ViewGroup) activity.getWindow().getDecorView()).removeView(findView);
        PermissionReasonLifeCycle.getInstance().removeContext(activity);
    }

    /**
     * Reads the platform dimension named status_bar_height. If that id is missing (0) or resolves
     * to zero or less, the library's own fallback dimension is used instead.
     */
    public final int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height",
                "dimen",
                "android");
        int height = 0;
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelOffset(resourceId);
        }

        if (height <= 0) {
            height = context.getResources().getDimensionPixelOffset(R.dimen.status_bar_fallback_height);
        }

        return height;
    }

    /**
     * The same activity always yields the same tag, e.g. hash 12345 gives
     * 12345_permission_reason_view; adding, removing and lookups all use it.
     */
    public final String getReasonViewTag(@NonNull Activity activity) {
        return activity.hashCode() + "_permission_reason_view";
    }

    // 说明已展示过、且权限检查均未通过时，不再展示说明
    public final boolean shouldSkipReason(Activity activity, String permission) {
        // Without a StorageHelper there is no record of past display, so the reason is shown.
        StorageHelper storageHelper = DingtalkManager.getInstance().getPermissionInterface();
        if (storageHelper == null) {
            return false;
        }

        // Skips only when all three hold: the marker equals 100, the permission is not granted and
        // no exemption applies. Once a permission is granted or exempt, its reason is shown again
        // on a later request.
        return storageHelper.getLongForKey(KEY_PREFIX + permission, 0L) == REASON_SHOWN_VALUE && !PermissionCompat.hasSelfPermissions(activity, permission)
            && !PermissionCompat.hasAnyPermissionExempt(activity, permission);
    }

    /**
     * An empty permission string or a missing StorageHelper leaves storage untouched.
     */
    public final void markReasonShown(String permission) {
        if (!TextUtils.isEmpty(permission)) {
            StorageHelper storageHelper = DingtalkManager.getInstance().getPermissionInterface();
            if (storageHelper == null) {
                return;
            }

            storageHelper.putLong(KEY_PREFIX + permission, REASON_SHOWN_VALUE);
        }
    }
}
