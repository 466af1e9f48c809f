/*
 * Tunes a keep-alive heartbeat interval per network. onNetworkChanged picks a start value from
 * SharedPreferences or a default, and onHeartBeatSuccess and onHeartBeatFailed each move it and
 * return the next interval. Successes climb toward a ceiling 20000 below getNetworkInterval until
 * an interval is locked as best, and two counted failures fall back to the last good interval or
 * the default. A locked interval above the default is stored per network key with a fail count and
 * a time, and is probed 20000 higher after a day. One HeartBeatState holds all of this, and it is
 * null until onNetworkChanged first runs.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.selrovel.protocol.android.keepalive.DefaultHeartBeatInterval;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.NetworkUtils;
import com.selrovel.protocol.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HeartBeatManager {
    public static final int WIFI_NETWORK_CODE = 100;
    public static final int FAIL_COUNT_THRESHOLD = 2;
    public static final int CACHE_MIN_COUNT = 3;
    public static final int SAME_INTERVAL_THRESHOLD = 2;
    public static final int INTERVAL_STEP_UP = 30000;
    public static final int INTERVAL_STEP_DOWN = 20000;
    public static final long ONE_DAY_MILLIS = 86400000L;
    public static final int MAX_CACHED_NETWORKS = 5;
    public static final String WIFI_SSID_KEY = "WIFI_SSID";
    public static final String HEART_BEAT_PREFS_NAME = "HEART_BEAT";
    public Context context;
    /**
     * Private store named HEART_BEAT. For each network key it holds the interval under the key,
     * the fail count under key + "_" and the store time under key + "_modify", and it holds the
     * set of Wi-Fi keys under WIFI_SSID.
     */
    public SharedPreferences prefs;
    public NetworkChangeReceiver receiver;
    /**
     * Shared tuning state. onNetworkChanged creates it lazily, and the heartbeat callbacks and
     * isBestIntervalFound read it with no null check, so one of them called first throws.
     */
    public HeartBeatState state;
    /**
     * Synchronized queue of {networkCode, interval} pairs. A pair is added each time an interval
     * is taken from the store or locked as best, and pollCachedInterval drains the queue oldest
     * first.
     */
    public List<int[]> cachedIntervals;

    public HeartBeatManager(Context context) {
        this.context = context;
        // getSharedPreferences is called at once, so a null context throws here.
        this.prefs = context.getSharedPreferences("HEART_BEAT", Context.MODE_PRIVATE);
        this.cachedIntervals = Collections.synchronizedList(new ArrayList<>(2));
    }

    public static void notifyNetworkChanged(HeartBeatManager manager, NetworkInfo networkInfo) {
        manager.onNetworkChanged(networkInfo);
    }

    /**
     * Returns false here, so the branches that jump straight to the ceiling or to the default run
     * only in a subclass that overrides this.
     */
    public boolean isFastNetwork() {
        return false;
    }

    /**
     * Start and fallback interval: MIN_INTERVAL_45S when no network is known, otherwise the
     * per-type fallback from DefaultHeartBeatInterval.
     */
    public int getDefaultInterval(NetworkInfo networkInfo) {
        return networkInfo == null ? DefaultHeartBeatInterval.MIN_INTERVAL_45S : DefaultHeartBeatInterval.getFallbackInterval(networkInfo.getType());
    }

    /**
     * Removes and returns the oldest queued pair, or null when the queue is empty, so each pair is
     * read once.
     */
    public int[] pollCachedInterval() {
        return this.cachedIntervals.size() == 0 ? null : this.cachedIntervals.remove(0);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean isBestIntervalFound() {
        return this.state.bestFound;
    }

    /**
     * Runs onNetworkChanged with the current active network first, so state exists before any
     * broadcast arrives. The receiver object is reused across calls, and any exception, including
     * one from registration, is only printed.
     */
    public void registerReceiver() {
        if (this.context != null) {
            try {
                this.onNetworkChanged(NetworkUtils.getActiveNetworkInfo(this.context));
                if (this.receiver == null) {
                    this.receiver = new NetworkChangeReceiver();
                }

                this.context.registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void unregisterReceiver() {
        if (this.context != null && this.receiver != null) {
            try {
                this.context.unregisterReceiver(this.receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared even when unregistering threw, so the next registerReceiver builds a new
            // receiver.
            this.receiver = null;
        }
    }

    /**
     * Called after a heartbeat at currentInterval succeeded; returns the interval for the next
     * heartbeat.
     */
    public int onHeartBeatSuccess() {
        String networkKey = this.getNetworkTypeKey(this.state.networkInfo);
        int networkCode = this.getNetworkTypeCode(this.state.networkInfo);
        int maxInterval = this.getNetworkInterval(this.state.networkInfo);
        // Locks the last good interval as best in one of two cases. The first is that two failures
        // led back to it: onHeartBeatFailed sets currentInterval to baseInterval and keeps
        // failCount. The second is that currentInterval has reached the ceiling of maxInterval -
        // 20000 on a network that is not fast. Setting successStreak to -1 lets the increment
        // below bring it to 0.
        if (this.state.failCount >= 2 && this.state.currentInterval == this.state.baseInterval || this.state.currentInterval >= maxInterval - 20000 && !this.isFastNetwork()) {
            this.cachedIntervals.add(new int[]{networkCode, this.state.baseInterval});
            this.state.bestFound = true;
            this.state.successStreak = -1;
            // Only intervals above the default are stored. The stored value is replaced when the
            // new one is longer or the stored record has more than 3 fails, and its fail count
            // then restarts at 0.
            if (this.state.baseInterval > this.getDefaultInterval(this.state.networkInfo)) {
                CachedHeartBeat cached = this.loadCachedHeartBeat(networkKey);
                if (this.state.baseInterval > cached.interval || cached.count > 3) {
                    TraceLogger.infoFormatted("[heartbeat] find best heartbeat, network type %s interval %d > %d", networkKey, cached.interval, this.state.baseInterval);
                    cached.interval = this.state.baseInterval;
                    cached.count = 0;
                    cached.lastModifyTime = System.currentTimeMillis();
                    this.state.lastUpdateTime = cached.lastModifyTime;
                    // networkCode 100 marks Wi-Fi, so only Wi-Fi keys join the WIFI_SSID set.
                    this.saveCachedHeartBeat(cached, networkKey, networkCode == 100);
                }
            }
        }

        TraceLogger.infoFormatted("[heartbeat] success interval %d, best(%s) %d", this.state.currentInterval, this.state.bestFound ? "1" : "0", this.state.baseInterval);
        this.state.failCount = 0;
        // The interval that just succeeded becomes the base for any later fallback.
        this.state.baseInterval = this.state.currentInterval;
        if (this.state.bestFound) {
            ++this.state.successStreak;
            // After locking, successStreak goes from -1 to 0 in the same call, then to 1, 2 and 3.
            // So this check passes on the fourth success counting the locking one, and on every
            // success after that.
            if (this.state.successStreak > 2) {
                // A stored interval that held up clears its stored fail count.
                if (this.state.cacheFailCount != 0 && this.state.usingCache) {
                    this.state.cacheFailCount = 0;
                    this.putIntervalValue(networkKey + "_", 0);
                }

                // Once a day, probe a longer interval again after the best one has held.
                long now = System.currentTimeMillis();
                if (this.state.currentInterval < maxInterval - 20000 && now - this.state.lastUpdateTime >= 86400000L) {
                    // Steps up by the smaller 20000 step and drops best status, so later calls
                    // climb or fall back from this new value.
                    this.state.currentInterval += 20000;
                    this.state.bestFound = false;
                    this.state.usingCache = false;
                    this.state.successStreak = -1;
                }
            }
        } else if (this.isFastNetwork()) {
            this.state.currentInterval = maxInterval - 20000;
        } else {
            // Climbs by 30000 but never past the ceiling. Example: if getNetworkInterval gave
            // 270000, the ceiling is 250000, so 240000 becomes 250000 rather than 270000.
            this.state.currentInterval = Math.min(this.state.currentInterval + 30000, maxInterval - 20000);
        }

        return this.state.currentInterval;
    }

    /**
     * Called after a heartbeat at currentInterval failed; returns the interval for the next
     * heartbeat.
     */
    public int onHeartBeatFailed() {
        // A failure is counted only while probing above the last good interval or after a best was
        // locked; a failure at the base itself before locking adds nothing.
        if (this.state.currentInterval > this.state.baseInterval || this.state.bestFound) {
            ++this.state.failCount;
        }

        int defaultInterval = this.getDefaultInterval(this.state.networkInfo);
        String networkKey = this.getNetworkTypeKey(this.state.networkInfo);
        TraceLogger.infoFormatted("[heartbeat] fail interval %d network type %s", this.state.currentInterval, networkKey);
        // On two counted failures before locking, the interval drops back to baseInterval if that
        // is lower, and otherwise to the default. failCount is kept, so the next success at that
        // base locks it.
        if (this.state.failCount >= 2) {
            if (!this.state.bestFound) {
                if (this.isFastNetwork()) {
                    this.state.currentInterval = defaultInterval;
                } else if (this.state.baseInterval < this.state.currentInterval) {
                    this.state.currentInterval = this.state.baseInterval;
                } else {
                    this.state.currentInterval = defaultInterval;
                }
            } else {
                // After locking, a failing stored interval raises its stored fail count, which
                // onNetworkChanged compares with 3. Every tuning value then restarts from the
                // default.
                if (this.state.usingCache) {
                    ++this.state.cacheFailCount;
                    this.putIntervalValue(StringUtils4.concat(networkKey, "_"), this.state.cacheFailCount);
                }

                this.state.usingCache = false;
                this.state.bestFound = false;
                this.state.failCount = 0;
                this.state.successStreak = -1;
                this.state.baseInterval = defaultInterval;
                this.state.currentInterval = defaultInterval;
            }
        }

        return this.state.currentInterval;
    }

    /**
     * Resets tuning when the network changes and prunes the store; this is also the first call, so
     * it creates state.
     */
    public final void onNetworkChanged(NetworkInfo networkInfo) {
        if (this.state == null) {
            this.state = new HeartBeatState();
        }

        String networkKey = this.getNetworkTypeKey(networkInfo);
        // Returns early only when both old and new info are present and share a type, a subtype
        // and a network key. A null network always reinitializes.
        if (networkInfo != null && this.state.networkInfo != null && this.state.networkInfo.getType() == networkInfo.getType() && this.state.networkInfo.getSubtype() == networkInfo.getSubtype() && TextUtils.equals(this.state.networkKey, networkKey)) {
            return;
        }

        int networkCode = this.getNetworkTypeCode(networkInfo);
        CachedHeartBeat cached = this.loadCachedHeartBeat(networkKey);
        // When nothing is stored (-1) or the record shows at least 3 fails, tuning starts from the
        // default with nothing locked.
        if (cached.interval == -1 || cached.count >= 3) {
            TraceLogger.infoFormatted("[heartbeat] network %s,init to mini interval", networkKey);
            this.state.baseInterval = this.state.currentInterval = this.getDefaultInterval(networkInfo);
            this.state.bestFound = false;
            this.state.lastUpdateTime = 0L;
        } else {
            // The stored interval is raised to at least MIN_INTERVAL_45S, then capped at
            // getNetworkInterval, and used as an already locked best. Its stored fail count
            // carries over into cacheFailCount.
            int interval = Math.max(cached.interval, DefaultHeartBeatInterval.MIN_INTERVAL_45S);
            interval = Math.min(interval, this.getNetworkInterval(networkInfo));
            TraceLogger.infoFormatted("[heartbeat] network %s,init from cache", networkKey);
            this.state.baseInterval = interval;
            this.state.currentInterval = interval;
            this.cachedIntervals.add(new int[]{networkCode, interval});
            this.state.bestFound = true;
            this.state.successStreak = -1;
            this.state.cacheFailCount = cached.count;
            this.state.usingCache = true;
            this.state.lastUpdateTime = cached.lastModifyTime;
        }

        // A record with more than 3 fails, already ignored above, is deleted here.
        if (cached.count > 3) {
            this.removeCachedHeartBeat(networkKey);
        }

        this.state.networkInfo = networkInfo;
        this.state.networkKey = networkKey;
        this.state.failCount = 0;
        // With more than 5 Wi-Fi keys stored, every key is deleted except the current one on
        // Wi-Fi; on other networks all of them go. The loop walks the loaded copy, while each
        // removal rewrites the stored set.
        if (cached.networks.size() > 5) {
            TraceLogger.infoFormatted("[heartbeat] heartbeat cached too much, size %d, start clean", cached.networks.size());
            boolean keepCurrent = networkCode == 100;

            for (String network : cached.networks) {
                if (keepCurrent && TextUtils.equals(networkKey, network)) {
                    continue;
                }

                this.removeCachedHeartBeat(network);
            }
        }

    }

    /**
     * Ceiling for the network type, with null treated as type 0; callers subtract 20000 from it to
     * get the highest interval they try.
     */
    public final int getNetworkInterval(NetworkInfo networkInfo) {
        return DefaultHeartBeatInterval.getHeartBeatInterval(networkInfo == null ? 0 : networkInfo.getType());
    }

    /**
     * Wi-Fi (type 1) keys come from AndroidUtils.getNetworkSnapshotFor, or "100" when that value is empty. Other
     * networks use their subtype. Null info or any throw gives "0".
     */
    public final String getNetworkTypeKey(NetworkInfo networkInfo) {
        try {
            if (networkInfo != null && networkInfo.getType() == 1) {
                Network.State2 snapshot = AndroidUtils.getNetworkSnapshotFor(this.context, networkInfo);
                if (!TextUtils.isEmpty(snapshot.name)) {
                    // When the name is "dd_unknown" and an ip is present, the key is built by
                    // StringUtils.concat from the name, "-" and the ip.
                    return "dd_unknown".equals(snapshot.name) && !StringUtils.isEmpty(snapshot.ip) ? StringUtils.concat(snapshot.name, "-", snapshot.ip) : snapshot.name;
                } else {
                    return String.valueOf(100);
                }
            } else {
                return networkInfo != null ? String.valueOf(networkInfo.getSubtype()) : String.valueOf(0);
            }
        } catch (Throwable e) {
            return String.valueOf(0);
        }
    }

    /**
     * Numeric form used in queued pairs and as the Wi-Fi test: 100 for Wi-Fi, the subtype
     * otherwise, and 0 for null. Unlike getNetworkTypeKey, all Wi-Fi networks share one code.
     */
    public final int getNetworkTypeCode(NetworkInfo networkInfo) {
        if (networkInfo != null) {
            return networkInfo.getType() == 1 ? 100 : networkInfo.getSubtype();
        } else {
            return 0;
        }
    }

    /**
     * Writes the three entries of one record; a null record or an empty key writes nothing. For
     * Wi-Fi the key is added to the passed set and the whole set is written, so keeping the other
     * keys depends on that set coming from loadCachedHeartBeat.
     */
    public final synchronized void saveCachedHeartBeat(CachedHeartBeat heartBeatInfo, String networkType, boolean isWifi) {
        if (heartBeatInfo != null && !TextUtils.isEmpty(networkType)) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt(networkType, heartBeatInfo.interval);
            editor.putInt(networkType + "_", heartBeatInfo.count);
            editor.putLong(networkType + "_modify", heartBeatInfo.lastModifyTime);
            if (isWifi) {
                heartBeatInfo.networks.add(networkType);
                editor.putStringSet("WIFI_SSID", heartBeatInfo.networks);
            }

            editor.apply();
        }
    }

    /**
     * Returns the defaults (interval -1, count 0, time 0, no networks) for an empty key or for
     * missing entries. If reading throws, the error is logged and whatever was read so far is
     * returned.
     */
    public final synchronized CachedHeartBeat loadCachedHeartBeat(String networkType) {
        CachedHeartBeat cached = new CachedHeartBeat();
        if (TextUtils.isEmpty(networkType)) {
            return cached;
        } else {
            try {
                Set<String> cachedNetworks = this.prefs.getStringSet("WIFI_SSID", new CopyOnWriteArraySet<>());
                if (cachedNetworks != null && !cachedNetworks.isEmpty()) {
                    cached.networks.addAll(cachedNetworks);
                }

                cached.interval = this.prefs.getInt(networkType, -1);
                cached.count = this.prefs.getInt(networkType + "_", 0);
                cached.lastModifyTime = this.prefs.getLong(networkType + "_modify", 0L);
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("[heartbeat] get cached heartbeat err", e);
            }

            return cached;
        }
    }

    /**
     * Deletes the three entries of one key and rewrites WIFI_SSID without it; the stored set is
     * copied into a new HashSet first, not edited in place.
     */
    public final synchronized void removeCachedHeartBeat(String networkType) {
        if (TextUtils.isEmpty(networkType)) {
            return;
        }

        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove(networkType);
        editor.remove(networkType + "_");
        editor.remove(networkType + "_modify");
        Set<String> storedNetworks = this.prefs.getStringSet("WIFI_SSID", new HashSet<>());
        Set<String> remainingNetworks = new HashSet<>(storedNetworks);
        remainingNetworks.remove(networkType);
        editor.putStringSet("WIFI_SSID", remainingNetworks);
        editor.apply();
    }

    public final void putIntervalValue(String key, int value) {
        this.prefs.edit().putInt(key, value).apply();
    }

    /**
     * One stored record; an interval of -1 means nothing is stored for the key.
     */
    public class CachedHeartBeat {
        public CopyOnWriteArraySet<String> networks;
        public int interval;
        /**
         * Fail count stored under key + "_".
         */
        public int count;
        public long lastModifyTime;

        public CachedHeartBeat() {
            this.networks = new CopyOnWriteArraySet<>();
            this.interval = -1;
            this.count = 0;
            this.lastModifyTime = 0L;
        }
    }

    public class HeartBeatState {
        /**
         * Interval being tried and returned to callers.
         */
        public int currentInterval;
        /**
         * Last interval that succeeded, or the starting one.
         */
        public int baseInterval;
        /**
         * Counted failures, reset by a success, a network change or a failure after locking.
         */
        public int failCount;
        public boolean bestFound;
        public NetworkInfo networkInfo;
        public String networkKey;
        /**
         * Successes since the best interval was locked, starting from -1.
         */
        public int successStreak;
        /**
         * Copy of the stored fail count for the stored interval in use.
         */
        public int cacheFailCount;
        /**
         * True while the interval in use came from the store.
         */
        public boolean usingCache;
        /**
         * Time the best interval was last stored; it gates the daily probe, and 0 lets the one-day
         * check pass at once.
         */
        public long lastUpdateTime;

        public HeartBeatState() {
            this.failCount = 0;
            this.bestFound = false;
            this.successStreak = -1;
            this.cacheFailCount = 0;
            this.usingCache = false;
            this.lastUpdateTime = 0L;
        }
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts flagged noConnectivity are only logged, so state keeps describing the
            // last network. Other broadcasts re-read the active network, and any exception from
            // that is dropped.
            if (intent.getBooleanExtra("noConnectivity", false)) {
                TraceLogger.info("[heartbeat] network is disconnected");
            } else {
                TraceLogger.info("[heartbeat] network is changed");

                try {
                    HeartBeatManager.this.onNetworkChanged(NetworkUtils.getActiveNetworkInfo(context));
                } catch (Exception e) {
                }

            }
        }
    }
}
