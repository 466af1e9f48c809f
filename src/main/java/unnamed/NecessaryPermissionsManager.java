/*
 * Tracks whether the app holds READ_PHONE_STATE, the one entry in the required list, through a
 * lazily created singleton bound to the application context. checkPermissions re-queries the
 * system only while granted is false and a check is needed, and calls dispatchGrant when that
 * query turns granted true. requestPermissions runs the platform request and reacts through a
 * LifecycleListener3 whose four callbacks, by their trace messages, handle denial, rationale,
 * never-ask and grant. Listeners added with addListener are notified on grants. showDeniedDialog
 * shows a non-cancelable dialog that either closes the activity or opens the permission page.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.android.dingtalk.permission.compat.avoid.AvoidOnRequestPermission;
import com.alibaba.android.dingtalk.permission.compat.page.PermissionPageManager;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionGrayUtils;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.FeatureUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.HashSet;

/**
 * 必须权限管理器
 */
public class NecessaryPermissionsManager {
    /**
     * The same request code is used for the first request and for the re-request from the
     * rationale callback.
     */
    public static final int REQUEST_CODE = 1009;
    /**
     * Single entry; isCheckNeeded tests for exactly this one-element, READ_PHONE_STATE case.
     */
    public static final String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile NecessaryPermissionsManager instance;
    /**
     * Written by each constructor call, so through getInstance it holds the first caller's
     * application context, or that context itself when it has none.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Starts true and is set false only by the non-grant request callbacks, so checkPermissions
     * skips the system query until a denial has been seen.
     */
    public boolean granted;
    /**
     * Guarded by its own monitor rather than the instance lock taken by the synchronized methods.
     */
    public final HashSet<Action> listeners;

