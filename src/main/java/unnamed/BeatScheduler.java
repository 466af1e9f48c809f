/*
 * Chooses the heartbeat interval and watches background pauses that overrun it. onPause stores the
 * pause time. onResume checks it only in background on a network other than WIFI or NONE: a gap
 * that differs from currentInterval by a minute or more counts as doze, otherwise as normal, and
 * isFastNetwork reads those two counters. computeInterval gives 45 s in foreground, the network
 * default until three successes, then the inherited state's interval. onHeartbeatResult passes
 * results to the superclass handlers only when that state interval was the one used, and
 * registerReceiver starts counting over through resetInterval.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.android.keepalive.DefaultHeartBeatInterval;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.util.AndroidUtils;

/**
 * handle doze heartbeat interval scheduler
 */
public class BeatScheduler extends HeartBeatManager {

    //doze threshold
    public static final long DOZE_THRESHOLD_MS = 60000;

    /**
     * computeInterval switches to state.currentInterval once successCount reaches 3, but
     * onHeartbeatResult forwards only above 3, so the fourth success is the first one passed on.
     */
    public final int successThreshold = 3; // 初始成功多少次后才开始使用动态间隔
    public int successCount;
    public int currentInterval;
    /**
     * Zero means there is no pause to measure; the early returns in onResume leave it set, so a
     * later onResume still measures from the same pause.
     */
    public long pausedAtMillis = 0;
    /**
     * dozeCount and normalCount move in opposite directions: each onResume measurement adds one to
     * one counter and takes one from the other, never below zero.
     */
    public long dozeCount = 0;
    public long normalCount = 0;

    public static volatile BeatScheduler sInstance = null;
    public static volatile BeatScheduler sBackupInstance = null;

    /**
     * Keeps two lazily built instances, chosen by isMain, each created once under the class lock
     * with volatile double-checked reads; later calls ignore their context argument.
     */
    public static BeatScheduler getInstance(Context context, boolean isMain) {
        if (isMain) {
            if (sInstance == null) {
                synchronized (BeatScheduler.class) {
                    if (sInstance == null) {
                        sInstance = new BeatScheduler(context);
                    }
                }
            }
            return sInstance;
        } else {
            if (sBackupInstance == null) {
                synchronized (BeatScheduler.class) {
                    if (sBackupInstance == null) {
                        sBackupInstance = new BeatScheduler(context);
                    }
                }
            }
            return sBackupInstance;
        }
    }

    public BeatScheduler(Context context) {
        super(context);
    }

    @Override
    public void unregisterReceiver() {
        super.unregisterReceiver();
    }

    @Override
    public void onPause() {
        pausedAtMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public void registerReceiver() {
        super.registerReceiver();
        resetInterval();
    }

    /**
     * Example: dozeCount 3 with normalCount 1 gives true (3 > 2); dozeCount 2 with normalCount 1
     * gives false.
     */
    @Override
    public boolean isFastNetwork() {
        // doze 次数不少于 2 次且超过正常次数的 2 倍
        return dozeCount >= 2 && dozeCount > normalCount * 2;
    }

    @Override
    public void onResume() {
        if (Foreground.getInstance().isForeground()) {
            return;
        }
        if (pausedAtMillis <= 0) {
            return;
        }
        // only for mobile network type
        Network.Type networkType = AndroidUtils.getNetworkSnapshotWith(context, true).type;
        if (networkType == Network.Type.WIFI || networkType == Network.Type.NONE) {
            return;
        }
        long elapsedMillis = SystemClock.elapsedRealtime() - pausedAtMillis;
        // The gap is absolute, so waking 60 s early counts too. Example: currentInterval 45000 and
        // elapsed 120000 differ by 75000, a doze; elapsed 80000 differs by 35000, normal.
        if (Math.abs(elapsedMillis - currentInterval) >= DOZE_THRESHOLD_MS) {
            TraceLogger.infoFormatted("[heartbeat] doze count +1 %d > %d", elapsedMillis, currentInterval);
            dozeCount += 1;
            normalCount = Math.max(normalCount - 1, 0);
        } else {
            TraceLogger.infoFormatted("[heartbeat] normal count +1 %d,%d", elapsedMillis, currentInterval);
            normalCount += 1;
            dozeCount = Math.max(dozeCount - 1, 0);
        }
        // Cleared so that another onResume without a new onPause is ignored.
        pausedAtMillis = 0;
    }

    public int getForegroundInterval() {
        return 45 * 1000;
    }

    /**
     * 计算当前心跳间隔
     */
    public int computeInterval() {
        // Without state, the fallback is returned and currentInterval is left unchanged.
        if (state == null) {
            return DefaultHeartBeatInterval.secondaryInterval;
        }
        if (Foreground.getInstance().isForeground()) {
            currentInterval = 45 * 1000;
            return currentInterval;
        }
        if (successCount < successThreshold) {
            currentInterval = getDefaultInterval(state.networkInfo);
            return currentInterval;
        } else {
            currentInterval = state.currentInterval;
            return currentInterval;
        }
    }

    /**
     * 心跳成功失败处理
     */
    public void onHeartbeatResult(boolean success) {

        if (success) {
            successCount++;
        }
        // Failures never reset successCount. Example: the first three successes only log and
        // return, and the fourth reaches the handlers.
        if (successCount <= successThreshold) {
            TraceLogger.infoFormatted("[heartbeat] success count <= %d", successThreshold);
            return;
        }
        // Results measured under the foreground 45 s or the default interval are dropped unless
        // that interval equals state.currentInterval.
        if (currentInterval != state.currentInterval) {
            return;
        }
        if (success) {
            onHeartBeatSuccess();
        } else {
            onHeartBeatFailed();
        }

    }

    /**
     * 心跳状态重置
     */
    public void resetInterval() {
        successCount = 0;
        if (state != null) {
            currentInterval = getDefaultInterval(state.networkInfo);
        } else {
            currentInterval = DefaultHeartBeatInterval.secondaryInterval;
        }
    }

}
