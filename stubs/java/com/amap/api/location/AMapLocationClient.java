/*
 * Stand-in for the map vendor's location SDK (not served by a registry). Locates once through
 * Android's LocationManager (GPS when enabled, else the network provider) and turns coordinates
 * into an address with Android's Geocoder. Like the real SDK it refuses to run before the privacy
 * notice was shown and agreed to; error codes are this stand-in's own.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AMapLocationClient {
    public static final int ERROR_PRIVACY_NOT_AGREED = 1;
    public static final int ERROR_NO_PERMISSION = 2;
    public static final int ERROR_NO_PROVIDER = 3;
    public static final int ERROR_TIMEOUT = 4;
    public static final int ERROR_GEOCODER = 5;

    private static final ExecutorService GEOCODER_EXECUTOR = Executors.newSingleThreadExecutor();
    private static volatile boolean privacyShown;
    private static volatile boolean privacyAgreed;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener locationListener;
    private AMapLocationListener reGeoListener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private LocationListener systemListener;
    private Runnable timeout;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean shown, boolean containsPrivacy) {
        privacyShown = shown && containsPrivacy;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.locationListener = listener;
    }

    /** Stops delivering to the listener if it is the one set (the SDK's pair of setLocationListener). */
    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.locationListener == listener) {
            this.locationListener = null;
        }
    }

    public void setReGeoLocationCallback(AMapLocationListener listener) {
        this.reGeoListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        if (!privacyShown || !privacyAgreed) {
            deliver(locationListener, AMapLocation.error(ERROR_PRIVACY_NOT_AGREED, "privacy not agreed", null));
            return;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(locationListener, AMapLocation.error(ERROR_NO_PERMISSION, "location permission missing", null));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager == null ? null : pickProvider(manager);
        if (provider == null) {
            deliver(locationListener, AMapLocation.error(ERROR_NO_PROVIDER, "no location provider enabled", null));
            return;
        }
        try {
            if (option.locationCacheEnable && !option.onceLocationLatest) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    resolve(last, AMapLocation.LOCATION_TYPE_CACHE);
                    return;
                }
            }
            stopUpdates();
            systemListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!option.mockEnable && location.isFromMockProvider()) {
                        return;
                    }
                    if (option.onceLocation) {
                        stopUpdates();
                    }
                    resolve(location, AMapLocation.LOCATION_TYPE_FIX);
                }
            };
            // Fixes come straight from Android's chosen provider, so their coordinates are WGS-84
            // as the platform reports them, unlike the vendor's SDK, which also locates through
            // its own network positioning and reports GCJ-02 coordinates for points in mainland
            // China.
            manager.requestLocationUpdates(provider, option.onceLocation ? 0L : option.interval, 0f, systemListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            deliver(locationListener, AMapLocation.error(ERROR_NO_PERMISSION, "location permission missing", e.getMessage()));
            return;
        }
        timeout = () -> {
            stopUpdates();
            deliver(locationListener, AMapLocation.error(ERROR_TIMEOUT, "location timed out", provider));
        };
        // In this stub httpTimeOut bounds the whole wait for a fix, after which an ERROR_TIMEOUT
        // result is posted; in the vendor's SDK that option is the timeout of its network request.
        mainHandler.postDelayed(timeout, option.httpTimeOut);
    }

    public void stopLocation() {
        stopUpdates();
    }

    public void onDestroy() {
        stopUpdates();
        destroyed = true;
        locationListener = null;
        reGeoListener = null;
    }

    /** Looks the address of the given coordinates up again and hands it to the re-geocode callback. */
    public void getReGeoLocation(AMapLocation coordinate) {
        if (destroyed || coordinate == null) {
            return;
        }
        GEOCODER_EXECUTOR.execute(() -> {
            AMapLocation result = new AMapLocation();
            result.latitude = coordinate.latitude;
            result.longitude = coordinate.longitude;
            result.accuracy = coordinate.accuracy;
            result.locationType = coordinate.locationType;
            result.provider = coordinate.provider;
            result.speed = coordinate.speed;
            result.bearing = coordinate.bearing;
            result.extras = coordinate.extras;
            if (!fillAddress(result)) {
                result = AMapLocation.error(ERROR_GEOCODER, "reverse geocode failed", null);
            }
            deliver(reGeoListener, result);
        });
    }

    private String pickProvider(LocationManager manager) {
        if (option.locationMode == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
    }

    private void resolve(Location location, int type) {
        if (timeout != null && option.onceLocation) {
            mainHandler.removeCallbacks(timeout);
            timeout = null;
        }
        AMapLocation result = new AMapLocation();
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        result.accuracy = location.getAccuracy();
        result.locationType = type;
        result.provider = location.getProvider();
        result.speed = location.getSpeed();
        result.bearing = location.getBearing();
        result.extras = location.getExtras();
        if (!option.needAddress) {
            deliver(locationListener, result);
            return;
        }
        // An address that cannot be found leaves the coordinates alone; callers ask again.
        GEOCODER_EXECUTOR.execute(() -> {
            fillAddress(result);
            deliver(locationListener, result);
        });
    }

    private boolean fillAddress(AMapLocation target) {
        if (!Geocoder.isPresent()) {
            return false;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(target.latitude, target.longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return false;
            }
            Address address = addresses.get(0);
            target.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            target.poiName = address.getFeatureName();
            target.district = address.getSubLocality();
            target.country = address.getCountryName();
            target.province = address.getAdminArea();
            target.city = address.getLocality();
            return target.address != null;
        } catch (Exception e) {
            target.locationDetail = e.getMessage();
            return false;
        }
    }

    private void stopUpdates() {
        if (timeout != null) {
            mainHandler.removeCallbacks(timeout);
            timeout = null;
        }
        if (systemListener != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(systemListener);
            }
            systemListener = null;
        }
    }

    private void deliver(AMapLocationListener listener, AMapLocation location) {
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }
}
