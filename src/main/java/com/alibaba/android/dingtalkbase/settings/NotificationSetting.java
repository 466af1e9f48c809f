/*
 * Helpers for the app's notification state. One reports whether notifications are enabled, one
 * opens the app's notification settings screen, and one opens the settings of a single channel.
 * They use the application from ServiceLocator or the given context, and their failures are traced
 * or swallowed rather than thrown.
 */
package com.alibaba.android.dingtalkbase.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import unnamed.NotificationManagerHelper;
import unnamed.ServiceLocator;

public class NotificationSetting {

    public static final String TAG = "NotificationSetting";

    public static boolean isNotificationEnabled() {
        NotificationManagerHelper manager = NotificationManagerHelper.from(ServiceLocator.getInstance().getApplication());
        try {
            return manager.notificationManager.areNotificationsEnabled();
        } catch (Exception e) {
            // If the check throws, notifications are reported as enabled.
            return true;
        }
    }

    public static void openNotificationSettings(Context context) {
        if (context != null) {
            Intent localIntent = new Intent();
            // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both branches use the same action; API 26 and up pass the package under the platform
            // extra key, older releases under app_package together with app_uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", ServiceLocator.getInstance().getApplication().getPackageName());
            } else {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("app_package", ServiceLocator.getInstance().getApplication().getPackageName());
                localIntent.putExtra("app_uid", ServiceLocator.getInstance().getApplication().getApplicationInfo().uid);
            }

            try {
                context.startActivity(localIntent);
            } catch (ActivityNotFoundException e) {
                TraceUtils.trace(TAG, TAG, StringUtils.concat2("nav2NotificationSettings:", e.getMessage()));
            }

        }
    }

    public static void openChannelSettings(Activity activity, String channelId) {
        if (activity == null) {
            return;
        }

        // Channels exist only from API 26, so older devices get no screen and no log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
                activity.startActivity(intent);
            } catch (Throwable t) {
                DingtalkBaseTraceUtils.traceLines(TAG, "openNotificationChannelSettingPage exception:", t.getMessage());
            }
        }
    }
}
