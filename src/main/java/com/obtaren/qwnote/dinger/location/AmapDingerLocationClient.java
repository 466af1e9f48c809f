/*
 * Gets one location fix through the AMap SDK and reports it as a DingerLocation to a
 * DingerLocationCallback. startOnceLocation and cancel post their work to the main looper.
 * Starting drops any earlier request and records the new client and callback under lock. The first
 * result succeeds at once if it already makes a valid DingerLocation. If its coordinates are
 * finite but it does not, the coordinates are kept and a reverse geocode is requested under a
 * 20-second main-thread timeout. Every success or failure goes through takeActiveCallback, which
 * clears the shared state only while that client is still active, so results from a replaced or
 * cancelled client are dropped and each callback fires at most once.
 */
package com.obtaren.qwnote.dinger.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nDingerLocationClient.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DingerLocationClient.kt\ncom/obtaren/qwnote/dinger/location/AmapDingerLocationClient\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,273:1\n1#2:274\n766#3:275\n857#3,2:276\n*S KotlinDebug\n*F\n+ 1 DingerLocationClient.kt\ncom/obtaren/qwnote/dinger/location/AmapDingerLocationClient\n*L\n257#1:275\n257#1:276,2\n*E\n")
public final class AmapDingerLocationClient implements DingerLocationClient {

    @Deprecated
    @NonNull
    public static final String ERROR_CLIENT_INITIALIZATION = "amap_location_client_initialization_failed";

    @Deprecated
    @NonNull
    public static final String ERROR_EMPTY_RESULT = "amap_location_empty_result";

    @Deprecated
    @NonNull
    public static final String ERROR_INVALID_COORDINATES = "amap_location_invalid_coordinates";

    @Deprecated
    @NonNull
    public static final String ERROR_RE_GEO_EMPTY_ADDRESS = "amap_regeo_empty_address";

    @Deprecated
    @NonNull
    public static final String ERROR_RE_GEO_EMPTY_RESULT = "amap_regeo_empty_result";

    @Deprecated
    @NonNull
    public static final String ERROR_RE_GEO_TIMEOUT = "amap_regeo_timeout";

    @Deprecated
    public static final long LOCATION_TIMEOUT_MS = 20000;

    @Deprecated
    public static final long RE_GEO_TIMEOUT_MS = 20000;

    @Deprecated
    @NonNull
    public static final String TAG = "AmapDingerLocationClient";

    @NonNull
    private static final Companion Companion = new Companion();
    private final Context applicationContext;

    /**
     * These four fields describe the single in-flight request. They are read and written only
     * under lock, and all are null when idle. activeCoordinateResult is non-null only while a
     * reverse geocode is pending.
     */
    @Nullable
    private DingerLocationCallback activeCallback;

    @Nullable
    private AMapLocationClient activeClient;

    @Nullable
    private AMapLocation activeCoordinateResult;

    @Nullable
    private Runnable activeReGeoTimeout;

    /**
     * Start, cancel and the reverse-geocode timeout all run on the main looper. The SDK result
     * handlers read the shared fields directly, which is why those fields also need the lock.
     */
    @NonNull
    private final Handler mainHandler;

    @NonNull
    private final Object lock;

    public AmapDingerLocationClient(@NonNull Context context) {
        context.getClass();
        this.applicationContext = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lock = new Object();
    }

    /**
     * Joins the non-null, non-blank, distinct parts of errorInfo and locationDetail with "#", with
     * no truncation limit. For example, "net fail" with "net fail" gives "net fail", and two blank
     * parts give "".
     */
    private final String errorMessage(AMapLocation aMapLocation) {
        String errorInfo = aMapLocation.getErrorInfo();
        String locationDetail = aMapLocation.getLocationDetail();
        Iterable<?> candidates = (Iterable<?>) kotlin.collections.CollectionsKt.filterNotNull((Iterable) kotlin.collections.CollectionsKt.listOf(new String[]{errorInfo, locationDetail}));
        Collection<Object> nonBlank = new ArrayList<>();
        // keep only the non-blank parts
        for (Object candidate : candidates) {
            if (!StringsKt.isBlank((String) candidate)) {
                nonBlank.add(candidate);
            }
        }
        return kotlin.collections.CollectionsKt.joinToString((Iterable) kotlin.collections.CollectionsKt.distinct(nonBlank), "#", "", "", -1, "...", null);
    }

