/*
 * Estimates server time by pairing a server timestamp with the SystemClock.elapsedRealtime value
 * at which it was received, then adding the elapsed time since. LWPSwitch.isServerTimeUpgradeOpt
 * chooses the source for both reads and writes. One source is a single stored string
 * "server:elapsed:wall". The other is static fields backed by three stored keys, with the synced
 * flag marking values set in this process. A result of 0 means no usable estimate, and resetTime
 * and clearCombinedTime discard stale data.
 */
package com.selrovel.protocol.android.lwp;

import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.util.HashMap;

import unnamed.PushIpcManager;

public class ServerTimeUtil {

    public static final String SERVER_TIME_KEY = "tm_s";
    public static final String CLIENT_TIME_KEY = "tm_c";
    public static final String LOCAL_TIME_KEY = "tm_l";
    public static final String COMBINED_TIME_KEY = "tm_s_c_l";
    public static final String SEPARATOR = ":";
    public static final long MAX_DRIFT_MS = 60000L;

    public static long serverTime;
    public static long syncElapsed;
    public static long syncWallClock;
    public static volatile boolean synced;

    public static long lastWarnTime;

    /**
     * Prefers the server estimate only when it is known and differs from the device clock by more
     * than a minute. With a server value of 1,000,000 ms: a device clock of 1,030,000 differs by
     * 30 s, so the device clock is returned; a device clock of 1,100,000 differs by 100 s, so the
     * server value is returned.
     */
    public static long getCurrentTime() {
        long serverTime = getServerTime();
        long now = System.currentTimeMillis();
        return (serverTime > 0 && Math.abs(now - serverTime) > MAX_DRIFT_MS) ? serverTime : now;
    }

    /**
     * The log in finally runs whichever source is used. Because lastWarnTime starts at 0, the
     * first log happens once elapsedRealtime passes 30 s, and after that at most every 30 s.
     */
    public static synchronized long getServerTime() {
        long t = 0L;
        boolean direct = false;
        try {
            if (LWPSwitch.isServerTimeUpgradeOpt()) {
                direct = true;
                t = loadCombinedTime();
            } else {
                t = computeCachedTime();
            }
            return t;
        } finally {
            // log at most once every 30 seconds
            long now = SystemClock.elapsedRealtime();
            if (lastWarnTime < 0 || now - lastWarnTime > 30000) {
                lastWarnTime = now;
                TraceLogger.info("Get server time " + t + ", direct " + direct);
            }
        }
    }

