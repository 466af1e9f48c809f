/*
 * Wraps the system LocationManager behind IGnssManager. It owns one set of system callbacks: GPS
 * and passive location listeners, GNSS status, NMEA, raw measurements and navigation messages.
 * Each request or register method checks location permission, stores the caller's listener in a
 * field, then registers the matching system callback. Those callbacks convert platform objects
 * into the library's beans and forward them through the stored fields, dropping the dispatch while
 * a field is null. NMEA, navigation, status and default measurement callbacks run on the worker
 * looper, or the main looper when there is none, while location updates use the looper the caller
 * passes. Cloud values read once in the constructor control tick alignment, scene-filtered fix
 * reports and extras-key capture, and the gnssRequested and measurementsRegistered flags let
 * resetGnssRequest rebuild live registrations.
 */
package com.amap.location.signal.impl.cell;

import android.Manifest;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.location.signal.impl.manu.XiaomiDimLocator;
import com.amap.location.signal.impl.system.SystemLocationManagerProvider;
import com.amap.location.support.AmapContext;
import com.amap.location.support.app.MessageCenter;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapGnssNavigation;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.icecream.IcecreamHostUtils;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;
import com.amap.location.support.signal.gnss.AmapGnssNavigationListener;
import com.amap.location.support.signal.gnss.AmapLocationListener;
import com.amap.location.support.signal.gnss.AmapNmeaListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.signal.gnss.IGnssManager;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.ManuUtil;
import com.amap.location.support.util.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.CellExecutors;
import unnamed.FakeHuaweiDimLocator;
import unnamed.GnssRequestFactory;
import unnamed.GnssTrackingHelper;
import unnamed.HuaweiGnssHelper;
import unnamed.LocationMockDetector;
import unnamed.PermissionChecker;
import unnamed.VivoFuzzyLocationChecker;

public class SystemGnssManager implements IGnssManager {