    /**
     * A null callback means this client is stale or already finished, so nothing happens, and the
     * client is not released here. Otherwise the client is stopped and destroyed before the
     * callback runs.
     */
    private final void finishFailure(AMapLocationClient aMapLocationClient, String str, String str2) {
        DingerLocationCallback takeActiveCallback = takeActiveCallback(aMapLocationClient);
        if (takeActiveCallback == null) {
            return;
        }
        releaseClient(aMapLocationClient);
        takeActiveCallback.onFailure(str, str2);
    }

    /**
     * This follows the same take-release-notify order as finishFailure, so a stale or repeated
     * success is ignored.
     */
    private final void finishSuccess(AMapLocationClient aMapLocationClient, DingerLocation dingerLocation) {
        DingerLocationCallback takeActiveCallback = takeActiveCallback(aMapLocationClient);
        if (takeActiveCallback == null) {
            return;
        }
        releaseClient(aMapLocationClient);
        takeActiveCallback.onSuccess(dingerLocation);
    }

    /**
     * Proceeds only if handleResult stored a coordinate fix for this still-active client. The
     * place name and address come from the reverse-geocode result, while longitude and latitude
     * come from the stored first fix.
     */
    private final void handleReGeoResult(AMapLocationClient aMapLocationClient, AMapLocation aMapLocation) {
        AMapLocation aMapLocation2;
        String poiName;
        String address;
        synchronized (this.lock) {
            aMapLocation2 = this.activeClient == aMapLocationClient ? this.activeCoordinateResult : null;
        }
        if (aMapLocation2 == null) {
            return;
        }
        if (aMapLocation == null) {
            finishFailure(aMapLocationClient, ERROR_RE_GEO_EMPTY_RESULT, "AMap reverse geocode result is empty");
            return;
        }
        if (aMapLocation.getErrorCode() != 0) {
            finishFailure(aMapLocationClient, String.valueOf(aMapLocation.getErrorCode()), errorMessage(aMapLocation));
            return;
        }
        logLocationResult("regeo", aMapLocation);
        DingerLocation dingerLocation = new DingerLocation((poiName = aMapLocation.getPoiName()) != null ? poiName : "", (address = aMapLocation.getAddress()) != null ? address : "", String.valueOf(aMapLocation2.getLongitude()), String.valueOf(aMapLocation2.getLatitude()));
        // If the combined location still fails DingerLocation's validity check, it is reported as
        // an empty-address failure.
        if (dingerLocation.isValid$qwen_note_dinger_release()) {
            finishSuccess(aMapLocationClient, dingerLocation);
        } else {
            finishFailure(aMapLocationClient, ERROR_RE_GEO_EMPTY_ADDRESS, "AMap reverse geocode address is empty");
        }
    }

    /**
     * Handles the first location result. It reports an SDK error, succeeds directly with a valid
     * location, or falls back to reverse geocoding when only the coordinates are usable.
     */
    private final void handleResult(AMapLocationClient aMapLocationClient, AMapLocation aMapLocation) {
        if (!isActive(aMapLocationClient)) {
            return;
        }
        if (aMapLocation == null) {
            finishFailure(aMapLocationClient, ERROR_EMPTY_RESULT, "AMap location result is empty");
            return;
        }
        if (aMapLocation.getErrorCode() != 0) {
            finishFailure(aMapLocationClient, String.valueOf(aMapLocation.getErrorCode()), errorMessage(aMapLocation));
            return;
        }
        logLocationResult("location", aMapLocation);
        DingerLocation dingerLocation = toDingerLocation(aMapLocation);
        if (dingerLocation.isValid$qwen_note_dinger_release()) {
            finishSuccess(aMapLocationClient, dingerLocation);
            return;
        }
        // NaN or infinite coordinates cannot be reverse geocoded, so they fail here instead.
        if (!hasValidCoordinates(aMapLocation)) {
            finishFailure(aMapLocationClient, ERROR_INVALID_COORDINATES, "AMap location coordinates are invalid");
            return;
        }
        boolean z;
        synchronized (this.lock) {
            // This is true only while the client is still active and no fix has been stored yet,
            // so a second location result cannot start a second reverse geocode.
            z = (this.activeClient != aMapLocationClient || this.activeCallback == null || this.activeCoordinateResult != null) ? false : true;
            if (z) {
                this.activeCoordinateResult = aMapLocation;
            }
        }
        if (z) {
            DingerTraceUtils.i(TAG, "[location] request regeo");
            Runnable runnable = () -> onReGeoTimeout$lambda$7(this, aMapLocationClient);
            // The timeout is stored only if the request is still active. If it finished between
            // the two locks, the runnable is posted anyway, and when it fires finishFailure finds
            // no matching active client and does nothing.
            synchronized (this.lock) {
                if (this.activeClient == aMapLocationClient && this.activeCallback != null) {
                    this.activeReGeoTimeout = runnable;
                }
            }
            // 20000 ms matches RE_GEO_TIMEOUT_MS. The timeout is posted before the geocode
            // request, so a callback arriving immediately can still remove it.
            this.mainHandler.postDelayed(runnable, 20000L);
            aMapLocationClient.getReGeoLocation(aMapLocation);
        }
    }

