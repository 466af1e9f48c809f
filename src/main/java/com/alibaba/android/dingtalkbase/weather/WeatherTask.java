/*
 * Finds a location and fetches weather for it, handing the result to an optional callback and to
 * WeatherHelper. fetchWeather reuses the stored location and adcode until the relocation interval
 * passes. After that it checks permission, tries the best last-known fix, and falls back to a
 * one-shot location request through LocationCallback2. Location, adcode and the last request time
 * are process-wide statics. startScheduler and stopScheduler run WeatherRefreshTask periodically
 * on one lazily created thread.
 */
package com.alibaba.android.dingtalkbase.weather;

import com.alibaba.android.dingtalk.permission.compat.PermissionRequestParams;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.weather.idl.DingtalkPersonalV2I;
import com.alibaba.android.dingtalkbase.weather.model.ImTabWeatherInfoResponseModel;
import com.alibaba.android.dingtalkbase.weather.model.WeatherInfoRequestModel;
import com.alibaba.android.dingtalkbase.weather.utils.WeatherUtils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PermissionCompat;
import unnamed.ServiceLocator2;
import unnamed.ServiceLocator3;
import unnamed.ValueConsumer;
import unnamed.WeatherRefreshTask;

public final class WeatherTask {
    @NonNull
    public static final String TAG = "WeatherTask";

    /**
     * Created on the first startScheduler and set back to null by stopScheduler, because a
     * shut-down executor cannot take new tasks.
     */
    @Nullable
    public static ScheduledExecutorService scheduler;

    /**
     * Formatted as "longitude,latitude", written by getLocationString's caller or by
     * LocationCallback2.
     */
    @Nullable
    public static String location;
    @Nullable
    public static String adcode;
    /**
     * elapsedRealtime of the last relocation attempt. It starts at 0 and is left unchanged when
     * permission is missing, so the next call tries again.
     */
    public static long lastRequestTime;

    @NonNull
    public static final WeatherTask INSTANCE = new WeatherTask(0);

    public WeatherTask() {
    }

    public WeatherTask(int i) {
    }

    @NonNull
    public static AtomicBoolean running = new AtomicBoolean(false);

    public static void refreshWeather() {
        refreshWeatherNow();
    }

    public static final void refreshWeatherNow() {
        INSTANCE.refreshWeatherDefault();
    }

    public final void refreshWeatherDefault() {
        this.fetchWeather(null);
    }

