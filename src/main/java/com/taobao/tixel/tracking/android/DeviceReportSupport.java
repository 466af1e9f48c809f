/*
 * Sends a device report to a tracker only when the fingerprint stored under its key in private
 * SharedPreferences differs from the current one. The report callable runs on an AsyncTask off the
 * caller's thread, and the new fingerprint is saved only after the report is sent.
 */
package com.taobao.tixel.tracking.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.taobao.taopai.tracking.Tracker;

import java.util.Objects;
import java.util.concurrent.Callable;

import unnamed.StringConcatUtils;

public class DeviceReportSupport {
    public static final String PREFERENCES_NAME = "tixel-device-report";

    public static void reportIfChanged(Context context, Tracker tracker, String key, String device, Callable<String> callable) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String previousValue = preferences.getString(key, null);
        // The fingerprint joins a fixed prefix with the device string, so a change in either one
        // triggers a new report.
        String expectedValue = StringConcatUtils.concat("6.16.4.22-dingtalk|", device);
        // On first run the stored value is null, which never equals the fingerprint, so a report
        // is always sent.
        if (!Objects.equals(previousValue, expectedValue)) {
            new AsyncTask<Void,Void,Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        String report = callable.call();
                        tracker.propagateInfo(key, report);
                        // The fingerprint is saved only after propagateInfo succeeds, so a failed
                        // callable is retried on the next call.
                        preferences.edit()
                                .putString(key, expectedValue)
                                .apply();
                    } catch (Throwable ex) {
                        // Failures go to the tracker instead of escaping the background thread.
                        tracker.reportThrowable(ex);
                    }

                    return null;
                }

            } .execute();
        }
    }

    /**
     * Uses the build incremental as the device string, so the report repeats after a system
     * update.
     */
    public static void reportWithBuildVersion(Context context, Tracker tracker, String key, Callable<String> callable) {
        reportIfChanged(context, tracker, key, Build.VERSION.INCREMENTAL, callable);
    }
}
