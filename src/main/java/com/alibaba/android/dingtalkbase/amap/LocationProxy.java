/*
 * Wraps the AMap location SDK in one shared instance that serves two kinds of request. Periodic
 * requests register a LocationListener2 in callbackSet and share a single AMapLocationClient. That
 * client reports to onLocationChanged, which records the latest success or error with its time and
 * passes the result to the registered callbacks. The shared client is rebuilt with cache on or off
 * as cache-disabled callbacks come and go, and it is destroyed when stopIntervalLocation removes
 * the last callback. One-shot and persistent requests instead build a private client per call,
 * whose listener forwards results only to that caller and saves successful coordinates through
 * LocationCache. A LocationMonitor, when present, is told about starts, updates and stops, and
 * geofence broadcasts reach it through registerGeoFenceReceiver.
 */
package com.alibaba.android.dingtalkbase.amap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.dingtalkbase.interfaces.FeatureInterface;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.RuntimeRemoteException;

import java.util.Set;

import unnamed.LocationListener2;
import unnamed.LocationMonitor;
import unnamed.MainThreadHandler;
import unnamed.PageLocationReporter;
import unnamed.PassiveLocationCallback;
import unnamed.ServiceLocator;
import unnamed.SynchronizedSetFactory;

public class LocationProxy implements AMapLocationListener {

    public static final String logTag = "LocationProxy";
    /**
     * Freshness window of 10,000 ms: a lastLocation younger than this is replayed to new callers
     * in startLocation and handed to passive callbacks in stopIntervalLocation.
     */
    public static final int locationFreshMillis = 1000 * 10;

    /**
     * 默认定位间隔，单位毫秒
     */
    public static final long defaultIntervalMillis = 2000L;
    /**
     * Created lazily by getInstance; the context passed on the first call is the one every later
     * caller shares.
     */
    public static LocationProxy instance;
    public Context context;
    /**
     * Shared client for periodic requests only: null until the first startLocation and null again
     * after the last callback is removed; clientOption holds the option currently set on it.
     */
    public AMapLocationClient client;
    public AMapLocationClientOption clientOption;
    /**
     * Every callback registered through startLocation; the shared client stays alive while this
     * set is non-empty.
     */
    public Set<LocationListener2> callbackSet = SynchronizedSetFactory.create();
    /**
     * Subset of callbackSet whose callers asked for no SDK cache; while any remain, the shared
     * client runs with the location cache turned off.
     */
    public Set<LocationListener2> cacheDisableCallbackSet = SynchronizedSetFactory.create();
    /**
     * Stays null when the running mode is 4, which is why every monitor call in this class is
     * null-guarded.
     */
    public LocationMonitor monitor;

    /**
     * Time of the last non-null result on the shared client, success or error; null results leave
     * it unchanged.
     */
    public long lastLocationTime;
    /**
     * Set on success and cleared on error, while lastErrorLocation is set on error and cleared on
     * success, so at most one of the two is non-null at any time.
     */
    public AMapLocation lastLocation;
    public AMapLocation lastErrorLocation;
    /**
     * Intent action that registerGeoFenceReceiver filters for.
     */
    public static final String geofenceAction = "com.location.apis.geofencedemo.broadcast";

    public static String getLogTag() {
        return logTag;
    }

    public LocationProxy(Context context) {
        client = null;
        clientOption = null;
        monitor = null;

        // Only the application context is kept, so this long-lived singleton does not retain the
        // Activity or other short-lived context it was created from.
        this.context = context.getApplicationContext();

        // 运行模式为4时不启用定位监控
        if (4 != Doraemon.getRunningMode()) {
            // A background location is turned into a thrown RuntimeRemoteException, while an
            // over-long location only logs and traces the reporting class name.
            LocationMonitor localLocationMonitor = new LocationMonitor() {
                @Override
                public void onBackgroundLocation(String reason) {
                    throw new RuntimeRemoteException(StringUtils.concat("Location in Bg ", reason));
                }

                @Override
                public void onLocationTimeout(String className) {
                    Log.e(logTag, StringUtils.concat("**************************\n", className, " location time too long!!\n",
                            "**************************\n"));
                    TraceUtils.trace("lightapp", logTag, StringUtils.concat("**************************\n", className, " location time too long!!\n",
                            "**************************\n"));
                }
            };
            monitor = localLocationMonitor;
        }

    }

