/*
 * Shows a developer alarm dialog with the given message on the current foreground activity, unless
 * the running mode is 4 or the message is empty. The work is posted to MainHandler. When no live
 * top activity is found, the same task re-posts itself one second later. After repeated misses it
 * throws a DebugDevException that carries the original throwable, so the alarm still surfaces as a
 * crash.
 */
package com.alibaba.android.dingtalkbase.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import unnamed.MainHandler;

/**
 * 可方便的开发人员跟踪到的告警信息
 */
public class DebugAlarmDialog {
    public static void showDebugAlarm(final String message, Throwable throwable) {
        if (Doraemon.getRunningMode() == 4 || TextUtils.isEmpty(message)) {
            return;
        }

        // Built on the caller's thread so its stack trace records the caller, not the handler. It
        // is final so the posted task can throw it later.
        final DebugDevException devException;
        if (throwable != null) {
            throwable.printStackTrace();
            devException = new DebugDevException("", throwable);
        } else {
            devException = new DebugDevException(message);
        }

        MainHandler.getInstance().post(new Runnable() {
            // The Runnable re-posts itself as this, so the count lives on the instance and carries
            // across attempts.
            public int retryCount = 0;

            @Override
            public void run() {
                LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                Activity topActivity = lifecycleMonitor.getForegroundTopActivity();
                if (topActivity != null && AndTools.isActivityAlive(topActivity)) {
                    DDAlertDialog.Builder builder = new DDAlertDialog.Builder(topActivity);
                    builder.setMessage(message).setTitle("Debug包预警").setCancelable(false).setPositiveButton(R.string.dt_common_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.showCancelable(true);
                } else {
                    // No usable foreground activity yet: retry a few times, then crash with the exception
                    if (retryCount > 4) {
                        // The count starts at 0, so runs 1 to 5 each re-post. A sixth run that
                        // still finds no live activity throws, about five seconds after the first
                        // run.
                        throw devException;
                    }
                    retryCount++;
                    MainHandler.getInstance().postDelayed(this, 1000L);
                }
            }
        });
    }

    /** Thrown on the main thread when a debug alarm finds no activity to show on. */
    public static class DebugDevException extends RuntimeException {
        public DebugDevException(String message) {
            super(message);
        }

        public DebugDevException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