    /**
     * This checks only that the numbers are finite, so a fix at 0.0, 0.0 counts as valid here.
     */
    private final boolean hasValidCoordinates(AMapLocation aMapLocation) {
        double longitude = aMapLocation.getLongitude();
        if (Double.isInfinite(longitude) || Double.isNaN(longitude)) {
            return false;
        }
        double latitude = aMapLocation.getLatitude();
        return (Double.isInfinite(latitude) || Double.isNaN(latitude)) ? false : true;
    }

    private final boolean isActive(AMapLocationClient aMapLocationClient) {
        boolean z;
        synchronized (this.lock) {
            z = this.activeClient == aMapLocationClient && this.activeCallback != null;
        }
        return z;
    }

    /**
     * Logs the location type, the accuracy, and whether the poi, address and district are present,
     * but not their values.
     */
    private final void logLocationResult(String str, AMapLocation aMapLocation) {
        String poiName = aMapLocation.getPoiName();
        boolean z = poiName != null && !StringsKt.isBlank(poiName);
        String address = aMapLocation.getAddress();
        boolean z2 = address != null && !StringsKt.isBlank(address);
        String district = aMapLocation.getDistrict();
        DingerTraceUtils.i(TAG, "[location] " + str + " success type=" + aMapLocation.getLocationType() + " poi=" + z + " address=" + z2 + " district=" + (district != null && !StringsKt.isBlank(district)) + " accuracy=" + aMapLocation.getAccuracy());
    }

    /**
     * Clears all request state without invoking the callback, so a cancelled or replaced request
     * never hears back. The timeout removal and the client teardown happen outside the lock.
     */
    private final void releaseActiveClient() {
        Runnable runnable;
        AMapLocationClient aMapLocationClient;
        synchronized (this.lock) {
            aMapLocationClient = this.activeClient;
            runnable = this.activeReGeoTimeout;
            this.activeCallback = null;
            this.activeCoordinateResult = null;
            this.activeReGeoTimeout = null;
            this.activeClient = null;
        }
        if (runnable != null) {
            this.mainHandler.removeCallbacks(runnable);
        }
        if (aMapLocationClient != null) {
            releaseClient(aMapLocationClient);
        }
    }

    private final void releaseClient(AMapLocationClient aMapLocationClient) {
        aMapLocationClient.stopLocation();
        aMapLocationClient.onDestroy();
    }

    /**
     * Atomically takes the callback and clears all state if this client is still the active one.
     * It returns null otherwise, and cancels any pending reverse-geocode timeout.
     */
    private final DingerLocationCallback takeActiveCallback(AMapLocationClient aMapLocationClient) {
        DingerLocationCallback dingerLocationCallback;
        Runnable runnable;
        synchronized (this.lock) {
            if (this.activeClient != aMapLocationClient) {
                dingerLocationCallback = null;
                runnable = null;
            } else {
                DingerLocationCallback dingerLocationCallback2 = this.activeCallback;
                Runnable runnable2 = this.activeReGeoTimeout;
                this.activeClient = null;
                this.activeCoordinateResult = null;
                this.activeReGeoTimeout = null;
                this.activeCallback = null;
                dingerLocationCallback = dingerLocationCallback2;
                runnable = runnable2;
            }
        }
        if (runnable != null) {
            this.mainHandler.removeCallbacks(runnable);
        }
        return dingerLocationCallback;
    }