    /**
     * Once the instance exists, the context argument of later calls is ignored.
     */
    public static NecessaryPermissionsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NecessaryPermissionsManager.class) {
                if (instance == null) {
                    instance = new NecessaryPermissionsManager(context);
                }
            }
        }
        return instance;
    }

    public NecessaryPermissionsManager(Context context) {
        // Storing the application context, when there is one, keeps a passed Activity out of this
        // static field.
        if (context.getApplicationContext() == null) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
        listeners = new HashSet<>();
        granted = true;
    }

    /**
     * 检测是否有必须权限
     *
     * @return 是否有必须权限
     */
    public synchronized boolean checkPermissions() {
        // Example: with granted true this returns true at once without asking the system. With
        // granted false and the gray switch off, granted flips to true and is returned without
        // notifying listeners.
        if (!granted && isCheckNeeded()) {
            if (!PermissionGrayUtils.isNecessaryPermissionCheckEnabled(appContext)) {
                TraceUtils.logPermission("NecessaryPermissionsManager disabled");
                return granted = true;
            }
            // The prior value is kept so that listeners fire only when this query changes granted
            // from false to true.
            boolean granted0 = granted;
            granted = PermissionCompat.hasSelfPermissions(appContext, null, permissions);
            TraceUtils.logPermission("NecessaryPermissionsManager.check=" + granted);
            if (!granted0 && granted) {
                dispatchGrant();
            }
            return granted;
        }

        // Reached when granted is already true or no check is needed; granted is left as it is.
        return true;
    }

    public synchronized void requestPermissions(final Activity activity) {
        requestPermissions(activity, (Action) null);
    }

    /**
     * 请求必须权限
     *
     * @param activity Activity
     * @param listener 授权回调
     */
    public synchronized void requestPermissions(final Activity activity, final Action listener) {
        // The listener runs synchronously here while the caller still holds the instance lock.
        if (granted || !isCheckNeeded()) {
            if (listener != null) {
                listener.perform();
            }
            return;
        }

        // The gray check uses the activity here, whereas checkPermissions uses appContext.
        if (!PermissionGrayUtils.isNecessaryPermissionCheckEnabled(activity)) {
            TraceUtils.logPermission("NecessaryPermissionsManager disabled");
            granted = true;
            if (listener != null) {
                listener.perform();
            }
            return;
        }

        // Going by the trace messages, onStart is the denial, onResume the rationale case that
        // re-requests, onPause the never-ask case and onStop the grant.
        PermissionCompat.requestPermissions(activity,
                REQUEST_CODE,
                permissions,
                new LifecycleListener3() {
                    @Override
                    public void onStart() {
                        // Every non-grant path sets granted false, so a later checkPermissions
                        // queries the system again.
                        granted = false;
                        showDeniedDialog(activity, false);
                        TraceUtils.logPermission("NecessaryPermissionsManager.checkRequest, onDenied");
                    }

                    @Override
                    public void onResume() {
                        granted = false;
                        // Passing this re-requests with the same callback object, so the retry's
                        // outcome comes back to these same four methods.
                        AvoidOnRequestPermission.requestActivityPermission(activity, REQUEST_CODE, permissions, this);
                        TraceUtils.logPermission("NecessaryPermissionsManager.checkRequest, showRation");
                    }

                    @Override
                    public void onPause() {
                        granted = false;
                        showDeniedDialog(activity, true);
                        TraceUtils.logPermission("NecessaryPermissionsManager.checkRequest, onNeverAsk");
                    }

                    @Override
                    public void onStop() {
                        // The request's own listener runs first, then every registered listener
                        // through dispatchGrant.
                        granted = true;
                        if (listener != null) {
                            listener.perform();
                        }
                        dispatchGrant();
                        TraceUtils.logPermission("NecessaryPermissionsManager.checkRequest, grant");
                    }
                }
        );
    }

    /**
     * 必须权限是否已获得
     *
     * @return 是否已获得
     */
    @Deprecated
    public boolean isGranted() {
        return granted;
    }

    public final void dispatchGrant() {
        HashSet<Action> listeners;
        synchronized (this.listeners) {
            // Copies the set under its lock and iterates the copy, so callbacks run without the
            // lock and may add or remove listeners without a ConcurrentModificationException.
            listeners = (HashSet<Action>) this.listeners.clone();
        }
        for (Action l : listeners) {
            if (l != null) {
                l.perform();
            }
        }
        TraceUtils.logPermission("NecessaryPermissionsManager, onGrant");
    }

    public final boolean isCheckNeeded() {
        // With the feature flag off, a check is always needed. With it on, an empty list needs
        // none, and a list holding only READ_PHONE_STATE is checked only below API 29 (Q).
        if (FeatureUtils.isFeatureEnabledOrDefault("permission_read_phone_state_opt_v2_android",false)) {
            if (permissions.length == 0) {
                return false;
            } else if (permissions.length == 1 && Manifest.permission.READ_PHONE_STATE.equals(permissions[0])) {
                // 必须权限仅 phone state
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
            }
            return true;
        }

        return true;
    }

    public void addListener(Action action) {
        // Null actions are dropped, so this path never puts null into the set.
        if (action == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(action);
        }
    }

    public void removeListener(Action action) {
        synchronized (listeners) {
            listeners.remove(action);
        }
    }

    public final void showDeniedDialog(final Activity activity, boolean isNeverAsk) {
        // Nothing is shown for an activity that is no longer alive, and granted stays as the
        // callback left it.
        if (!CommonUtils.isActivityAlive(activity)) {
            return;
        }

        int msgId = 0;
        // msgId stays 0 when the permission is held, and that case is treated as a grant below.
        if (!PermissionCompat.hasSelfPermissions(activity, Manifest.permission.READ_PHONE_STATE)) {
            if (isNeverAsk) {
                msgId = R.string.dt_permission_request_message_read_phone_state;
            } else {
                msgId = R.string.dt_permission_read_phone_state_request;
            }
        }

        // Example: the permission was granted before this call, so msgId is 0, granted becomes
        // true and no dialog appears; listeners are not notified on this path.
        if (msgId <= 0) {
            granted = true;
            return;
        }
        TraceUtils.logPermission("NecessaryPermissionsManager, showDeniedDialog");
        // The button wording differs between the two cases, but the positive action below is the
        // same.
        int buttonText = isNeverAsk ? R.string.dt_common_go_setting : R.string.dt_permission_go_allow;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dt_permission_request_title);
        builder.setMessage(msgId);
        // Cancel finishes the activity, so the screen cannot be used while the permission is
        // missing.
        builder.setNegativeButton(R.string.dt_common_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (CommonUtils.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }
                });
        // In both the denied and never-ask cases, this opens the permission page and then finishes
        // the activity.
        builder.setPositiveButton(buttonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (CommonUtils.isActivityAlive(activity)) {
                            PermissionPageManager.openPermissionPage(activity);
                            activity.finish();
                        }
                    }
                });
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {   //监听系统键盘
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean res = false;
                // Returning true for KEYCODE_BACK consumes the key so the dialog cannot be closed
                // with back; other keys are not consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    res = true;
                }
                return res;
            }
        };
        // 拦截返回键，且对话框不可取消
        builder.setOnKeyListener(keyListener);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);//设置点击屏幕时是否关闭该对话框,天了噜。。
        // Any Throwable from show is only logged, and granted stays false.
        try {
            dialog.show();
        } catch (Throwable e) {
            TraceUtils.logPermission("NecessaryPermissionsManager, showDeniedDialog failed, error=" + e.getMessage());
        }
    }

    /**
     * 必须权限列表
     *
     * @return 权限
     */
    public static String[] getPermissions() {
        // Returns the shared array itself, so writes by a caller change what every check uses.
        return permissions;
    }
}