    /**
     * Needs at least three fields but reads only the first two. For "5000000:20000:x" read at
     * elapsedRealtime 25000, it returns 5005000. If the current elapsed value is not past the
     * stored one, for example after a reboot restarted the counter, the entry is cleared and 0 is
     * returned.
     */
    public static long loadCombinedTime() {
        String timeStr = AndroidUtils.getStoredValueOr(COMBINED_TIME_KEY, "");
        if (timeStr != null && !TextUtils.isEmpty(timeStr)) {
            String[] splitTime = timeStr.split(SEPARATOR);
            if (splitTime.length < 3) {
                return 0;
            } else {
                long serverTime = StringUtils.parseLong(splitTime[0]);
                long startTime = StringUtils.parseLong(splitTime[1]);
                if (serverTime > 0 && startTime > 0) {
                    long cost = SystemClock.elapsedRealtime() - startTime;
                    if (cost > 0) {
                        return serverTime + cost;
                    }
                    clearCombinedTime();
                    return 0;
                } else {
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Reloads from storage when either in-memory value is unset. A non-positive elapsed difference
     * means the monotonic clock restarted, so all state is reset.
     */
    public static long computeCachedTime() {
        if (serverTime <= 0 || syncElapsed <= 0) {
            serverTime = AndroidUtils.getStoredLong(SERVER_TIME_KEY);
            syncElapsed = AndroidUtils.getStoredLong(CLIENT_TIME_KEY);
            if (serverTime <= 0 || syncElapsed <= 0) {
                return 0;
            }
        }

        long cost = SystemClock.elapsedRealtime() - syncElapsed;
        if (cost <= 0) {
            resetTime();
            return 0;
        }

        // Values set in this process are trusted. Values loaded from storage must show wall-clock
        // progress that matches elapsed progress within a minute. For example, with a stored wall
        // clock of 1,000,000 and a cost of 60,000, a wall clock now of 1,060,500 is off by 500 ms
        // and is accepted.
        if (synced) {
            return serverTime + cost;
        } else {
            if (syncWallClock <= 0) {
                syncWallClock = AndroidUtils.getStoredLong(LOCAL_TIME_KEY);
            }
            if (syncWallClock > 0 && Math.abs(System.currentTimeMillis() - syncWallClock - cost) < MAX_DRIFT_MS) {
                return serverTime + cost;
            } else {
                resetTime();
                return 0;
            }
        }
    }

    /**
     * The interval is 2 minutes with the switch on and 10 minutes otherwise.
     */
    public static long getSyncInterval() {
        return LWPSwitch.isServerTimeUpdateTimeoutOpt() ? 120000L : 600000L;
    }

    public static String getUnitName() {
        return AndroidUtils.getStoredValue("unit_name");
    }

    public static boolean isFromChina() {
        // A missing value defaults to "1", so the answer is true until setFromChina(false) stores
        // "0".
        return "1".equals(AndroidUtils.getStoredValueOr("from_china", "1"));
    }

    /**
     * Clears memory and writes null for the three stored keys. The combined string is left alone
     * and is cleared only by clearCombinedTime.
     */
    public static synchronized void resetTime() {
        synced = false;
        serverTime = syncElapsed = syncWallClock = 0;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(SERVER_TIME_KEY, null);
        map.put(CLIENT_TIME_KEY, null);
        map.put(LOCAL_TIME_KEY, null);
        AndroidUtils.saveStringMap(map);
    }

    public static synchronized void clearCombinedTime() {
        AndroidUtils.saveStringToCache(COMBINED_TIME_KEY, null);
    }

    public static synchronized void saveServerTime(long t) {
        saveServerTimeInternal(t, true);
    }

    /**
     * regOccur decides whether anything is persisted. On the upgrade path, both the combined
     * string and the in-memory cache are updated, so switching the flag keeps a value in memory.
     */
    public static synchronized void saveServerTimeInternal(long t, boolean regOccur) {
        long cost = -1;
        long start = -1;
        boolean direct = false;
        try {
            start = SystemClock.elapsedRealtime();
            if (LWPSwitch.isServerTimeUpgradeOpt()) {
                direct = true;
                saveCombinedTime(t, regOccur);
                cacheServerTime(t, regOccur);
            } else {
                cacheServerTime(t, regOccur);
            }
        } finally {
            cost = SystemClock.elapsedRealtime() - start;
            TraceLogger.info("Save server time " + t + ", direct " + direct + " cost " + cost);
        }
    }

    /**
     * Non-positive times are ignored. Setting synced marks the fields as set in this process, so
     * computeCachedTime skips the wall-clock check. The service is told the time only when both
     * switches allow it.
     */
    public static void cacheServerTime(long t, boolean regOccur) {
        if (t <= 0) return;

        syncElapsed = SystemClock.elapsedRealtime();
        syncWallClock = System.currentTimeMillis();
        serverTime = t;

        if (regOccur) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(SERVER_TIME_KEY, String.valueOf(serverTime));
            map.put(CLIENT_TIME_KEY, String.valueOf(syncElapsed));
            map.put(LOCAL_TIME_KEY, String.valueOf(syncWallClock));
            AndroidUtils.saveStringMap(map);
        }

        synced = true;

        // 同步server时间到service
        if (PushIpcManager.getInstance().isTimeSyncEnabled() && LWPSwitch.isServerTimeNotifyOptEnable()) {
            PushIpcManager.getInstance().notifyServiceTimeUpdate(t, syncElapsed);
        }
    }

    /**
     * The third field, the wall clock, is written, but loadCombinedTime never reads it.
     */
    public static void saveCombinedTime(long t, boolean regOccur) {
        if (t > 0 && regOccur) {
            String lastTime = t + SEPARATOR + SystemClock.elapsedRealtime() + SEPARATOR + System.currentTimeMillis();
            AndroidUtils.saveStringToCache(COMBINED_TIME_KEY, lastTime);
        }
    }

    public static void setFromChina(boolean isFromChina) {
        AndroidUtils.saveStringToCache("from_china", isFromChina ? "1" : "0");
    }
}
