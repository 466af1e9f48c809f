/*
 * Obtains the screen-capture permission result Intent and, when both the app target and the device
 * are API 29 or higher, starts and binds ScreenCastAppService as a foreground service before
 * handing that Intent to the caller. requestScreenCast is the entry point: it validates the param
 * and sets requesting. It then either uses a supplied permission Intent directly, or adds
 * ScreenCastPermissionFragment to the host activity to ask the user and passes the granted Intent
 * on to requestWithNotification. The requesting flag is shared state that each asynchronous step
 * checks, so cancel turns a later step into a "screen cast request canceled" failure.
 * pendingConnection and pendingCallback hold an in-flight bind so that cancelAndStop can unbind it
 * and fail its callback.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.mozisdk.utils.AppUtils;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.ApiError;
import android.annotation.NonNull;
import unnamed.NotificationProvider;
import android.annotation.Nullable;
import unnamed.ResultCallback6;

public class MediaProjectionRequester {
    public static final String TAG = "MediaProjectionRequester";
    public Context context;
    /**
     * Set to true only after requestScreenCast validates its param, and set to false by cancel and
     * cancelAndStop.
     */
    public boolean requesting;
    /**
     * Non-null only between bindService and either onServiceConnected or cancelAndStop, together
     * with pendingCallback.
     */
    private ServiceConnection pendingConnection;
    private ResultCallback6 pendingCallback;

    public MediaProjectionRequester(Context context) {
        this.context = context;
    }

    /**
     * Both conditions must hold: for example, targetSdk 30 on an Android 9 device returns false,
     * so no service is started and the permission Intent is returned immediately.
     */
    public final boolean needsForegroundService() {
        return AppUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public boolean isRequesting() {
        return requesting;
    }

    /**
     * Below the threshold the Intent goes straight back to the caller. Above it, a notification is
     * required, and a null provider or a null notification both fail before any service is
     * started.
     */
    public final void requestWithNotification(@Nullable NotificationProvider notificationProvider, @NonNull final Intent intent, final ResultCallback6<Intent> callback) {
        if (!needsForegroundService()) {
            CallbackUtil.dispatchSuccess(callback, intent);
            return;
        }
        Notification notification = notificationProvider == null ? null : notificationProvider.getNotification();
        if (notification == null) {
            ApiError error = ApiError.Companion.failure("notification is necessary for screen cast foreground service with target sdk >= 29");
            CallbackUtil.dispatchFailure(callback, error);
            return;
        }

        bindForegroundService(notification, new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onSuccess(Object result) {
                // Cancellation can arrive while the bind is pending, so the service that was
                // already started is stopped before reporting failure.
                if (!requesting) {
                    stopService();
                    ApiError error = ApiError.Companion.failure("screen cast request canceled");
                    CallbackUtil.dispatchFailure(callback, error);
                } else {
                    CallbackUtil.dispatchSuccess(callback, intent);
                }
            }
        });
    }

    /**
     * The fragment has no view and is added by tag, and it asks the user as soon as it is
     * attached. commitAllowingStateLoss lets the add go through even after the activity has saved
     * its state.
     */
    public final void requestPermission(@NonNull ScreenCaster.ScreenCastParam param, final ResultCallback6<Intent> callback) {
        if (param.activity == null) {
            ApiError error = ApiError.Companion.failure("need activity to request screen cast permission");
            CallbackUtil.dispatchFailure(callback, error);
            return;
        }
        DDLog.info(TAG, "request screen cast permission");
        ScreenCastPermissionFragment fragment = new ScreenCastPermissionFragment();
        fragment.setCallback(new ScreenCastPermissionFragment.PermissionCallback() {
            @Override
            public void onGranted(Intent data) {
                DDLog.info(TAG, "screen cast permission granted");
                CallbackUtil.dispatchSuccess(callback, data);
            }

            @Override
            public void onDenied() {
                DDLog.info(TAG, "screen cast permission denied");
                ApiError error = ApiError.Companion.failure("screen cast permission denied");
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
        FragmentTransaction transaction = param.activity.getSupportFragmentManager().beginTransaction();
        transaction.add(fragment, "mcs_screen_cast_permission_request");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Binding with flags 0 does not create the service, so the connection only arrives once the
     * started service is running. It is used purely as a readiness signal: it is unbound at once
     * and the callback gets null.
     */
    public final void bindForegroundService(@NonNull Notification notification, final ResultCallback6 callback) {
        Intent foregroundIntent = new Intent(context, ScreenCastAppService.class);
        foregroundIntent.putExtra(ScreenCastAppService.NOTIFICATION_EXTRA, notification);
        // The start must come before bindService, because a flag-0 bind alone would never bring
        // the service up.
        AppUtils.startForegroundServiceDefault(context, foregroundIntent, null);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                context.unbindService(this);
                pendingConnection = null;
                pendingCallback = null;
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // Stored before bindService so that cancelAndStop can find and end the bind even if it
        // runs before the connection arrives.
        pendingConnection = connection;
        pendingCallback = callback;
        context.bindService(foregroundIntent, connection, 0);
    }

    /**
     * Checks run in this order, and requesting is set only after both pass, so a rejected param
     * never marks a request as in flight. When both permissionIntent and activity are set,
     * permissionIntent wins and no dialog is shown.
     */
    public void requestScreenCast(@NonNull final ScreenCaster.ScreenCastParam param, @Nullable final ResultCallback6<Intent> callback) {
        if (param == null) {
            ApiError error = ApiError.Companion.failure("invalid screen cast param");
            CallbackUtil.dispatchFailure(callback, error);
            return;
        }
        if (param.permissionIntent == null && param.activity == null) {
            ApiError error = ApiError.Companion.failure("screen cast need an permission intent or host activity to grant permission");
            CallbackUtil.dispatchFailure(callback, error);
            return;
        }
        requesting = true;

        if (param.permissionIntent != null) {
            requestWithNotification(param.notification, param.permissionIntent, callback);
            return;
        }

        // 请求是否同意录屏的active页面
        requestPermission(param, new ResultCallback6<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                // The user may grant permission after cancel was called, so the flag is checked
                // again before the service is started.
                if (!requesting) {
                    ApiError error = ApiError.Companion.failure("screen cast request canceled");
                    CallbackUtil.dispatchFailure(callback, error);
                } else {
                    // 绑定服务
                    requestWithNotification(param.notification, intent, callback);
                }
            }

            @Override
            public void onFail(ApiError error) {
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Stops the service only under the same condition that started it in requestWithNotification.
     */
    public final void stopService() {
        if (needsForegroundService()) {
            Intent foregroundIntent = new Intent(context, ScreenCastAppService.class);
            context.stopService(foregroundIntent);
        }
    }

    /**
     * Only clears the flag: a pending bind stays open and the service keeps running until a later
     * step checks the flag or cancelAndStop is called.
     */
    public void cancel() {
        requesting = false;
    }

    public void cancelAndStop() {
        requesting = false;
        // A pending bind never connects once the service is stopped, so it is ended here.
        if (pendingConnection != null) {
            context.unbindService(pendingConnection);
            pendingConnection = null;
            ApiError error = ApiError.Companion.failure("screen cast request canceled");
            CallbackUtil.dispatchFailure(pendingCallback, error);
            pendingCallback = null;
        }
        // Runs even when no bind was pending, so a service that has already connected is stopped
        // too.
        stopService();
    }
}