    /**
     * Synchronized so that two concurrent first calls cannot create two instances; the context
     * argument of any later call is ignored.
     */
    public synchronized static LocationProxy getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            instance = new LocationProxy(context);
            return instance;
        }
    }

    /**
     * 空实现，仅为兼容保留
     */
    @Deprecated
    public void releaseLegacy() {
    }

    /**
     * 获取周期性定位，使用缓存
     * @param callback 回调
     */
    @Deprecated
    public void startLocationLegacy(LocationListener2 callback) {
        // Registers on the shared periodic client with cache on and no 10 s auto-stop.
        startLocation(callback, true, false);
    }

    /**
     * 获取周期性定位
     * @param callback
     * @param oncache 是否使用缓存
     */
    @Deprecated
    public void startLocationLegacyWithCache(LocationListener2 callback,boolean oncache) {
        startLocation(callback, oncache, false);
    }

    /**
     * 获取周期性定位，10s后自动结束定位
     * @param callback
     * @param oncach 是否使用缓存
     * @return 始终为null
     */
    public AMapLocationClient startLocationWithTimeout(PassiveLocationCallback callback, boolean oncach) {
        // Registers on the shared client with the 10 s auto-stop; the outcome reaches the
        // PassiveLocationCallback when stopIntervalLocation runs, so no client is handed back.
        startLocation(callback, oncach, true);
        return null;
    }

    /**
     * 单次定位，高精度并进行逆向地理编码
     * @param callback
     * @param oncache 是否使用缓存
     * @return AMapLocationClient or null
     */
    public AMapLocationClient startOnceLocation(LocationListener2 callback, boolean oncache) {
        // High accuracy with reverse geocoding; every call builds its own client, separate from
        // the shared one.
        return startOnceLocation(callback, oncache, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, true);
    }

    /**
     * 单次定位时传入定位精度和是否需要逆向地理编码
     * @param callback
     * @param oncache 是否使用缓存
     * @param accuracy  指定定位精度
     * @param geocoder  是否需要逆向地理编码
     * @return
     */
    public AMapLocationClient startOnceLocation(LocationListener2 callback, boolean oncache, AMapLocationClientOption.AMapLocationMode accuracy, boolean geocoder) {
        return startOnceLocationFull(callback, oncache, accuracy, geocoder, false);
    }

    /**
     * 单次定位，高精度并进行逆向地理编码
     * @param callback
     * @param oncache 是否使用缓存
     * @param isCallOnceLocationLatestSuit 是否获取最近3s内精度最高的一次定位结果
     * @return AMapLocationClient
     */
    public AMapLocationClient startOnceLocation(LocationListener2 callback, boolean oncache, boolean isCallOnceLocationLatestSuit) {
        return startOnceLocationFull(callback, oncache, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, true, isCallOnceLocationLatestSuit);
    }

    /**
     * 持续定位时传入定位精度
     * @param callback
     * @param oncache 是否使用缓存
     * @param accuracy  指定定位精度
     * @return
     */
    public AMapLocationClient startPersistentLocation(LocationListener2 callback, boolean oncache, AMapLocationClientOption.AMapLocationMode accuracy) {
        // Geocoding and mock locations are both on, with the latest-best-fix mode off.
        return startPersistentLocationFull(callback, oncache, accuracy, true, true);
    }

    /**
     * 持续定位时传入定位精度和是否需要逆向地理编码
     * @param callback
     * @param oncache 是否使用缓存
     * @param accuracy  指定定位精度
     * @param geocoder  是否需要逆向地理编码
     * @return
     */
    @Deprecated
    public AMapLocationClient startPersistentLocation(LocationListener2 callback, boolean oncache, AMapLocationClientOption.AMapLocationMode accuracy, boolean geocoder) {
        return startPersistentLocationFull(callback, oncache, accuracy, geocoder, true);
    }

    /**
     * 持续定位时传入定位精度、是否需要逆向地理编码和是否允许模拟位置
     * @param callback
     * @param oncache 是否使用缓存
     * @param accuracy  指定定位精度
     * @param geocoder  是否需要逆向地理编码
     * @param mockEnable  是否允许模拟位置
     * @param isCallOnceLocationLatestSuit 是否获取最近3s内精度最高的一次定位结果
     * @return
     */
    public AMapLocationClient startPersistentLocation(LocationListener2 callback, boolean oncache, AMapLocationClientOption.AMapLocationMode accuracy, boolean geocoder, boolean mockEnable, boolean isCallOnceLocationLatestSuit) {
        // Passes defaultIntervalMillis, which buildOption leaves unset so that the SDK's own
        // interval applies.
        return startPersistentLocation(callback, oncache, accuracy, geocoder, mockEnable, isCallOnceLocationLatestSuit, defaultIntervalMillis);
    }

    /**
     * 持续定位，使用独立的定位客户端
     * @param callback
     * @param oncache 是否使用缓存
     * @param accuracy  指定定位精度
     * @param geocoder  是否需要逆向地理编码
     * @param mockEnable  是否允许模拟位置
     * @param isCallOnceLocationLatestSuit 是否获取最近3s内精度最高的一次定位结果
     * @param interval 定位间隔，单位毫秒
     * @return AMapLocationClient or null
     */
    public AMapLocationClient startPersistentLocation(final LocationListener2 callback, boolean oncache, AMapLocationClientOption.AMapLocationMode accuracy, boolean geocoder, boolean mockEnable, boolean isCallOnceLocationLatestSuit, long interval) {
        // A null callback starts nothing and returns null, so callers need to null-check the
        // returned client.
        if (callback == null) {
            return null;
        }
        TraceUtils.trace("lightapp", logTag, StringUtils.concat("startPersistentLocation cacheEnable ", Boolean.toString(oncache)));

        AMapLocationClient aMapLocationClient;
        try {
            // A fresh client per call, so results here never touch lastLocation or callbackSet;
            // this class never stops this client, and the returned handle is how the caller stops
            // it, for example with destroyClient.
            aMapLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", logTag, "startOnceLocation aMapLocationClient is null");
            return null;
        }

        // onceLocation is false, so the client keeps reporting until it is stopped.
        aMapLocationClient.setLocationOption(buildOption(oncache, false, accuracy, geocoder, mockEnable, isCallOnceLocationLatestSuit, interval));
        // One LocationCache is reused across updates, and each success overwrites its fields
        // before saving them.
        final LocationCache locationCache = new LocationCache();
        aMapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                PageLocationReporter.reportPersonInfoLocation();
                if (aMapLocation != null) {
                    // Error code 0 means success; any other code goes to onLocationFailed together
                    // with the SDK location that carries the error.
                    if (aMapLocation.getErrorCode() == 0) {
                        callback.onLocationChanged(aMapLocation);
                        locationCache.mLatitude = (float) aMapLocation.getLatitude();
                        locationCache.mLongitude = (float) aMapLocation.getLongitude();
                        locationCache.mTimeStamp = System.currentTimeMillis();

                        LocationCache.saveToPreference(context, locationCache);
                    } else {
                        callback.onLocationFailed(aMapLocation);
                    }
                } else {
                    callback.onLocationFailed(null);
                }

                // The monitor gets this callback's class name on every update, whether it
                // succeeded or failed.
                if (monitor != null) {
                    monitor.onLocationUpdate(callback.getClass().getName());
                }
                TraceUtils.trace("lightapp", logTag, StringUtils.concat("startPersistentLocation onLocationChanged ", callback.getClass().getName()));
            }
        });
        aMapLocationClient.startLocation();
        return aMapLocationClient;
    }

    /**
     * 默认高精度选项，进行逆向地理编码并允许模拟位置
     * @return
     */
    public AMapLocationClientOption createOption(boolean oncache, AMapLocationClientOption.AMapLocationMode accuracy) {
        // Builds a continuous (not one-shot) option with geocoding and mock locations on; the
        // shared client uses it when it is rebuilt in startLocation and stopIntervalLocation.
        return createOnceOption(oncache, false, accuracy, true, true);
    }

    /**
     * 注册GeoFence广播接收器
     * @param receiver
     */
    public void registerGeoFenceReceiver(final GeoFenceReceiver receiver) {

        // A null receiver, or one already holding a BroadcastReceiver, is ignored, so a
        // GeoFenceReceiver is registered at most once until it is unregistered.
        if (receiver == null) {
            return;
        }

        if (receiver.receiver != null) {
            return;
        }

        IntentFilter localIntentFilter = new IntentFilter(geofenceAction);
        // The registered receiver only reports the GeoFenceReceiver's class name to the monitor;
        // the intent itself is not forwarded.
        BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                if (monitor != null) {
                    monitor.onLocationUpdate(receiver.getClass().getName());
                }
            }
        };

        // Stored on the holder so that unregisterGeoFenceReceiver can find it later.
        receiver.receiver = localBroadcastReceiver;
        int localSDKVersion = CommonUtils.getTargetSdkVersion(context);
        // Both the app target and the device must be at API 34 or higher; in that case Android
        // requires an explicit export flag for context-registered receivers, and NOT_EXPORTED
        // keeps other apps' broadcasts out.
        if (localSDKVersion >= 34 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(localBroadcastReceiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(localBroadcastReceiver, localIntentFilter);
        }
    }

    /**
     * 注销GeoFence广播接收器
     * @param receiver
     */
    public void unregisterGeoFenceReceiver(GeoFenceReceiver receiver) {
        if (receiver != null) {
            BroadcastReceiver broadcastReceiver = receiver.receiver;
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver);
                // Clearing the field lets the same holder be registered again.
                receiver.receiver = null;
            }
        }
    }

    /**
     * 空实现，仅为兼容保留
     */
    @Deprecated
    public void legacyHook() {
    }

    /**
     * 注册周期性定位回调，共用同一个定位客户端
     * @param callback
     * @param cacheEnabled 是否使用缓存
     * @param periodLimit 是否10s后自动结束定位
     */
    public final void startLocation(final LocationListener2 callback, final boolean cacheEnabled, final boolean periodLimit) {
        // The whole body holds the instance lock, which the synchronized stop methods also use, so
        // registration and teardown of the shared client never interleave.
        synchronized (this) {
            TraceUtils.trace("lightapp", logTag, StringUtils.concat("startLocation cacheEnable ", Boolean.toString(cacheEnabled), " isSilence ", Boolean.toString(periodLimit)));
            if (callback != null) {
                // Cache-disabled callbacks are tracked separately: their presence forces the
                // cache-off rebuild below and blocks the switch back to cache on in
                // stopIntervalLocation.
                if (!cacheEnabled) {
                    cacheDisableCallbackSet.add(callback);
                    TraceUtils.trace("lightapp", logTag, "mCacheDisableCallbackSet size=" + cacheDisableCallbackSet.size());
                }
                callbackSet.add(callback);
                TraceUtils.trace("lightapp", logTag, "mCallbackSet size=" + callbackSet.size());
                if (monitor != null) {
                    monitor.onLocationStart();
                }

                // With cache allowed and a result younger than 10 s, the new callback gets the
                // stored success straight away on the main thread. A fix stored 4,000 ms ago is
                // replayed, one stored 12,000 ms ago is not, and nothing is replayed when the
                // latest result was an error. lastLocation is captured before posting, so a later
                // result cannot replace the value being delivered.
                if (cacheEnabled && System.currentTimeMillis() - lastLocationTime < locationFreshMillis) {
                    final AMapLocation location = lastLocation;
                    if (location != null) {
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLocationChanged(location);
                            }
                        });
                    }
                }

                TraceUtils.trace("lightapp", logTag, StringUtils.concat("startLocation callback ", callback.getClass().getName()));
            }

            // The first registration creates the shared client with that caller's cache choice.
            // Mock locations are allowed unless the feature service disables them, and they stay
            // off when no feature service is available.
            if (null == client) {
                try {
                    client = new AMapLocationClient(context);
                } catch (Exception e) {
                    TraceUtils.trace("dingtalkbase", logTag, "startOnceLocation aMapLocationClient is null");
                    return;
                }
                boolean mockEnable = false;
                FeatureInterface feature = ServiceLocator.getInstance().getFeature();
                if (null != feature) {
                    mockEnable = !feature.isMockLocationDisabled();
                }
                clientOption = createOnceOption(cacheEnabled, false, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, true, mockEnable);
                client.setLocationOption(clientOption);
                // This instance is the listener, so results from the shared client arrive in
                // onLocationChanged.
                client.setLocationListener(this);
                client.startLocation();
                TraceUtils.trace("lightapp", logTag, StringUtils.concat("init location  setLocationCacheEnable ", String.valueOf(cacheEnabled)));
            }

            // A cache-disabled caller arriving while the shared client runs with cache on, or with
            // no recorded option, tears the client down and starts a cache-off one. Example: A
            // registers with cache and creates a cache-on client; B then registers without cache,
            // and the client is replaced by a cache-off one that A and B share. The rebuilt option
            // allows mock locations whatever the feature service says.
            if (!cacheEnabled && (clientOption == null || clientOption.isLocationCacheEnable())) {
                client.unRegisterLocationListener(this);
                client.stopLocation();
                client.onDestroy();
                try {
                    client = new AMapLocationClient(context);
                } catch (Exception e) {
                    TraceUtils.trace("dingtalkbase", logTag, "startLocation aMapLocationClient is null");
                    return;
                }
                clientOption = createOption(false, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                client.setLocationOption(clientOption);
                client.setLocationListener(this);
                client.startLocation();
                TraceUtils.trace("lightapp", logTag, StringUtils.concat("change location  setLocationCacheEnable ", String.valueOf(cacheEnabled)));
            }

            // With periodLimit, the callback is removed 10 s later on the main thread; for a
            // PassiveLocationCallback, that removal is when its single outcome is delivered.
            if (periodLimit) {
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopIntervalLocationLegacy(callback);
                    }
                }, 10 * 1000L);
            }
            return;
        }
    }

    /**
     * 取消周期性定位
     */
    @Deprecated
    public synchronized void stopIntervalLocationLegacy(LocationListener2 callback) {
        // Delegates to stopIntervalLocation; both methods take the same instance lock.
        stopIntervalLocation(callback);
    }

    /**
     * 取消周期性定位，所有回调移除后释放定位客户端
     */
    public synchronized void stopIntervalLocation(final LocationListener2 callback) {
        TraceUtils.trace("lightapp", logTag, "stopIntervalLocation invoke mCallbackSet=" + callbackSet.size() + "  mCacheDisableCallbackSet=" + cacheDisableCallbackSet.size());
        boolean disableCache = false;
        if (callback != null) {
            // Whether the callback was in the cache-disabled set is kept, because it decides below
            // whether the client can switch back to cache on.
            disableCache = cacheDisableCallbackSet.remove(callback);
            // Only a callback that was actually registered gets a final delivery; removing an
            // unknown or null callback goes straight to the teardown checks.
            if (callbackSet.remove(callback)) {
                // Passive callbacks are skipped on failures in onLocationChanged, so here they get
                // exactly one outcome, posted to the main thread. A success younger than 10 s goes
                // to onLocationResult, a recent error goes to onLocationFailed with
                // lastErrorLocation, and anything older, including no result yet (lastLocationTime
                // 0), gives onLocationFailed(null).
                if (callback instanceof PassiveLocationCallback) {
                    if (System.currentTimeMillis() - lastLocationTime < locationFreshMillis) {
                        final AMapLocation location = lastLocation;
                        if (location != null) {
                            MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    ((PassiveLocationCallback) callback).onLocationResult(location);
                                }
                            });
                        } else {
                            // lastErrorLocation is read when the runnable runs, not when it is
                            // posted, so a result arriving in between changes what gets passed.
                            MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    ((PassiveLocationCallback) callback).onLocationFailed(lastErrorLocation);
                                }
                            });
                        }
                    } else {
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                ((PassiveLocationCallback) callback).onLocationFailed(null);
                            }
                        });
                    }
                }
                TraceUtils.trace("lightapp", logTag, StringUtils.concat("stopIntervalLocation invoke callback ", callback.getClass().getName()));
            }
        }

        TraceUtils.trace("lightapp", logTag, "stopIntervalLocation invoke mCallbackSet=" + callbackSet.size() + "  mCacheDisableCallbackSet=" + cacheDisableCallbackSet.size());
        // Once the last callback is gone, the shared client is destroyed and both sets are
        // emptied, so the next startLocation builds a new client from scratch.
        if (callbackSet.isEmpty()) {
            cacheDisableCallbackSet.clear();
            if (client != null) {
                client.stopLocation();
                client.onDestroy();
                client.unRegisterLocationListener(this);
                client = null;
                clientOption = null;
                TraceUtils.trace("lightapp", logTag, "stopIntervalLocation all callback !");
            }
            if (monitor != null) {
                monitor.onLocationStop();
            }
        } else {
            // With callbacks still registered, a rebuild happens only when the removed callback
            // was the last cache-disabled one. Example: with A (cache) and B (no cache)
            // registered, removing B switches the client back to cache on, while removing A
            // changes nothing.
            if (!disableCache) {
                return;
            }
            if (!cacheDisableCallbackSet.isEmpty()) {
                return;
            }
            // 不使用缓存的回调已全部移除，重新创建允许缓存的定位客户端
            if (client != null) {
                client.unRegisterLocationListener(this);
                client.stopLocation();
                client.onDestroy();
            }

            try {
                client = new AMapLocationClient(context);
            } catch (Exception e) {
                TraceUtils.trace("dingtalkbase", logTag, "stopIntervalLocation aMapLocationClient is null");
                return;
            }
            // The rebuilt client uses createOption with cache on, so geocoding and mock locations
            // are on as well.
            clientOption = createOption(true, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            client.setLocationOption(clientOption);
            client.setLocationListener(this);
            client.startLocation();
        }
    }

    /**
     * @param accuracy
     * @param oncache   是否使用缓存
     * @return
     */
    public final AMapLocationClientOption createOnceOption(boolean oncache, boolean onceLocation, AMapLocationClientOption.AMapLocationMode accuracy, boolean geocoder, boolean mockEnable) {
        // One-shot or continuous option with the latest-best-fix mode off and the default
        // interval.
        return buildOption(oncache, onceLocation, accuracy, geocoder, mockEnable, false, defaultIntervalMillis);
    }

    /**
     * Same as createOnceOption, except that the caller chooses the latest-best-fix mode.
     */
    public final AMapLocationClientOption createOptionWithMock(boolean oncache, boolean onceLocation, AMapLocationClientOption.AMapLocationMode accuracy, boolean geocoder, boolean mockEnable, boolean isCallOnceLocationLatestSuit) {
        return buildOption(oncache, onceLocation, accuracy, geocoder, mockEnable, isCallOnceLocationLatestSuit, defaultIntervalMillis);
    }

    /**
     * The one place where every option in this class is assembled; WiFi active scanning is always
     * on.
     */
    public final AMapLocationClientOption buildOption(boolean oncache, boolean onceLocation, AMapLocationClientOption.AMapLocationMode accuracy, boolean geocoder, boolean mockEnable, boolean isCallOnceLocationLatestSuit, long interval) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(accuracy);
        option.setNeedAddress(geocoder);
        option.setOnceLocation(onceLocation);
        option.setWifiActiveScan(true);
        option.setMockEnable(mockEnable);
        option.setLocationCacheEnable(oncache);
        option.setOnceLocationLatest(isCallOnceLocationLatestSuit);

        // 默认间隔时不设置，使用SDK默认值
        if (interval != 2000L) {
            // For example, an interval of 5000 is applied, while 2000 leaves the SDK value as it
            // is.
            option.setInterval(interval);
        }
        return option;
    }

    /**
     * 持续定位
     *
     * @param accuracy
     * @param oncache 是否使用缓存
     * @return
     */
    public AMapLocationClient startPersistentLocationFull(LocationListener2 callback, boolean oncache, AMapLocationClientOption.AMapLocationMode accuracy, boolean geocoder, boolean mockEnable){
        // Latest-best-fix mode off and the default interval.
        return startPersistentLocation(callback,oncache,accuracy,geocoder,mockEnable,false);
    }

    /**
     * 单次定位，收到结果后销毁定位客户端
     * @param listener
     * @param oncache 是否使用缓存
     * @param accuracy
     * @param geocoder
     * @param isCallOnceLocationLatestSuit
     * @return
     */
    public AMapLocationClient startOnceLocationFull(final LocationListener2 listener, boolean oncache, AMapLocationClientOption.AMapLocationMode accuracy, boolean geocoder, boolean isCallOnceLocationLatestSuit) {
        // A null listener starts nothing; if the client cannot be built, the listener is told
        // synchronously with onLocationFailed(null) before null is returned.
        if (listener == null) {
            return null;
        }
        TraceUtils.trace("lightapp", logTag, StringUtils.concat("startOnceLocation cacheEnable ", Boolean.toString(oncache)));

        AMapLocationClient aMapLocationClient = null;
        try {
            aMapLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", logTag, "startOnceLocation aMapLocationClient is null");
            listener.onLocationFailed(null);
            return null;
        }

        // onceLocation is true, and mock locations are always allowed whatever the feature service
        // says.
        AMapLocationClientOption onceLocationOption = buildOption(oncache, true, accuracy, geocoder, true, isCallOnceLocationLatestSuit, defaultIntervalMillis);
        aMapLocationClient.setLocationOption(onceLocationOption);
        final LocationCache locationCache = new LocationCache();
        final LocationListener2 delegate = listener;
        final AMapLocationClient delegateClient = aMapLocationClient;
        aMapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                PageLocationReporter.reportPersonInfoLocation();
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        delegate.onLocationChanged(aMapLocation);
                        locationCache.mLatitude = (float) aMapLocation.getLatitude();
                        locationCache.mLongitude = (float) aMapLocation.getLongitude();
                        locationCache.mTimeStamp = System.currentTimeMillis();

                        LocationCache.saveToPreference(context, locationCache);
                    } else {
                        delegate.onLocationFailed(aMapLocation);
                    }
                } else {
                    listener.onLocationFailed(null);
                }

                TraceUtils.trace("lightapp", logTag, StringUtils.concat("startOnceLocation onLocationChanged ", listener.getClass().getName()));
                // After the first result, success or not, the client is stopped and destroyed, so
                // the returned handle is used up once a result arrives.
                delegateClient.stopLocation();
                delegateClient.onDestroy();
            }
        });
        aMapLocationClient.startLocation();
        return aMapLocationClient;
    }

    /**
     * 停止定位
     * @param client
     */
    public void stopClient(AMapLocationClient client) {
        // Unlike destroyClient, this does not call onDestroy, so the same client can later be
        // passed to startClient.
        if (client != null) {
            client.stopLocation();
        }
    }

    /**
     * 停止定位并销毁客户端
     * @param client
     */
    public void destroyClient(AMapLocationClient client) {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
    }

    /**
     * 开始定位
     * @param client
     */
    public void startClient(AMapLocationClient client) {
        if (client != null) {
            client.startLocation();
        }
    }

    /**
     * 共用定位客户端的结果分发给所有已注册的回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Receives results for the shared client only; the private clients of the once and
        // persistent methods have their own listeners.
        TraceUtils.trace("lightapp", logTag, "onLocationChanged invoke mCallbackSet size=" + callbackSet.size());
        PageLocationReporter.reportPersonInfoLocation();
        if (aMapLocation != null) {
            // Any non-null result, errors included, refreshes the timestamp that the 10 s
            // freshness checks read.
            lastLocationTime = System.currentTimeMillis();
            if (aMapLocation.getErrorCode() == 0) {
                // A success replaces lastLocation, clears the stored error, saves the coordinates
                // through LocationCache, and goes to every callback, passive ones included.
                lastLocation = aMapLocation;
                lastErrorLocation = null;
                LocationCache locationCache = new LocationCache();
                locationCache.mLatitude = (float) aMapLocation.getLatitude();
                locationCache.mLongitude = (float) aMapLocation.getLongitude();
                locationCache.mTimeStamp = System.currentTimeMillis();
                LocationCache.saveToPreference(context, locationCache);
                for (LocationListener2 callback : callbackSet) {
                    if (callback != null) {
                        callback.onLocationChanged(aMapLocation);
                        TraceUtils.trace("lightapp", logTag, StringUtils.concat("onLocationChanged ", callback.getClass().getName()));
                    }
                }
            } else {
                // Errors skip PassiveLocationCallback instances, which get their single outcome
                // from stopIntervalLocation instead.
                for (LocationListener2 callback : callbackSet) {
                    if (callback instanceof PassiveLocationCallback) {
                        continue;
                    }
                    callback.onLocationFailed(aMapLocation);
                    TraceUtils.trace("lightapp", logTag, StringUtils.concat("onLocationChanged ", callback.getClass().getName()));
                }
                // Stored so that a passive callback removed within the next 10 s is failed with
                // this error.
                lastErrorLocation = aMapLocation;
                lastLocation = null;
            }
        } else {
            // A null result leaves lastLocation, lastErrorLocation and lastLocationTime untouched
            // and notifies only non-passive callbacks, with null.
            for (LocationListener2 callback : callbackSet) {
                if (callback instanceof PassiveLocationCallback) {
                    continue;
                }
                callback.onLocationFailed(null);
                TraceUtils.trace("lightapp", logTag, StringUtils.concat("onLocationChanged ", callback.getClass().getName()));
            }
        }

        // The monitor gets every registered class name followed by four spaces, e.g. two callbacks
        // give "A    B    ", or an empty string when none are registered.
        if (monitor != null) {
            String lastClass = "";
            if (callbackSet.size() > 0) {
                DDStringBuilder tmp = DDStringBuilderProxy.getDDStringBuilder();

                for (LocationListener2 locationListener : callbackSet) {
                    if (locationListener != null) {
                        tmp.append(locationListener.getClass().getName()).append("    ");
                    }
                }

                lastClass = tmp.toString();
            }
            monitor.onLocationUpdate(lastClass);
        }
    }




}
