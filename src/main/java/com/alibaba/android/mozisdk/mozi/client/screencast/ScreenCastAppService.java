/*
 * Foreground service that MediaProjectionRequester starts with a notification in the start Intent
 * and then binds to as a readiness signal. It does no work of its own beyond entering the
 * foreground state with that notification.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;

import android.annotation.Nullable;

public class ScreenCastAppService extends Service {

    public static final String NOTIFICATION_EXTRA = "mcs_notification";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A plain Binder is enough, because the binder is never used and the bind only serves to
        // deliver onServiceConnected.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Notification notification = intent.getParcelableExtra(NOTIFICATION_EXTRA);
            // Android13下的前台服务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && CommonUtils.getTargetSdkVersion(Doraemon.getContext()) >= Build.VERSION_CODES.TIRAMISU
                    && notification != null) {
                // The ongoing flag is set only when device and target are both Android 13 or
                // higher and a notification was actually passed.
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
            }
            startForeground(110, notification);
        }
        super.onStartCommand(intent, flags, startId);
        // Not sticky, so the system does not recreate the service after killing it; a null intent
        // is still handled above.
        return START_NOT_STICKY;
    }

}