    /**
     * A null poi or address becomes "", and the coordinates become decimal strings, for example a
     * longitude of 120.5 becomes "120.5".
     */
    private final DingerLocation toDingerLocation(AMapLocation aMapLocation) {
        String poiName = aMapLocation.getPoiName();
        String str = poiName == null ? "" : poiName;
        String address = aMapLocation.getAddress();
        return new DingerLocation(str, address == null ? "" : address, String.valueOf(aMapLocation.getLongitude()), String.valueOf(aMapLocation.getLatitude()));
    }

    /**
     * These static bridges let the SDK listeners set in startOnceLocation route results back to
     * this instance.
     */
    public static final void dispatchLocationResult(AmapDingerLocationClient amapDingerLocationClient, AMapLocationClient aMapLocationClient, AMapLocation aMapLocation) {
        amapDingerLocationClient.handleResult(aMapLocationClient, aMapLocation);
    }

    public static final void dispatchReGeoResult(AmapDingerLocationClient amapDingerLocationClient, AMapLocationClient aMapLocationClient, AMapLocation aMapLocation) {
        amapDingerLocationClient.handleReGeoResult(aMapLocationClient, aMapLocation);
    }

    /**
     * Runs on the main looper when the reverse-geocode timeout expires. It has no effect if the
     * request has already finished.
     */
    public static final void onReGeoTimeout$lambda$7(AmapDingerLocationClient amapDingerLocationClient, AMapLocationClient aMapLocationClient) {
        amapDingerLocationClient.finishFailure(aMapLocationClient, ERROR_RE_GEO_TIMEOUT, "AMap reverse geocode timed out");
    }

    /**
     * The release is posted, so it runs after any start already queued on the main looper.
     */
    @Override // com.obtaren.qwnote.dinger.location.DingerLocationClient
    public void cancel() {
        this.mainHandler.post(() -> releaseActiveClient());
    }

    /**
     * Returns at once; the request itself is set up on the main looper.
     */
    @Override // com.obtaren.qwnote.dinger.location.DingerLocationClient
    public void startOnceLocation(@NonNull final DingerLocationCallback callback) {
        callback.getClass();
        this.mainHandler.post(() -> startOnceLocation$lambda$4(this, callback));
    }

    /**
     * Any previous request is torn down first, and its callback is never invoked.
     */
    private static final void startOnceLocation$lambda$4(AmapDingerLocationClient amapDingerLocationClient, DingerLocationCallback dingerLocationCallback) {
        amapDingerLocationClient.releaseActiveClient();
        // Both privacy flags are set on every start, before the client constructor runs.
        AMapLocationClient.updatePrivacyShow(amapDingerLocationClient.applicationContext, true, true);
        AMapLocationClient.updatePrivacyAgree(amapDingerLocationClient.applicationContext, true);
        AMapLocationClient aMapLocationClient;
        try {
            aMapLocationClient = new AMapLocationClient(amapDingerLocationClient.applicationContext);
        } catch (Exception exception) {
            String message = exception.getMessage();
            dingerLocationCallback.onFailure(ERROR_CLIENT_INITIALIZATION, message == null ? "" : message);
            return;
        }
        // The client and callback are recorded before the listeners are attached and location
        // starts, so the first result already finds the client active.
        synchronized (amapDingerLocationClient.lock) {
            amapDingerLocationClient.activeClient = aMapLocationClient;
            amapDingerLocationClient.activeCallback = dingerLocationCallback;
        }
        aMapLocationClient.setReGeoLocationCallback(location -> dispatchReGeoResult(amapDingerLocationClient, aMapLocationClient, location));
        aMapLocationClient.setLocationListener(location -> dispatchLocationResult(amapDingerLocationClient, aMapLocationClient, location));
        // The options request a single latest high-accuracy fix with address data and a 20000 ms
        // HTTP timeout, which matches LOCATION_TIMEOUT_MS. When that fix already carries a poi or
        // address, reverse geocoding is skipped.
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClientOption.setOnceLocationLatest(true);
        aMapLocationClientOption.setOnceLocation(true);
        aMapLocationClientOption.setNeedAddress(true);
        aMapLocationClientOption.setLocationCacheEnable(true);
        aMapLocationClientOption.setHttpTimeOut(20000L);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.startLocation();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
