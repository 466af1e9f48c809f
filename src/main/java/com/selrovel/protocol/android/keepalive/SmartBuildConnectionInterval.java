/*
 * Computes the delay in milliseconds before the next connection attempt, from the current network,
 * the foreground state and per-instance failure counts. Each call to getBuildConnectionInterval
 * both updates ConnectFailState and returns a delay, so it should be called once per failed
 * attempt. resetFailState clears both counts. The constructor registers the Application with
 * Foreground, which the delay rules query for foreground state and background duration.
 */
package com.selrovel.protocol.android.keepalive;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.android.log.TraceLogger;

public class SmartBuildConnectionInterval {
    public static final int FAIL_TIMES_LEVEL_HIGH = 3;
    public static final int FAIL_TIMES_LEVEL_MEDIUM = 2;
    public static final int FAIL_TIMES_STEP = 3;
    public static final int FOREGROUND_RETRY_INTERVAL = 500;
    public static final int NO_NETWORK_RETRY_INTERVAL = 10000;
    public static final int BACKGROUND_RETRY_INTERVAL = 300000;
    public static final int SHORT_RETRY_INTERVAL = 30000;
    public static final int MIN_FAIL_COUNT_INTERVAL = 2000;

    public Context context;

    public ConnectFailState failState = new ConnectFailState();

    public SmartBuildConnectionInterval(Context context) {
        // Keeps the application context rather than the one passed in. The cast requires
        // getApplicationContext to return an Application.
        this.context = context.getApplicationContext();
        Foreground.getInstance().register((Application)context.getApplicationContext());
    }

    public static long getDefaultCheckInterval() {
        return 60000L;
    }

    public int getBuildConnectionInterval() {
        ConnectivityManager cm = (ConnectivityManager)this.context.getSystemService("connectivity");
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        int delay = 0;
        int currentFailTimes = 0;

        boolean isForeground = Foreground.getInstance().isForeground();
        int activeNetworkType = networkInfo != null ? networkInfo.getType() : -1;
        int activeNetworkSubtype = networkInfo != null ? networkInfo.getSubtype() : 0;

        int lastNetworkType = -1;
        int lastNetworkSubtype = 0;
        if (failState.lastNetworkInfo != null) {
            lastNetworkType = failState.lastNetworkInfo.getType();
            lastNetworkSubtype = failState.lastNetworkInfo.getSubtype();
        }

        // Failures closer together than 2s count only once
        boolean shouldIncrement = false;
        // A failure within 2000 ms of the previous call is not counted. lastAttemptTime is updated
        // on every call, so calls 1 s apart keep extending the window and only the first of them
        // counts.
        if (failState.lastAttemptTime <= 0 || SystemClock.elapsedRealtime() - failState.lastAttemptTime >= 2000) {
            shouldIncrement = true;
        }
        failState.lastAttemptTime = SystemClock.elapsedRealtime();
        
        // Counts grow only while the network type and subtype match the stored ones, or while both
        // networks are absent. Any change resets both counts and stores the new network, so the
        // first failure on a new network is not counted.
        if ((failState.lastNetworkInfo == null && networkInfo == null) ||
                (activeNetworkType == lastNetworkType && activeNetworkSubtype == lastNetworkSubtype)) {
            if (shouldIncrement) {
                ++failState.failTimes;
                if (isForeground) {
                    ++failState.foregroundFailTimes;
                   
                } else {
                   // Any counted failure while in the background restarts the foreground count.
                   failState.foregroundFailTimes = 0;
                
                }
            }
        } else {
           
            failState.failTimes = 0;
            failState.foregroundFailTimes = 0;
            failState.lastNetworkInfo = networkInfo;
        }
     
        TraceLogger.infoFormatted("[build_connect] conn fail: fail times %d (%d), foreground %s, network type %s",failState. failTimes, failState.foregroundFailTimes, isForeground, activeNetworkType);

        // Under 5 min in the background, the delay is 30000, or 300000 after 3 counted failures.
        // After that, 9 failures, or a disconnected network after an hour, gives 900000. Six
        // failures or over an hour gives 600000, and otherwise 300000. Example: 40 min in the
        // background with 7 failures returns 600000.
        if (!isForeground) {
            long backgroundDuration = Foreground.getInstance().getBackgroundDuration();
            if (backgroundDuration < 300000) {
            if (failState.failTimes >= 3) delay = 300000;
            else delay = 30000;
            return delay;
            }
            if (failState.failTimes >= 9 || (networkInfo != null && !networkInfo.isConnected() && backgroundDuration > 3600000)) {
            delay = 900000;
            return delay;
            } else if (failState.failTimes >= 6 || backgroundDuration > 3600000) {
            delay = 600000; 
            return delay;
            }

            delay = 300000;
        } else {
            // In the foreground, any active network gives 500. With no network the delay is 10000,
            // rising to 30000 once 9 foreground failures have been counted.
            if (failState.foregroundFailTimes >= 9) {
                currentFailTimes = 1;
            }
            if (activeNetworkType != -1 || currentFailTimes == 0) {
                delay = (activeNetworkType == -1) ? 10000 : 500;
            } else {
                delay = 30000;
            }
        }

        return delay;
    }

    public void resetFailState() {
        failState.failTimes = 0;
        failState.foregroundFailTimes = 0;
    }

    /**
     * This is an inner, non-static class, so each instance holds a reference to the enclosing
     * SmartBuildConnectionInterval.
     */
    public class ConnectFailState {
            /** Network state of the last attempt. */
            public NetworkInfo lastNetworkInfo;

            /** The continuous fail time. */
            public int failTimes;

            /**
             * Counts failures that happen in the foreground. It is cleared by a counted background
             * failure, a network change or resetFailState.
             */
            public int foregroundFailTimes;

            /** Last attempt timestamp (SystemClock.elapsedRealtime). */
            public long lastAttemptTime;
        }
    
}