    public final void fetchWeather(@Nullable ValueConsumer<ImTabWeatherInfoResponseModel> callback) {
        long curTime = SystemClock.elapsedRealtime();
        // Relocation happens when location and adcode are both empty or delta exceeds the
        // interval. The interval is multiplied by 1000 to compare with milliseconds; for example,
        // an interval of 600 means 600000 ms.
        long delta = curTime - lastRequestTime;

        // 有地址信息且未超过定位间隔时直接请求天气，否则重新定位
        if ((TextUtils.isEmpty(location) && TextUtils.isEmpty(adcode)) || delta > WeatherUtils.INSTANCE.getLocationInterval() * 1000L) {
            // Without either location permission the caller gets null at once and the displayed
            // weather is cleared.
            if (!PermissionCompat.hasSelfPermissions(ServiceLocator3.getInstance().getApplication(), (PermissionRequestParams) null, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (callback != null) {
                    callback.accept(null);
                }
                WeatherHelper.Companion.getLazyInstance().updateWeather(null);
            } else {
                // Stamped before locating, so a pending asynchronous lookup does not trigger
                // another relocation within the interval, unless location and adcode are both
                // still empty.
                lastRequestTime = curTime;
                String coordinate = getLocationString();
                if (coordinate.length() == 0) {
                    // No usable last-known fix: LocationCallback2 stores the result and requests
                    // weather, or reports null on failure.
                    LocationProxy.getInstance(ServiceLocator3.getInstance().getApplication()).startOnceLocation(new LocationCallback2(callback), true);
                } else {
                    // Only location changes on this path; adcode keeps whatever value it had
                    // before.
                    location = coordinate;
                    requestWeather(callback);
                }
            }
        } else {
            requestWeather(callback);
        }
    }

    public final boolean isRunning() {
        return running.get();
    }

    @SuppressLint({"MissingPermission"})
    public final String getLocationString() {
        boolean isOpen = AndTools.isLocationServiceEnabled();
        if (isOpen) {
            Object locationService = ServiceLocator3.getInstance().getApplication().getSystemService(Context.LOCATION_SERVICE);
            LocationManager locationManager = locationService instanceof LocationManager ? (LocationManager) locationService : null;
            if (locationManager != null) {
                List<String> providers = locationManager.getProviders(true);
                Location location = null;
                for (String provider : providers) {
                    Location it = locationManager.getLastKnownLocation(provider);
                    if (it != null) {
                        TraceUtils.trace("dingtalkbase", "WeatherTask", provider + " accuracy = " + it.getAccuracy());
                        if (location != null) {
                            // getAccuracy is an error radius in metres, so smaller wins; for
                            // example, gps at 15 beats network at 40, and ties keep the earlier
                            // provider.
                            if (it.getAccuracy() < location.getAccuracy()) {
                                location = it;
                            }
                        } else {
                            location = it;
                        }
                    }

                    if (it == null) {
                        TraceUtils.trace("dingtalkbase", "WeatherTask", provider + " location is null");
                    }
                }

                if (location != null) {
                    TraceUtils.trace("dingtalkbase", "WeatherTask", "best location is " + location.getProvider() + ", longitude=" + location.getLongitude() + ", latitude=" + location.getLatitude());
                }

                if (location == null) {
                    return "";
                }
                // 经度（-180 ～ 180）；纬度（-90～ 90）
                StringBuilder builder = new StringBuilder();
                double lng = location.getLongitude();
                double lat = location.getLatitude();
                // An out-of-range fix yields an empty string, which makes fetchWeather fall back
                // to an active location request.
                boolean inRange = lng >= -180.0 && lng <= 180.0 && lat >= -90.0 && lat <= 90.0;
                if (inRange) {
                    return builder.append(lng).append(",").append(lat).toString();
                }
            }
        }
        return "";
    }

    public final void requestWeather(@Nullable final ValueConsumer<ImTabWeatherInfoResponseModel> callback) {
        WeatherInfoRequestModel request = new WeatherInfoRequestModel();
        // The request is built from the static location and adcode, so it uses whatever the last
        // locating step stored.
        request.location = location;
        request.adcode = adcode;
        DingtalkPersonalV2I service = ServiceLocator2.getService(DingtalkPersonalV2I.class);

        service.imTabWeatherInfo(request, new WeatherTask$requestWeather$1(callback));
    }

    public final void startScheduler() {
        if (WeatherUtils.checkWeatherDisabled()) {
            TraceUtils.trace("dingtalkbase", "WeatherTask", "weather service is disabled by gray");
        } else if (WeatherUtils.INSTANCE.isTest()) {
            TraceUtils.trace("dingtalkbase", "WeatherTask", "in test mode, refresh weather by button");
        } else if (running.compareAndSet(false, true)) {
            ScheduledExecutorService sch = scheduler;
            if (sch == null) {
                sch = Executors.newSingleThreadScheduledExecutor();
                scheduler = sch;
            }

            if (sch != null) {
                // First run immediately, then five minutes after each run finishes, since the
                // delay is fixed rather than the rate.
                sch.scheduleWithFixedDelay(new WeatherRefreshTask(0), 0L, 5L, TimeUnit.MINUTES);
            }

            TraceUtils.trace("dingtalkbase", "WeatherTask", "weather service is start");
        }
    }

    public final void stopScheduler() {
        TraceUtils.trace("dingtalkbase", "WeatherTask", "weather service is stop");
        // shutdown cancels further periodic runs under default executor policy without
        // interrupting a run in progress.
        running.set(false);
        ScheduledExecutorService sch = scheduler;
        if (sch != null) {
            sch.shutdown();
        }

        scheduler = null;
    }

    public static final void setAdcode$blocks_release(@Nullable String adcode) {
        WeatherTask.adcode = adcode;
    }

    public static final void setLocation$blocks_release(@Nullable String location) {
        WeatherTask.location = location;
    }

    public static final void requestWeatherWith$blocks_release(WeatherTask weatherTask, ValueConsumer<ImTabWeatherInfoResponseModel> callback) {
        weatherTask.requestWeather(callback);
    }
}
