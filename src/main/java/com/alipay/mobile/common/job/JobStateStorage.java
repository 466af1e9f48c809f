/*
 * Records a per-day run state for each job in a private SharedPreferences file, keyed by a
 * yyyy-MM-dd date plus the job id. saveState and getState write and read one key.
 * cleanExpiredStates parses the date prefix of every key and deletes those more than fifteen days
 * old.
 */
package com.alipay.mobile.common.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.text.SimpleDateFormat;
import java.util.Map;

import unnamed.JobInfo2;
import unnamed.StringUtils3;

public class JobStateStorage {
    public static SharedPreferences prefs;

    public static int STATE_DEFAULT = 0;
    public static int STATE_RUNNING = 1;
    public static int STATE_DONE = 2;

    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    static {
        // Runs when the class first loads, so ContextHolder must already hold a context by then.
        prefs = ContextHolder.getContext().getSharedPreferences("job_scheduler_state_sp", Context.MODE_PRIVATE);
    }

    public static void saveState(JobInfo2 job, int state) {
        // The key uses the calendar day of job.triggerAtMillis in the default time zone, so each job
        // keeps one state per day.
        String key = buildKey(formatDate(job.triggerAtMillis), job.jobId);
        prefs.edit().putInt(key, state).apply();
    }

    public static int getState(String date, int jobId) {
        String key = buildKey(date, jobId);
        // A day with no saved entry reads as STATE_DEFAULT.
        return prefs.getInt(key, STATE_DEFAULT);
    }

    public static void cleanExpiredStates() {
        Map<String, ?> map = prefs.getAll();
        SharedPreferences.Editor editor = prefs.edit();

        for(Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            String date;
            // The formatted date is exactly 10 characters, so keys of 10 or fewer characters are
            // skipped.
            if (key.length() > 10) {
                try {
                    date = key.substring(0, 10);
                    long time = DATE_FORMAT.parse(date).getTime();
                    long now = System.currentTimeMillis();
                    // entries older than 15 days
                    if (now - time > 1296000000L) {
                        editor.remove(key);
                    }
                } catch(Throwable e) {
                    TraceLogger.w("CommonJobScheduler", e);
                }
            }
        }

        // All removals commit together in one asynchronous write.
        editor.apply();
    }

    public static String formatDate(long time) {
        // date format: yyyy-MM-dd
        return DATE_FORMAT.format(Long.valueOf(time));
    }

    public static String buildKey(String date, int jobId) {
        // date + "_job_" + id
        return StringUtils3.concat(date, "_job_", jobId);
    }

}
