/*
 * Supplies the randomized decision and the broadcast Intent for keep-alive alarms, reading
 * foreground state and background duration from the Foreground singleton. shouldAlarm picks a row
 * of probabilityTable by whether the app was recently backgrounded. It picks a column by the total
 * background time, then draws a random number against that probability. createIntentWithExtra
 * builds the alarm Intent, which a receiver matches by its action.
 */
package com.selrovel.protocol.android.keepalive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.android.Foreground;

/**
 *
 * Decides whether a keep-alive alarm should be scheduled based on the app's
 * foreground/background state and how long it has been in the background.
 */
public class KeepAliveAlarmRules {

    public static final long SESSION_LIMIT_MS = 60 * 60 * 1000;
    /**
     * 10 min 50 s is 650000 ms and is used while the app was recently backgrounded. ALARM_LONG_MS
     * is 3 min 30 s, or 210000 ms.
     */
    public static final long ALARM_FOREGROUND_MS = (10 * 60 + 50) * 1000;
    public static final long ALARM_LONG_MS = 3 * 60 * 1000 + 30 * 1000;

    public static final int MODE_OFF = 0;
    public static final int MODE_ON  = 1;

    public static final int STATE_NONE  = 0;
    public static final int STATE_ONE   = 1;
    public static final int STATE_TWO   = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR  = 4;

    /**
     * Row 0 is used when the app was recently backgrounded and row 1 otherwise. Columns are
     * indexed by the STATE_ constants as duration buckets, so each row needs five entries. Row 0
     * column 0 is 0.0, so no alarm fires in the first 650000 ms after backgrounding.
     */
    public static final double[][] probabilityTable = {
            { 0.0, 1.0, 0.9, 0.8, 0.8 },
            { 1.0, 0.8, 0.8, 0.8, 0.8 }
    };

    public static int state;

    public static final String ACTION_KEEP_ALIVE = "app_keep_alive";
    public static final String EXTRA_KEY         = "extra";

    public static final int FLAG_NONE = 0;
    public static final int FLAG_SET  = 1;

    public static int getState() {
        return state;
    }

    public static long getForegroundInterval() {
        return getIntervalFor(Foreground.getInstance().isRecentlyBackgrounded());
    }

    public static long getIntervalFor(boolean recentlyBackgrounded) {
        return recentlyBackgrounded ? ALARM_FOREGROUND_MS : ALARM_LONG_MS;
    }

    public static Intent createIntent(Context context, Class<?> receiverClass) {
        return createIntentWithExtra(context, receiverClass, null);
    }

    public static Intent createIntentWithExtra(Context context, Class<?> receiverClass, String extra) {
        if (context == null || receiverClass == null) {
            return null;
        }

        Intent intent = new Intent(context, receiverClass);
        intent.setAction(ACTION_KEEP_ALIVE);

        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra(EXTRA_KEY, extra);
        }

        // The explicit package is set only when both the device and the app's target SDK are at
        // API 34 or higher. On other combinations the Intent carries only the component and the
        // action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (CommonUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.setPackage(context.getPackageName());
            }
        }

        return intent;
    }

    /**
     * The limit is twice SESSION_LIMIT_MS, so this is true while the app has been in the
     * background for under two hours.
     */
    public static boolean isShortSession() {
        return Foreground.getInstance().getBackgroundDuration() < SESSION_LIMIT_MS * 2;
    }

    /**
     * Decides whether an alarm should fire given the background duration plus elapsed time.
     *
     * Evaluated in order:
     * 1. App in foreground -> no alarm
     * 2. Duration below the alarm interval -> probability from column 0 of the table
     * 3. Duration up to 1h  -> column 1
     * 4. Duration 1h-2h     -> column 2
     * 5. Duration 2h-3h     -> column 3
     * 6. Duration > 3h      -> column 4
     */
    public static boolean shouldAlarm(long elapsedMs) {
        if (Foreground.getInstance().isForeground()) {
            return false;
        }

        boolean recentlyBackgrounded = Foreground.getInstance().isRecentlyBackgrounded();
        int modeIdx = recentlyBackgrounded ? MODE_OFF : MODE_ON;
        // Negative elapsedMs is clamped to zero so it cannot shorten the duration. Example: not
        // recently backgrounded, 90 min in the background and 0 elapsed gives 5400000 ms. That
        // lands in the 1–2 h bucket and returns true with probability 0.8.
        long sessionDuration = Foreground.getInstance().getBackgroundDuration() + Math.max(elapsedMs, 0);

        long bgThreshold = getIntervalFor(recentlyBackgrounded);

        if (sessionDuration < bgThreshold) {
            return randomHit(probabilityTable[modeIdx][STATE_NONE]);
        } else if (sessionDuration <= SESSION_LIMIT_MS) {
            // Within 1 hour
            return randomHit(probabilityTable[modeIdx][STATE_ONE]);
        } else if (sessionDuration <= SESSION_LIMIT_MS * 2) {
            // Within 2 hours
            return randomHit(probabilityTable[modeIdx][STATE_TWO]);
        } else if (sessionDuration <= SESSION_LIMIT_MS * 3) {
            // Within 3 hours
            return randomHit(probabilityTable[modeIdx][STATE_THREE]);
        } else {
            // Beyond 3 hours
            return randomHit(probabilityTable[modeIdx][STATE_FOUR]);
        }
    }

    public static boolean isBelowThreshold() {
        return Foreground.getInstance().getBackgroundDuration() < getForegroundInterval();
    }

    /**
     * Math.random returns a value in [0, 1), so 0.0 never hits and 1.0 always hits.
     */
    public static boolean randomHit(double probability) {
        return Math.random() < probability;
    }

    public static void setState(int newState) {
        state = newState;
    }
}
