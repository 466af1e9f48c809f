/*
 * Prompts the user to let this app schedule exact alarms until they opt out. showExactAlarmDialog
 * returns early if the stored opt-out flag is true; otherwise it posts a task to the main handler
 * with a 100 ms delay, and that task shows a non-cancelable dialog over the given activity. The
 * positive button opens the system exact-alarm settings screen for this package without setting
 * the flag, so the prompt can appear again; the negative button stores the flag.
 */
package com.alibaba.android.rimet.notification.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.dingtalk.permission.compat.R;
import com.alibaba.doraemon.utils.PrefUtils;

import unnamed.MainHandler;

public class AlarmOptUtils {
    /**
     * The opt-out is stored under this key; true means the dialog is never shown again.
     */
    public static final String prefKeyScheduleExactAlarm = "pref_55key_schedule_exact_alarm";

    public static void showExactAlarmDialog(final Activity activity) {
        if (PrefUtils.getBoolean(prefKeyScheduleExactAlarm, false)) {
            return;
        }
        try {
            MainHandler.getInstance().postDelayed(new Runnable() {
                public void run() {
                    // The activity may close during the delay, and showing a dialog on a finishing
                    // or destroyed activity fails with a window error, so the task returns
                    // silently.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    new AlertDialog.Builder(activity, R.style.DtTheme_Widget_Dialog_Alert_ThemeCompat).setTitle(R.string.dt_device_schedule_exact_alarm).setMessage(R.string.dt_schedule_exact_alarm_tips).setCancelable(false).setPositiveButton(R.string.dt_common_go_setting_v2, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton(R.string.dt_common_do_not_prompts_again, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            PrefUtils.setBoolean(AlarmOptUtils.prefKeyScheduleExactAlarm, true);
                        }
                    }).create().show();
                }
            }, 100);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