    /**
     * Caller listeners, one per kind, replaced on each register or request call and read by the
     * system callbacks. The remove and unregister methods do not clear them, so resetGnssRequest
     * can reuse them.
     */
    private AmapSatelliteStatusListener satelliteStatusListener;
    private AmapNmeaListener nmeaListener;
    private AmapGnssMeasurementListener measurementListener;
    private AmapGnssNavigationListener navigationListener;
    private AmapLocationListener gnssListener;
    private AmapLocationListener passiveListener;
    /**
     * Cloud value 'timeAlign', compared in whole seconds against the gap between a fix's tick time
     * and the current elapsed time. 0, the default, turns alignment off; -1 aligns every fix.
     */
    private long alignThreshold;
    /**
     * When true, convertLocation records the names of the fix's extras keys. Set from cloud
     * 'locExtras' equal to 1.
     */
    private boolean extrasEnabled = true;
    /**
     * True between a successful requestGnssUpdates and the next successful removeGnssUpdates;
     * returned by isOnGnssRequest.
     */
    private boolean gnssRequested = false;
    /**
     * Built on the worker looper, or the main looper as fallback. Carries NMEA, navigation and
     * default measurement callbacks and the vendor refresh tasks.
     */
    private Handler handler;
    /**
     * Cloud scene filter made of '#'-delimited entries for per-fix event records. When it is
     * empty, fixes get only a throttled local log line.
     */
    private String scene;
    private boolean filterGps;
    /**
     * gnss push callback
     */
    private LocationListener gnssLocationListener = new LocationListener() {

        // Elapsed-realtime millis of the last throttled log line. It starts at 0, so the first fix
        // is logged once at least 10 s have elapsed since boot.
        private long lastLogTime = 0;

        // Reused for every scene record and emptied with setLength(0) first, so text from an
        // earlier record never carries over.
        private StringBuilder logBuilder = new StringBuilder();

        @Override
        public void onLocationChanged(Location location) {
            // Null fixes and those from any other provider are ignored entirely, including the
            // counters below.
            if (location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                // The counter ids depend on whether this is the main process. A second counter is
                // added while drive navigation is active.
                UpTunnel.addCount(MessageCenter.isMainProcess() ? 102211 : 102206);
                if (MessageCenter.onDriveNavi()) {
                    UpTunnel.addCount(MessageCenter.isMainProcess() ? 102311 : 102306);
                }
                // A fix is converted only when a GPS listener is stored. Otherwise amapLocation
                // stays null, and the scene record leaves out its last three fields.
                AmapLocation amapLocation = null;
                if (gnssListener != null) {
                    amapLocation = convertLocation(location);
                    gnssListener.onLocationChanged(amapLocation);
                    IcecreamHostUtils.sendSignal(1, amapLocation);
                }
                if (!TextUtils.isEmpty(scene)) {
                    // A filter of '#' matches every scene. Otherwise the current scene must appear
                    // wrapped in '#': the filter '#3#17#' matches scene 17 but not scene 1 or 7.
                    if (scene.equals("#") || scene.contains("#" + MessageCenter.getScene() + "#")) {
                        logBuilder.setLength(0);
                        // Record layout is elapsed ms, wall-clock ms, fix UTC ms, longitude,
                        // latitude, accuracy, speed and bearing, then type, sub type and satellite
                        // count when converted. Each field is followed by '#'.
                        logBuilder.append(SystemClock.elapsedRealtime()).append("#");
                        logBuilder.append(System.currentTimeMillis()).append("#");
                        logBuilder.append(location.getTime()).append("#");
                        // Coordinates are sent as degrees times 1e6 truncated to int, so
                        // 116.3974281 becomes 116397428.
                        logBuilder.append((int) (location.getLongitude() * 1E6)).append("#");
                        logBuilder.append((int) (location.getLatitude() * 1E6)).append("#");
                        logBuilder.append(location.getAccuracy()).append("#");
                        logBuilder.append(location.getSpeed()).append("#");
                        logBuilder.append(location.getBearing()).append("#");
                        if (amapLocation != null) {
                            logBuilder.append(amapLocation.getType()).append("#");
                            logBuilder.append(amapLocation.getSubType()).append("#");
                            logBuilder.append(amapLocation.getOptAttr("satelliteCount")).append("#");
                        }
                        UpTunnel.reportEvent(110169, logBuilder.toString().getBytes());
                    }
                } else {
                    // With no scene filter, fixes are logged locally at most once per 10 s of
                    // elapsed time.
                    if (SystemClock.elapsedRealtime() - lastLogTime >= 10 * 1000) {
                        ALLog.i("sysgnssprd", "rec gps:"
                                + location.getLatitude() + "," + location.getLongitude() + "," + location.getTime());
                        lastLogTime = SystemClock.elapsedRealtime();
                    }
                }
                // Reported for every GPS fix, whatever the scene setting.
                UpTunnel.reportEvent(110122, null, 20 * 1000);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status and provider changes go only to the GPS listener. The platform extras bundle
            // is dropped.
            if (gnssListener != null) {
                gnssListener.onStatusChanged(provider, status);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (gnssListener != null) {
                gnssListener.onProviderEnabled(provider);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (gnssListener != null) {
                gnssListener.onProviderDisabled(provider);
            }
        }
    };

    /**
     * passive callback
     */
    private LocationListener passiveLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            // Passive updates also carry fixes that other clients requested. Only GPS-provider
            // fixes are converted and forwarded here, with no counters or logging.
            if (location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                if (passiveListener != null) {
                    AmapLocation amapLocation = convertLocation(location);
                    passiveListener.onLocationChanged(amapLocation);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Forwarded without the extras bundle, the same way as the GPS listener does.
            if (passiveListener != null) {
                passiveListener.onStatusChanged(provider, status);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (passiveListener != null) {
                passiveListener.onProviderEnabled(provider);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (passiveListener != null) {
                passiveListener.onProviderDisabled(provider);
            }
        }
    };

    /**
     * nmea callback
     */
    @SuppressWarnings("deprecation")
    private GpsStatus.NmeaListener nmeaReceiver;

    /**
     * gpsstatus callback
     */
    @SuppressWarnings("deprecation")
    private GpsStatus.Listener gpsStatusListener;

    /**
     * nmea callback
     */
    private OnNmeaMessageListener nmeaMessageListener;

    /**
     * The last legacy GpsStatus snapshot. It is package-visible so GpsStatusListener can refill it
     * in place and read the first-fix time and satellites from it.
     */
    GpsStatus gpsStatus;

    /**
     * GnssStatus.Callback
     */
    private GnssStatus.Callback gnssStatusCallback;

    /**
     * measurements callback
     */
    private GnssMeasurementsEvent.Callback measurementsCallback;

    /**
     * navigation callback
     */
    private GnssNavigationMessage.Callback navigationCallback;

    /**
     * Builds the shared handler, schedules a vendor state refresh, creates each modern system
     * callback once and reads cloud settings. Nothing is registered with the system here.
     */
    @SuppressWarnings("deprecation")
    public SystemGnssManager() {
        //异步线程
        Looper workerLooper = CellExecutors.getLooper(AmapContext.getWorkLooper());
        // Falls back to the main looper when CellExecutors returns no worker looper, so the
        // handler always has a looper.
        handler = new Handler(workerLooper != null ? workerLooper : Looper.getMainLooper());
        // Only the first matching vendor branch posts its refresh. The refresh runs later on the
        // handler thread, not inside the constructor.
        if (ManuUtil.isXiamo() && XiaomiDimLocator.isSupported()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    XiaomiDimLocator.refreshDimState();
                }
            });
        } else if (ManuUtil.isVivo() && VivoFuzzyLocationChecker.isAvailable()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    VivoFuzzyLocationChecker.refreshFuzzyState();
                }
            });
        } else if (ManuUtil.isHuawei() && HuaweiGnssHelper.isAvailable()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiGnssHelper.refreshState();
                }
            });
        } else if (FakeHuaweiDimLocator.isFakeHuawei() && FakeHuaweiDimLocator.isSdkSupported()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FakeHuaweiDimLocator.requestApproximatePermission();
                }
            });
        }

        // These callbacks exist before any register call, so the register methods can hand them
        // straight to the system. They route through the same notify and dispatch methods that the
        // legacy listeners use.
        gnssStatusCallback = new GnssStatus.Callback() {
            @Override
            public void onStarted() {
                notifySatelliteStarted();
            }

            @Override
            public void onStopped() {
                notifySatelliteStopped();
            }

            @Override
            public void onFirstFix(int ttffMillis) {
                notifyFirstFix(ttffMillis);
            }

            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                // Converting and averaging happen in dispatchSatelliteStatus, which drops empty
                // statuses.
                dispatchSatelliteStatus(status);
            }
        };

        nmeaMessageListener = new OnNmeaMessageListener() {

            @Override
            public void onNmeaMessage(String message, long timestamp) {
                // The modern callback delivers the message before the timestamp; dispatchNmea
                // takes them the other way round.
                dispatchNmea(timestamp, message);
            }
        };

        measurementsCallback = new GnssMeasurementsEvent.Callback() {
            @SuppressWarnings("Convert2streamapi")
            @Override
            public void onGnssMeasurementsReceived(GnssMeasurementsEvent eventArgs) {

                // Measurements and clock are both converted before the listener sees them. A
                // conversion error yields a partial list or a sparse clock, not an exception here.
                if (eventArgs != null && measurementListener != null) {
                    List<AmapGnssMeasurement> measurements = convertMeasurements(eventArgs.getMeasurements());
                    AmapGnssClock amapClock = convertClock(eventArgs.getClock());
                    measurementListener.onGnssMeasurementsReceived(measurements, amapClock);
                    IcecreamHostUtils.sendSignal(8, amapClock, measurements);
                }
            }

            @Override
            public void onStatusChanged(int status) {
                // Status changes are forwarded even when no measurement event has arrived yet, as
                // long as a listener is stored.
                if (measurementListener != null) {
                    measurementListener.onStatusChanged(status);
                }
            }
        };

        navigationCallback = new GnssNavigationMessage.Callback() {
            @Override
            public void onGnssNavigationMessageReceived(GnssNavigationMessage event) {
                // A null message, or no stored listener, means the event is dropped without
                // conversion.
                if (event != null && navigationListener != null) {
                    navigationListener.onGnssNavigationMessageReceived(convertNavigation(event));
                }
            }

            @Override
            public void onStatusChanged(int status) {
                if (navigationListener != null) {
                    navigationListener.onStatusChanged(status);
                }
            }
        };

        // The current field value 0 is the fallback, so alignment stays off when the cloud has no
        // 'timeAlign' entry.
        alignThreshold = AmapCloudManager.getInstance().getCloud("timeAlign", alignThreshold);
        scene = AmapCloudManager.getInstance().getCloud("sysrecscene", "");
        // Any value other than 1 turns off extras capture; 1 is the default.
        extrasEnabled = AmapCloudManager.getInstance().getCloud("locExtras", 1) == 1;
    }

    @Override
    public boolean addNmeaListener(AmapNmeaListener listener, AmapLooper looper) {
        // Fine location is required. Without it the listener is not stored and false is returned.
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ALLog.w("sysgnssprd", "addNmeaListener: no loc permission");
            return false;
        }
        // Stored before registering so the first sentence can be forwarded. It stays stored even
        // when registration fails.
        nmeaListener = listener;

        if (nmeaMessageListener != null) {
            try {
                // Returns the system's own result, with sentences delivered on the shared handler.
                // An exception is logged and reported as false.
                return SystemLocationManagerProvider.getLocationManager().addNmeaListener(nmeaMessageListener, handler);
            } catch (Exception e) {
                ALLog.w("sysgnssprd", "", e);
            }
            return false;
        }
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean isGnssEnable() {
        // Any exception is logged at debug level and treated as disabled.
        try {
            return SystemLocationManagerProvider.getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            ALLog.d(e);
        }
        return false;
    }

    @Override
    public boolean isNetworkLocationBySystemEnable() {
        // Same handling as isGnssEnable, but for the network provider.
        try {
            return SystemLocationManagerProvider.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            ALLog.d(e);
        }
        return false;
    }

    @Override
    public boolean isOnGnssRequest() {
        return gnssRequested;
    }

    /**
     * Shared entry point for the legacy GpsStatus listener and GnssStatus.Callback. It and the
     * next two notify methods do nothing when no satellite listener is stored.
     */
    @SuppressWarnings("deprecation")
    void notifySatelliteStarted() {
        if (satelliteStatusListener != null) {
            satelliteStatusListener.onStarted();
        }
    }

    void notifySatelliteStopped() {
        if (satelliteStatusListener != null) {
            satelliteStatusListener.onStopped();
        }
    }

    @SuppressWarnings("deprecation")
    void notifyFirstFix(int ttffMillis) {
        if (satelliteStatusListener != null) {
            satelliteStatusListener.onFirstFix(ttffMillis);
        }
    }

    @SuppressWarnings("deprecation")
    private void notifySatelliteChanged(int totalCount, float meanCn0DbHz, List<AmapSatellite> satellites) {
        if (satelliteStatusListener != null) {
            satelliteStatusListener.onSatelliteChanged(totalCount, meanCn0DbHz, satellites);
            IcecreamHostUtils.sendSignal(16, totalCount, meanCn0DbHz, satellites);
        }
    }

    /**
     * Shared sink for both NMEA listener styles, so sentences reach nmeaListener the same way
     * whichever one the system calls.
     */
    void dispatchNmea(long timestamp, String message) {
        if (nmeaListener != null) {
            nmeaListener.onNmeaReceived(timestamp, message);
        }
    }

    @Override
    public void onListenChanged() {
        // Repeats the constructor's single vendor refresh, posted to the handler so it runs
        // asynchronously to the caller.
        if (ManuUtil.isXiamo() && XiaomiDimLocator.isSupported()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    XiaomiDimLocator.refreshDimState();
                }
            });
        } else if (ManuUtil.isVivo() && VivoFuzzyLocationChecker.isAvailable()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    VivoFuzzyLocationChecker.refreshFuzzyState();
                }
            });
        } else if (ManuUtil.isHuawei() && HuaweiGnssHelper.isAvailable()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiGnssHelper.refreshState();
                }
            });
        } else if (FakeHuaweiDimLocator.isFakeHuawei() && FakeHuaweiDimLocator.isSdkSupported()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FakeHuaweiDimLocator.requestApproximatePermission();
                }
            });
        }
    }

    @Override
    public boolean registerGnssMeasurementsCallback(AmapGnssMeasurementListener listener, AmapLooper looper) {
        // Fine location is required; without it nothing is stored or registered.
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ALLog.w("sysgnssprd", "registerGnssMeasurementsCallback: no loc permission");
            return false;
        }
        measurementListener = listener;

        // Needs an SDK level above N, meaning API 25 or later. On older systems the listener is
        // still stored but false is returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && measurementsCallback != null) {
            try {
                boolean res = false;
                // Full-tracking registration needs API 31 (S) and the cloud switch
                // 'gnss_full_tracking'. It delivers on CellExecutors' executor instead of the
                // shared handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && AmapCloudManager.getInstance().getCloud("gnss_full_tracking", false)) {
                    GnssTrackingHelper.init();
                    res = SystemLocationManagerProvider.getLocationManager().registerGnssMeasurementsCallback(
                            GnssRequestFactory.newBuilder().setFullTracking(true).build(),
                            CellExecutors.getExecutor(),
                            measurementsCallback);
                    // In this branch measurementsRegistered is set only after the call returns; in
                    // the other branch it is set before the call. resetGnssRequest reads it.
                    measurementsRegistered = true;
                    ALLog.i("sysgnssprd", "request rgm full");
                } else {
                    measurementsRegistered = true;
                    res = SystemLocationManagerProvider.getLocationManager().registerGnssMeasurementsCallback(measurementsCallback, handler);
                    ALLog.i("sysgnssprd", "request rgm");
                }
                // The system's result is returned as is. An exception is logged and the method
                // falls through to false.
                return res;
            } catch (Exception e) {
                ALLog.w("sysgnssprd", "", e);
            }
        }
        return false;
    }

    @Override
    public boolean registerGnssNavigationMessageCallback(AmapGnssNavigationListener listener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ALLog.w("sysgnssprd", "registerGnssNavigationMessageCallback: no loc permission");
            return false;
        }
        navigationListener = listener;

        // Same API gate as measurements. Messages arrive on the shared handler, and the system's
        // result is returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && navigationCallback != null) {
            try {
                return SystemLocationManagerProvider.getLocationManager().registerGnssNavigationMessageCallback(navigationCallback, handler);
            } catch (Exception e) {
                ALLog.w("sysgnssprd", "", e);
            }
        }
        return false;
    }

    @Override
    public boolean registerSatelliteStatusCallback(AmapSatelliteStatusListener satelliteStatusListener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ALLog.w("sysgnssprd", "registerSatelliteStatusCallback: no loc permission");
            return false;
        }
        // Stored before registering, so it is in place when the first status event arrives.
        this.satelliteStatusListener = satelliteStatusListener;

        try {
            if (gnssStatusCallback != null) {
                //异步线程
                Looper workerLooper = CellExecutors.getLooper(AmapContext.getWorkLooper());
                Handler gnssHandler = new Handler(workerLooper != null ? workerLooper : Looper.getMainLooper());
                return SystemLocationManagerProvider.getLocationManager().registerGnssStatusCallback(gnssStatusCallback, gnssHandler);
            }
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "", e);
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean removeGnssUpdates(AmapLocationListener listener) {
        try {
            // Removes the single system GPS listener whichever listener is passed. The argument
            // only supplies the min time and distance for the report.
            SystemLocationManagerProvider.getLocationManager().removeUpdates(gnssLocationListener);
            UpTunnel.reportEvent(110143, ("system gps remove:" + listener.getMinTime()
                    + "," + listener.getMinDistance()).getBytes());
            // Cleared only when both removal and report complete. On an exception the flag keeps
            // its previous value and false is returned.
            gnssRequested = false;
            return true;
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "system gps remove error", e);
        }
        return false;
    }

    @Override
    public boolean removeNmeaListener(AmapNmeaListener listener) {
        // Always reports success. A system error is only logged, and nmeaListener stays stored.
        if (nmeaMessageListener != null) {
            try {
                SystemLocationManagerProvider.getLocationManager().removeNmeaListener(nmeaMessageListener);
            } catch (Exception e) {
                ALLog.w("sysgnssprd", "", e);
            }
        }
        return true;
    }

    @Override
    public boolean removePassiveUpdates(AmapLocationListener listener) {
        try {
            // Removes the shared passive callback. The report payload '2' pairs with the '1' sent
            // when the request is made.
            SystemLocationManagerProvider.getLocationManager().removeUpdates(passiveLocationListener);
            UpTunnel.reportEvent(110144, "2".getBytes());
            return true;
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "", e);
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean requestGnssUpdates(AmapLocationListener listener, AmapLooper looper) {
        // Either fine or coarse permission is accepted here, while the register methods require
        // fine.
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ALLog.w("sysgnssprd", "requestGnssUpdates: no loc permission");
            return false;
        }
        // Stored before the request so the first fix can be forwarded. It also stays set if the
        // request fails.
        gnssListener = listener;
        try {
            // Updates run on the looper resolved from the caller's looper, not on the shared
            // handler; the main looper is the fallback.
            Looper workerLooper = CellExecutors.getLooper(looper);
            // Min time and distance come from the listener, with the distance narrowed to float as
            // the platform call takes it.
            SystemLocationManagerProvider.getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    listener.getMinTime(), (float) listener.getMinDistance(), gnssLocationListener,
                    workerLooper != null ? workerLooper : Looper.getMainLooper());
            UpTunnel.reportEvent(110143, ("system gps request:"
                    + listener.getMinTime() + "," + listener.getMinDistance()).getBytes());
            // Set only after both the request and its report succeed.
            gnssRequested = true;
            return true;
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "system gps request error", e);
        }
        return false;
    }

    @Override
    public boolean requestPassiveUpdates(AmapLocationListener listener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ALLog.w("sysgnssprd", "requestPassiveUpdates: no loc permission");
            return false;
        }
        passiveListener = listener;
        try {
            // Resolved the same way as for GPS updates, from the caller's looper with the main
            // looper as fallback.
            Looper workerLooper = CellExecutors.getLooper(looper);
            // The passive provider does not start positioning by itself. It only receives fixes
            // that are produced anyway, and the callback keeps the GPS ones.
            SystemLocationManagerProvider.getLocationManager().requestLocationUpdates(LocationManager.PASSIVE_PROVIDER,
                    listener.getMinTime(), (float) listener.getMinDistance(), passiveLocationListener,
                    workerLooper != null ? workerLooper : Looper.getMainLooper());
            UpTunnel.reportEvent(110144, "1".getBytes());
            return true;
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "", e);
        }
        return false;
    }

    @Override
    public void resetGnssRequest() {
        // Removes and then re-creates GPS updates and measurement registration using the stored
        // listeners. Re-creation uses the work looper even if the original request used another
        // looper.
        removeGnssUpdates(gnssListener);
        // Read before unregistering because unregisterGnssMeasurementsCallback clears the flag.
        // Without this copy, measurements would never be registered again.
        boolean measurementsRequested = measurementsRegistered;
        unregisterGnssMeasurementsCallback(measurementListener);
        // removeGnssUpdates leaves gnssListener set, so updates are requested again whenever a GPS
        // listener was ever stored.
        if (gnssListener != null) {
            requestGnssUpdates(gnssListener, AmapContext.getWorkLooper());
        }
        if (measurementsRequested && measurementListener != null) {
            registerGnssMeasurementsCallback(measurementListener, AmapContext.getWorkLooper());
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean unregisterSatelliteStatusCallback(AmapSatelliteStatusListener satelliteStatusListener) {
        // Always returns true. The passed listener is ignored, and satelliteStatusListener remains
        // stored.
        try {
            if (gnssStatusCallback != null) {
                SystemLocationManagerProvider.getLocationManager().unregisterGnssStatusCallback(gnssStatusCallback);
            }
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "", e);
        }
        return true;
    }

    @Override
    public boolean unregisterGnssMeasurementsCallback(AmapGnssMeasurementListener listener) {
        // Cleared before the SDK check, so the flag is false afterwards on every path, even when
        // unregistering throws.
        measurementsRegistered = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && measurementsCallback != null) {
            try {
                SystemLocationManagerProvider.getLocationManager().unregisterGnssMeasurementsCallback(measurementsCallback);
                ALLog.i("sysgnssprd", "remove rgm");
            } catch (Exception e) {
                ALLog.w("sysgnssprd", "", e);
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean unregisterGnssNavigationMessageCallback(AmapGnssNavigationListener listener) {
        // Always returns true. A system error is only logged, and navigationListener remains
        // stored.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && navigationCallback != null) {
            try {
                SystemLocationManagerProvider.getLocationManager().unregisterGnssNavigationMessageCallback(navigationCallback);
            } catch (Exception e) {
                ALLog.w("sysgnssprd", "", e);
            }
            return true;
        }
        return true;
    }

    @Override
    public void setFilterGps(boolean isFilter) {
        this.filterGps = isFilter;
        ALLog.d("sysgnssprd", "filter gps:" + filterGps);
    }

    /**
     * Aggregates legacy GpsSatellite entries. Each non-null entry becomes a bean with
     * constellation 0 and no carrier data. The fix count covers used-in-fix satellites, and the
     * mean SNR covers only positive readings.
     */
    void dispatchGpsSatellites(Iterable<GpsSatellite> satellites) {
        if (satellites == null) {
            return;
        }
        // Any exception while reading satellites is logged, and the listener gets no update for
        // this batch.
        try {

            List<AmapSatellite> list = new ArrayList<>();
            Iterator<GpsSatellite> iterator = satellites.iterator();
            int count = 0;
            float meanCn0 = 0;
            int totalCount = 0;
            while (iterator.hasNext()) {
                GpsSatellite satellite = iterator.next();
                if (satellite == null) {
                    continue;
                }
                list.add(new AmapSatellite(0, satellite.getPrn(), satellite.getSnr(),
                        satellite.usedInFix(), satellite.getElevation(), satellite.getAzimuth(),
                        satellite.hasEphemeris(), satellite.hasAlmanac(), false, 0));
                if (satellite.usedInFix()) {
                    totalCount++;
                }
                if (satellite.getSnr() > 0) {
                    meanCn0 += satellite.getSnr();
                    count++;
                }
            }
            // Example: SNRs 30, 0 and 42 give count 2 and a mean of 36. If no SNR is positive, the
            // sum stays 0 and is passed on as is, with no division by zero.
            meanCn0 = count == 0 ? meanCn0 : meanCn0 / count;

            // Unlike dispatchSatelliteStatus, an empty iterable still notifies, with zero counts
            // and an empty list.
            notifySatelliteChanged(totalCount, meanCn0, list);
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "", e);
        }
    }

    private void dispatchSatelliteStatus(GnssStatus satelliteStatus) {
        try {
            if (satelliteStatus == null) {
                return;
            }
            // A status with no satellites is dropped without notifying the listener.
            int count = satelliteStatus.getSatelliteCount();
            if (count == 0) {
                return;
            }
            float meanCn0 = 0;
            int cn0Count = 0;
            int totalCount = 0;
            List<AmapSatellite> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                float carrier = 0;
                boolean hasCarrier = false;
                // Carrier frequency needs API 26 (O). Earlier systems report hasCarrier false and
                // 0 Hz.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    hasCarrier = satelliteStatus.hasCarrierFrequencyHz(i);
                    carrier = satelliteStatus.getCarrierFrequencyHz(i);
                }
                list.add(new AmapSatellite(satelliteStatus.getConstellationType(i),
                        satelliteStatus.getSvid(i), satelliteStatus.getCn0DbHz(i),
                        satelliteStatus.usedInFix(i), satelliteStatus.getElevationDegrees(i),
                        satelliteStatus.getAzimuthDegrees(i), satelliteStatus.hasEphemerisData(i),
                        satelliteStatus.hasAlmanacData(i), hasCarrier, carrier));
                // Counting follows the legacy path: used-in-fix satellites for the total, and only
                // positive C/N0 values for the mean.
                if (satelliteStatus.usedInFix(i)) {
                    ++totalCount;
                }
                if (satelliteStatus.getCn0DbHz(i) > 0) {
                    meanCn0 += satelliteStatus.getCn0DbHz(i);
                    cn0Count++;
                }
            }
            // Example: C/N0 values 25, 35 and 0 give cn0Count 2 and a mean of 30. With none
            // positive, the mean stays 0.
            meanCn0 = cn0Count == 0 ? meanCn0 : meanCn0 / cn0Count;
            notifySatelliteChanged(totalCount, meanCn0, list);
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "", e);
        }
    }

    /**
     * Copies each platform measurement into a bean. Optional values are copied only when the
     * platform reports them present and they are not NaN, and each one sets its own bit with
     * setFlag.
     */
    private List<AmapGnssMeasurement> convertMeasurements(Collection<GnssMeasurement> collection) {
        List<AmapGnssMeasurement> list = new ArrayList<>();

        // A null collection yields an empty list, never null.
        if (collection != null) {
            // The try wraps the whole loop. An error on one measurement drops it and every later
            // one, while those already converted are still returned.
            try {
                for (GnssMeasurement measurement : collection) {
                    AmapGnssMeasurement amapMeasurement = new AmapGnssMeasurement();
                    amapMeasurement.describeContents = measurement.describeContents();
                    if (measurement.getAccumulatedDeltaRangeMeters() != Double.MIN_VALUE) {
                        amapMeasurement.accumulatedDeltaRangeMeters = measurement.getAccumulatedDeltaRangeMeters();
                    }
                    amapMeasurement.accumulatedDeltaRangeState = measurement.getAccumulatedDeltaRangeState();
                    if (measurement.getAccumulatedDeltaRangeUncertaintyMeters() != Double.MIN_VALUE) {
                        amapMeasurement.accumulatedDeltaRangeUncertaintyMeters =
                                measurement.getAccumulatedDeltaRangeUncertaintyMeters();
                    }
                    // Automatic gain control level needs API 26 (O).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (measurement.hasAutomaticGainControlLevelDb()
                                && !Double.isNaN(measurement.getAutomaticGainControlLevelDb())) {
                            amapMeasurement.setFlag(8192);
                            amapMeasurement.automaticGainControlLevelDb =
                                    measurement.getAutomaticGainControlLevelDb();
                        }
                    }
                    if (measurement.hasCarrierFrequencyHz()
                            && !Float.isNaN(measurement.getCarrierFrequencyHz())) {
                        amapMeasurement.setFlag(512);
                        amapMeasurement.carrierFrequencyHz = measurement.getCarrierFrequencyHz();
                    }
                    if (measurement.hasCarrierCycles()
                            && measurement.getCarrierCycles() != Long.MIN_VALUE) {
                        amapMeasurement.setFlag(1024);
                        amapMeasurement.carrierCycles = measurement.getCarrierCycles();
                    }
                    if (measurement.hasCarrierPhase()
                            && !Double.isNaN(measurement.getCarrierPhase())) {
                        amapMeasurement.setFlag(2048);
                        amapMeasurement.carrierPhase = measurement.getCarrierPhase();
                    }
                    if (measurement.hasCarrierPhaseUncertainty()
                            && !Double.isNaN(measurement.getCarrierPhaseUncertainty())) {
                        amapMeasurement.setFlag(4096);
                        amapMeasurement.carrierPhaseUncertainty = measurement.getCarrierPhaseUncertainty();
                    }
                    if (measurement.getCn0DbHz() != Double.MIN_VALUE) {
                        amapMeasurement.cn0DbHz = measurement.getCn0DbHz();
                    }
                    // Code type needs API 29 (Q). The platform's 'UNKNOWN' is stored as '0'.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            && measurement.hasCodeType()) {
                        amapMeasurement.setFlag(16384);
                        amapMeasurement.codeType = "UNKNOWN".equals(measurement.getCodeType()) ? "0" : measurement.getCodeType();
                    }
                    amapMeasurement.constellationType = measurement.getConstellationType();
                    amapMeasurement.multipathIndicator = measurement.getMultipathIndicator();
                    if (measurement.getPseudorangeRateMetersPerSecond() != Double.MIN_VALUE) {
                        amapMeasurement.pseudorangeRateMetersPerSecond = measurement.getPseudorangeRateMetersPerSecond();
                    }
                    if (measurement.getPseudorangeRateUncertaintyMetersPerSecond() != Double.MIN_VALUE) {
                        amapMeasurement.pseudorangeRateUncertaintyMetersPerSecond =
                                measurement.getPseudorangeRateUncertaintyMetersPerSecond();
                    }
                    // Received time, its uncertainty, state, svid and time offset have no presence
                    // check and are copied as reported.
                    amapMeasurement.receivedSvTimeNanos = measurement.getReceivedSvTimeNanos();
                    amapMeasurement.receivedSvTimeUncertaintyNanos = measurement.getReceivedSvTimeUncertaintyNanos();
                    if (measurement.hasSnrInDb() && !Double.isNaN(measurement.getSnrInDb())) {
                        amapMeasurement.setFlag(1);
                        amapMeasurement.snrInDb = measurement.getSnrInDb();
                    }
                    amapMeasurement.state = measurement.getState();
                    amapMeasurement.svid = measurement.getSvid();
                    amapMeasurement.timeOffsetNanos = measurement.getTimeOffsetNanos();

                    list.add(amapMeasurement);
                }
            } catch (Throwable t) {
                ALLog.w("sysgnssprd", "", t);
            }
        }

        return list;
    }

    /**
     * A null clock, or a failure part way through, yields a bean holding only the fields set so
     * far; the result is never null.
     */
    private AmapGnssClock convertClock(GnssClock clock) {
        AmapGnssClock amapClock = new AmapGnssClock();

        try {
            int sdk = Build.VERSION.SDK_INT;
            if (clock != null) {
                amapClock.describeContents = clock.describeContents();
                if (clock.hasBiasNanos() && !Double.isNaN(clock.getBiasNanos())) {
                    amapClock.setFlag(8);
                    amapClock.biasNanos = clock.getBiasNanos();
                }
                if (clock.hasBiasUncertaintyNanos() && !Double.isNaN(clock.getBiasUncertaintyNanos())) {
                    amapClock.setFlag(16);
                    amapClock.biasUncertaintyNanos = clock.getBiasUncertaintyNanos();
                }
                if (clock.hasDriftNanosPerSecond() && !Double.isNaN(clock.getDriftNanosPerSecond())) {
                    amapClock.setFlag(32);
                    amapClock.driftNanosPerSecond = clock.getDriftNanosPerSecond();
                }
                if (clock.hasDriftUncertaintyNanosPerSecond()
                        && !Double.isNaN(clock.getDriftUncertaintyNanosPerSecond())) {
                    amapClock.setFlag(64);
                    amapClock.driftUncertaintyNanosPerSecond = clock.getDriftUncertaintyNanosPerSecond();
                }
                // Elapsed-realtime uncertainty needs API 29 (Q) and must also be non-NaN.
                if (sdk >= Build.VERSION_CODES.Q
                        && clock.hasElapsedRealtimeUncertaintyNanos()
                        && !Double.isNaN(clock.getElapsedRealtimeUncertaintyNanos())) {
                    amapClock.setFlag(256);
                    amapClock.elapsedRealtimeUncertaintyNanos = clock.getElapsedRealtimeUncertaintyNanos();
                }
                // 29 is the same Q level, written as a number. This value has no NaN check.
                if (sdk >= 29 && clock.hasElapsedRealtimeNanos()) {
                    amapClock.setFlag(128);
                    amapClock.elapsedRealtimeNanos = clock.getElapsedRealtimeNanos();
                }
                // fullBiasNanos and leapSecond are copied only when present and not equal to their
                // type's MIN_VALUE.
                if (clock.hasFullBiasNanos() && clock.getFullBiasNanos() != Long.MIN_VALUE) {
                    amapClock.setFlag(4);
                    amapClock.fullBiasNanos = clock.getFullBiasNanos();
                }
                // The discontinuity count and timeNanos have no presence check and are copied
                // unconditionally.
                amapClock.hardwareClockDiscontinuityCount = clock.getHardwareClockDiscontinuityCount();
                if (clock.hasLeapSecond() && clock.getLeapSecond() != Integer.MIN_VALUE) {
                    amapClock.setFlag(1);
                    amapClock.leapSecond = clock.getLeapSecond();
                }
                amapClock.timeNanos = clock.getTimeNanos();
                if (clock.hasTimeUncertaintyNanos() && !Double.isNaN(clock.getTimeUncertaintyNanos())) {
                    amapClock.setFlag(2);
                    amapClock.timeUncertaintyNanos = clock.getTimeUncertaintyNanos();
                }
            }
        } catch (Throwable t) {
            ALLog.w("sysgnssprd", "", t);
        }
        return amapClock;
    }

    /**
     * Copies the six navigation fields, including the raw data from getData. A null message or a
     * failure gives an empty bean.
     */
    private AmapGnssNavigation convertNavigation(GnssNavigationMessage message) {
        AmapGnssNavigation amapNavigation = new AmapGnssNavigation();

        try {
            if (message != null) {
                amapNavigation.data = message.getData();
                amapNavigation.messageId = message.getMessageId();
                amapNavigation.status = message.getStatus();
                amapNavigation.submessageId = message.getSubmessageId();
                amapNavigation.svid = message.getSvid();
                amapNavigation.type = message.getType();
            }
        } catch (Throwable t) {
            ALLog.w("sysgnssprd", "", t);
        }
        return amapNavigation;
    }

    private AmapLocation convertLocation(Location location) {
        // Always returns a location bean. The outer catch means a failure leaves it with whatever
        // fields were set before.
        AmapLocation amapLocation = new AmapLocation(LocationManager.GPS_PROVIDER, 0, -999);
        try {
            amapLocation.setLatitude(location.getLatitude());
            amapLocation.setLongitude(location.getLongitude());
            amapLocation.setLocationUtcTime(location.getTime());
            // The tick time starts as the fix's elapsed-realtime nanos and may be replaced by
            // alignment below.
            amapLocation.setLocationTickTime(location.getElapsedRealtimeNanos());
            // elapsedTime is in ms. Example with threshold 5: now 100000 ms and fix tick 93000 ms
            // give a 7000 ms gap, 7 s after integer division, so the tick becomes 100000 × 10^6
            // ns. A 5999 ms gap counts as only 5 s. Threshold -1 always aligns and 0 never does.
            long elapsedTime = AmapContext.getPlatformStatus().getElapsedRealtime();
            //超过时间差阈值
            //或每次都纠正
            if ((alignThreshold > 0 || alignThreshold == -1)
                    && (Math.abs(elapsedTime - location.getElapsedRealtimeNanos() / 1000000L)) / 1000 >= alignThreshold) {
                amapLocation.setLocationTickTime(elapsedTime * 1000000L);
            }
            // Records the elapsed ms at conversion time, whether or not the tick was aligned.
            amapLocation.putOptAttr("gnss_first_rec_time", elapsedTime);
            amapLocation.setAltitude(location.getAltitude());
            amapLocation.setAccuracy(location.getAccuracy());
            // In vendor dim or fuzzy modes, the vendor helper's accuracy replaces the fix's
            // accuracy. The two checks are independent of each other.
            if (ManuUtil.isXiamo() && XiaomiDimLocator.isDimEnabled()) {
                amapLocation.setAccuracy(XiaomiDimLocator.getDimAccuracy());
            }
            if (ManuUtil.isVivo() && VivoFuzzyLocationChecker.isFuzzyEnabled()) {
                amapLocation.setAccuracy(VivoFuzzyLocationChecker.parseAccuracy(location.getExtras()));
            }
            amapLocation.setBearing(location.getBearing());
            amapLocation.setSpeed(location.getSpeed());

            // Bearing, speed and vertical accuracy exist only from API 26 (O).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                amapLocation.setBearingAccuracyDegrees(location.getBearingAccuracyDegrees());
                amapLocation.setSpeedAccuracyMetersPerSecond(location.getSpeedAccuracyMetersPerSecond());
                amapLocation.setVerticalAccuracyMeters(location.getVerticalAccuracyMeters());
            }

            Bundle bundle = location.getExtras();
            if (bundle != null) {
                // A failure while reading extras is logged and skips only the rest of the extras
                // work; mock detection afterwards still runs.
                try {
                    // Satellite count comes from the extras key 'satellites', is 0 when the key is
                    // absent, and is stored as a byte.
                    amapLocation.putOptAttr("satelliteCount", (byte) bundle.getInt("satellites", 0));
                    if (ManuUtil.isHuawei() || ManuUtil.isHonor()) {
                        // sub type derived from the vendor's location source type
                        int sourceType = bundle.getInt("SourceType", -1);
                        // Example: sourceType 128 gives 768. sourceType 6, with the 2-bit set and
                        // the 1-bit clear, gives 770. 3, or the absent default -1, leaves the sub
                        // type unchanged.
                        if (sourceType == 128) {
                            amapLocation.setSubType(768);
                        } else if ((sourceType & 2) == 2 && (sourceType & 1) != 1) {
                            amapLocation.setSubType(770);
                        }
                    }

                    if (extrasEnabled) {
                        StringBuilder extrasBuilder = new StringBuilder();
                        // Keys only, without values, each written as 'oe_<key>#'. Keys satellites
                        // and foo give 'oe_satellites#oe_foo#'. The result is cut to its first
                        // 1000 characters, and an empty bundle stores nothing.
                        for (String key : bundle.keySet()) {
                            extrasBuilder.append("oe_").append(key).append("#");
                        }
                        String extras = extrasBuilder.toString();
                        //裁剪
                        if (!TextUtils.isEmpty(extras)) {
                            if (extras.length() > 1000) {
                                extras = extras.substring(0, 1000);
                            }
                            amapLocation.putOptAttr("extrasKeys", extras);
                        }
                    }

                } catch (Exception e) {
                    ALLog.w("sysgnssprd", "", e);
                }
            }
            //记录是否模拟
            amapLocation.setDiagnosisType(LocationMockDetector.isMock(location) ? 1 : 0);
        } catch (Throwable t) {
            ALLog.w("sysgnssprd", "", t);
        }

        return amapLocation;
    }

    /**
     * This accessor and the next three return constants: 0, null, an empty array and null. Callers
     * must handle null from getAmapMeasurements and getAmapSatellites.
     */
    @Override
    public int getCn0Count(int type, int cn0Threshold) {
        return 0;
    }

    @Override
    public Object[] getAmapMeasurements() {
        return null;
    }

    @Override
    public String[] getGGA(long tick) {
        return new String[0];
    }

    @Override
    public List<AmapSatellite> getAmapSatellites() {
        return null;
    }

    @Override
    public String getGnssUpdatesSystemListenerId() {
        // Class name, '@' and the decimal identity hash of the system GPS listener.
        // Object.toString would use hex instead.
        return new StringBuilder(gnssLocationListener.getClass().getName())
                .append("@")
                .append(System.identityHashCode(gnssLocationListener)).toString();
    }

    @Override
    public int getGnssUpdatesSystemListenerIdentityHashCode() {
        // Stays the same for this manager, since gnssLocationListener is created once and not
        // reassigned here.
        return System.identityHashCode(gnssLocationListener);
    }

    /**
     * Set by registerGnssMeasurementsCallback and cleared by unregisterGnssMeasurementsCallback.
     * resetGnssRequest reads it to decide whether to register measurements again.
     */
    private boolean measurementsRegistered;
}
