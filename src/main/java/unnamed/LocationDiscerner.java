/*
 * Runs a configurable list of location-checking providers against an AmapLocation and reports a
 * VALocationResult, with one shared instance held by SingletonHolder. The constructor sets up a
 * handler on the work looper and calls loadConfig, which fills strategies through createStrategy
 * and sets shared MapConfig values. discern stores the location and listener and runs the
 * providers through runStrategies. When the result's a field is 9, it starts PeriodicTask, which
 * starts the providers and posts a delayed tick. The tick reruns the providers on the stored
 * location, passes the result to the listener, and stops the task and the providers.
 */
package unnamed;

import com.amap.location.api.define.VALocationResult;
import com.amap.location.support.AmapContext;
import com.amap.location.support.app.GlobalStorageSync;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationDiscerner {
    /**
     * Latest location passed to discern; the delayed tick reruns the providers against it.
     */
    public AmapLocation lastLocation;
    /**
     * Filled by loadConfig; its order decides which provider's result runStrategies returns.
     */
    public List<LocationProviderBase> strategies = new CopyOnWriteArrayList<>();
    public AmapHandler handler = null;
    public PeriodicTask scheduler = new PeriodicTask();
    public AmapLooper workLooper = null;
    /**
     * Listener from the latest discern call; the tick does nothing while it is null.
     */
    public LocationListener3 callback = null;
    /**
     * Result of loadConfig; when false, discern answers with -1 and never runs providers.
     */
    public boolean enabled;

    public static class SingletonHolder {
        public static final LocationDiscerner INSTANCE = new LocationDiscerner();

        public static LocationDiscerner get() {
            return INSTANCE;
        }
    }

    public static LocationDiscerner getInstance() {
        return SingletonHolder.get();
    }

    public LocationDiscerner() {
        this.workLooper = AmapContext.getWorkLooper();
        this.handler = AmapContext.getHandlerThreadManager().createHandler(this.workLooper, null);
        // The strategies are built with the work looper, so the config is read only once it is set.
        this.enabled = loadConfig();
    }

    /**
     * A disabled config gives a = -1 with "cloud error", and a null location gives a = -2, neither
     * running providers. An exception after that is logged, and the fresh result with its default
     * fields is returned.
     */
    public VALocationResult discern(AmapLocation location, LocationListener3 listener) {
        VALocationResult locationResult = new VALocationResult();
        try {
            if (!this.enabled) {
                locationResult.a = -1;
                locationResult.d = "cloud error";
                return locationResult;
            } else if (location == null) {
                locationResult.a = -2;
                return locationResult;
            } else {
                this.lastLocation = location;
                this.callback = listener;
                VALocationResult locationResult2 = runStrategies(location);
                // Only 9 arms the delayed recheck; any other value returns without scheduling.
                if (locationResult2.a == 9) {
                    this.scheduler.start();
                }
                return locationResult2;
            }
        } catch (Exception e) {
            ALLog.e("VALocationDiscern", e);
            return locationResult;
        }
    }

    /**
     * Checks providers in list order. In test mode every provider still runs and is logged, and
     * the first nonzero result is the one returned. A throwable replaces any kept result with a =
     * 7 and its message, which is also reported to UpTunnel. For example, in test mode a first
     * result of 9 followed by a throwing provider yields 7. With no nonzero result, a fresh
     * VALocationResult is returned.
     */
    public final VALocationResult runStrategies(AmapLocation location) {
        VALocationResult resultKeep = null;
        VALocationResult fallback;

        try {
            for (int i = 0; i < this.strategies.size(); i++) {
                LocationProviderBase provider = this.strategies.get(i);
                if (provider != null) {
                    fallback = provider.check(location);
                    if (fallback.a != 0) {
                        // Outside test mode the first non-zero result is returned at once.
                        if (!MapConfig.testMode) return fallback;
                        if (resultKeep == null) resultKeep = fallback;
                    }
                    if (MapConfig.testMode) {
                        ALLog.s("VALocationDiscern", "type:" + provider.type + "," + fallback.a().toString());
                    }
                }
            }
        } catch (Throwable thr) {
            resultKeep = new VALocationResult();
            resultKeep.a = 7;
            resultKeep.d = thr.getMessage();
            UpTunnel.reportBlockData(102143, String.valueOf(thr.getMessage()).getBytes());
        }
        if (resultKeep == null) {
            return new VALocationResult();
        }
        return resultKeep;
    }

    public void stopScheduling() {
        this.scheduler.stop();
    }

    /**
     * Holds the single delayed recheck; the running flag makes repeated start or stop calls no-ops
     * until the other is called.
     */
    public class PeriodicTask {
        public boolean running;
        public Runnable tickTask = new Runnable() {
            @Override
            public void run() {
                if (LocationDiscerner.this.callback != null) {
                    VALocationResult locationResult = LocationDiscerner.this.runStrategies(LocationDiscerner.this.lastLocation);
                    // A 9 from the recheck becomes 8, so the listener never receives 9 from a
                    // tick.
                    if (locationResult.a == 9) {
                        locationResult.a = 8;
                    }
                    if (locationResult.a != 0) {
                        UpTunnel.reportEvent(102142, locationResult.a().toString().getBytes());
                    }
                    LocationDiscerner.this.callback.onLocationResult(locationResult);
                    // Stopping after delivery means each start yields at most one delivered result
                    // and stops the providers again.
                    PeriodicTask.this.stop();
                }
            }
        };

        public void start() {
            if (!this.running) {
                for (int i = 0; i < LocationDiscerner.this.strategies.size(); i++) {
                    LocationProviderBase strategy = LocationDiscerner.this.strategies.get(i);
                    if (strategy != null) {
                        strategy.start();
                    }
                }
                // Removing first keeps at most one tick pending. The delay is in milliseconds, so
                // a delaySeconds of 3 waits 3000 ms.
                LocationDiscerner.this.handler.removeCallbacks(this.tickTask);
                LocationDiscerner.this.handler.postDelayed(this.tickTask, MapConfig.delaySeconds * 1000);
                this.running = true;
            }
        }

        public void stop() {
            if (this.running) {
                LocationDiscerner.this.handler.removeCallbacks(this.tickTask);
                for (int i = 0; i < LocationDiscerner.this.strategies.size(); i++) {
                    LocationProviderBase strategy = LocationDiscerner.this.strategies.get(i);
                    if (strategy != null) {
                        strategy.stop();
                    }
                }
                this.running = false;
            }
        }
    }

    /**
     * Reads the "VALoc" JSON, and text that fails to parse is treated as an empty object so each
     * option takes its default. An enable value other than 1 returns false. stagy defaults to
     * eight ids, each turned into a provider, with unknown ids logged and skipped. If no provider
     * results, it returns false before MapConfig is touched.
     */
    public final boolean loadConfig() {
        JSONObject config;
        String config2 = GlobalStorageSync.getString("VALoc", "");
        try {
            config = new JSONObject(config2);
        } catch (JSONException e) {
            config = null;
        }
        if (config == null) {
            config = new JSONObject();
        }
        boolean state = config.optInt("enable", 1) == 1;
        if (!state) {
            ALLog.i("VALocationDiscern", "config error:" + state);
            return false;
        }
        int i = 0;
        String[] stags = config.optString("stagy", "11,12,13,14,15,21,29,31").split(",");
        // Cleared so that a reload replaces the providers rather than appending to them.
        this.strategies.clear();
        int length = stags.length;
        while (i < length) {
            String stag = stags[i];
            LocationProviderBase strategy = createStrategy(stag);
            if (strategy != null) {
                this.strategies.add(strategy);
            } else {
                ALLog.i("VALocationDiscern", "config error:" + stag);
            }
            i++;
        }
        if (this.strategies.size() == 0) {
            ALLog.w("VALocationDiscern", "stagy config in 0");
            return false;
        }
        String[] apps = config.optString("apps", "").split(",");
        if (apps != null && apps.length > 0) {
            MapConfig.apps = apps;
        }
        // When absent, time and test keep the current MapConfig values.
        MapConfig.delaySeconds = config.optInt("time", MapConfig.delaySeconds);
        MapConfig.testMode = config.optBoolean("test", MapConfig.testMode);
        return true;
    }

    /**
     * Builds each provider on the work looper, with the id's first digit as the second argument,
     * so "29" yields PackageScanLocator with 2 and 29. Unknown ids return null.
     */
    public final LocationProviderBase createStrategy(String str) {
        switch (str) {
            case "11":
                return new DiagnosisLocationProvider(this.workLooper, 1, 11, 0);
            case "12":
                return new GpsLocationProvider(this.workLooper, 1, 12, 0);
            case "13":
                return new SelfDiscernLocationProvider(this.workLooper, 1, 13, 0);
            case "14":
                return new Type14LocationProvider(this.workLooper, 1, 14, 0);
            case "15":
                return new Type15LocationProvider(this.workLooper, 1, 15, 0);
            case "21":
                return new CacheLocationProvider(this.workLooper, 2, 21);
            case "29":
                return new PackageScanLocator(this.workLooper, 2, 29, 0);
            case "31":
                return new InstalledPackageLocator(this.workLooper, 3, 31);
            default:
                return null;
        }
    }
}
