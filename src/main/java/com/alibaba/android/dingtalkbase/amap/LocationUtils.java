/*
 * Static, stateless helpers around AMap locations: converting GPS coordinates into AMap's
 * coordinate system, measuring distances, and turning an AMapLocation into display text or a
 * provider label. Other helpers read device state (the network and carrier names, the system
 * location mode and the GPS switch) and return fallback values instead of throwing when that state
 * cannot be read. Where no Context is passed in, the application is taken from ServiceLocator.
 */
package com.alibaba.android.dingtalkbase.amap;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import unnamed.ServiceLocator;

public class LocationUtils {
    /**
     * Labels returned by getProviderType.
     */
    public static final String providerGps = "gps";
    public static final String providerWifi = "wifi";
    public static final String providerLbs = "lbs";
    public static final String providerUnknown = "unknown";

    /**
     * Names returned by getOperatorName.
     */
    public static final String operatorMobile = "CMCC";
    public static final String operatorUnicom = "CUCC";
    public static final String operatorTelecom = "CTCC";
    public static final String operatorUnknown = "unknown";

    /**
     * KIND_TERTIARY, KIND_QUATERNARY and KIND_QUINARY have the same values that mapLocationType
     * produces.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_PRIMARY = 1;
    public static final int KIND_SECONDARY = 2;
    public static final int KIND_TERTIARY = 3;
    public static final int KIND_QUATERNARY = 4;
    public static final int KIND_QUINARY = 5;

    //GPS坐标转高德坐标
    public static DPoint convertFromGps(DPoint dPoint) {
        // A new converter per call; an exception while setting or converting the point is printed
        // and null is returned, so callers have to handle null.
        CoordinateConverter converter  = new CoordinateConverter(ServiceLocator.getInstance().getApplication());
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);

        // dPoint待转换坐标点 DPoint类型
        try {
            converter.coord(dPoint);
            // 执行转换操作
            return converter.convert();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static float calculateDistance(double sourceLat, double sourceLng, double distLat, double distLng) {
        LatLng source = new LatLng(sourceLat, sourceLng);
        LatLng dist = new LatLng(distLat, distLng);
        // Straight-line distance between the two points as computed by AMapUtils; each point takes
        // latitude first, then longitude.
        return AMapUtils.calculateLineDistance(source, dist);
    }

    /**
     * Builds multi-line, newline-terminated text for display. A success shows the type,
     * coordinates, accuracy in metres and provider, followed by GPS motion data or address fields.
     * A failure shows the error code, info and detail. Null input gives null, not an empty string.
     */
    public synchronized static String describeLocation(AMapLocation location) {
        if (null == location) {
            return null;
        }

        StringBuffer locationBuffer = new StringBuffer();
        if (location.getErrorCode() == 0) {
            locationBuffer.append("定位成功").append("\n");
            locationBuffer.append("定位类型: " + location.getLocationType()).append("\n");
            locationBuffer.append("经    度    : " + location.getLongitude()).append("\n");
            locationBuffer.append("纬    度    : " + location.getLatitude()).append("\n");
            locationBuffer.append("精    度    : " + location.getAccuracy() + "米").append("\n");
            locationBuffer.append("提供者    : " + location.getProvider()).append("\n");

            // The provider is compared with "gps" ignoring case; the satellite count comes from
            // the extras bundle and defaults to 0.
            if (location.getProvider().equalsIgnoreCase(providerGps)) {
                locationBuffer.append("速    度    : " + location.getSpeed() + "米/秒").append("\n");
                locationBuffer.append("角    度    : " + location.getBearing()).append("\n");
                locationBuffer.append("星    数    : " + location.getExtras().getInt("satellites", 0)).append("\n");
            } else {
                locationBuffer.append("国    家    : " + location.getCountry()).append("\n");
                locationBuffer.append("省            : " + location.getProvince()).append("\n");
                locationBuffer.append("市            : " + location.getCity()).append("\n");
                locationBuffer.append("区            : " + location.getDistrict()).append("\n");
                locationBuffer.append("地    址    : " + location.getAddress()).append("\n");
            }
        } else {
            locationBuffer.append("定位为失败").append("\n");
            locationBuffer.append("错误码:" + location.getErrorCode()).append("\n");
            locationBuffer.append("错误信息:" + location.getErrorInfo()).append("\n");
            locationBuffer.append("错误描述:" + location.getLocationDetail()).append("\n");
        }
        String locationInfo = locationBuffer.toString();
        return locationInfo;
    }

    public static String getNetworkDescription(Context context) {
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        // The result is "carrier/netinfo/available", with the carrier part and its slash left out
        // when the name derived from the IMSI is empty, e.g. "netinfo/true".
        String provider = NetworkUtils.getProvidersName(AndTools.getImsi(context));
        if (!TextUtils.isEmpty(provider)) {
            builder.append(provider);
            builder.append("/");
        }
        builder.append(NetworkUtils.getNetInfo(context));
        builder.append("/");
        builder.append(String.valueOf(NetworkUtils.isNetWorkAvailable(context)));
        return builder.toString();
    }

    public static String getOperatorName() {
        String operator = operatorUnknown;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ServiceLocator.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure is swallowed and leaves operatorUnknown: no service, an operator string
            // of three characters or fewer, or non-digits after the first three characters.
            // Example: if the characters after the first three parse to 6, the result is
            // operatorUnicom.
            String providersName = telephonyManager.getNetworkOperator();
            // 运营商代码为网络运营商编号去掉前三位国家码后的部分
            switch (Integer.parseInt(providersName.substring(3))) {
                case 0:
                case 2:
                case 7:
                    operator = operatorMobile;
                    break;
                case 1:
                case 6:
                    operator = operatorUnicom;
                    break;
                case 3:
                case 5:
                    operator = operatorTelecom;
                    break;
                default:
                    operator = operatorUnknown;
                    break;
            }
        } catch (Exception e) {

        }
        return operator;
    }

    public static String getProviderType(AMapLocation location) {

        // Null input gives "unknown". For a success, location type 1 is labelled gps, a location
        // detail equal to one of the six listed strings is labelled wifi, and anything else lbs. A
        // failed location returns whatever provider string the SDK set.
        if (null == location) {
            return providerUnknown;
        }

        if (location.getErrorCode() == 0) {
            if (location.getLocationType() == 1) {
                return providerGps;
            }

            String detail = location.getLocationDetail();
            if ("-1".equals(detail) ||
                "1".equals(detail) ||
                "2".equals(detail) ||
                "-5".equals(detail) ||
                "14".equals(detail) ||
                "24".equals(detail)) {
                //-1||1||2||-5||14||24
                return providerWifi;
            } else {
                return providerLbs;
            }
        }

        return location.getProvider();
    }

    /**
     *
     * 判断定位模式是否为高精度模式
     *
     * context为空或读取失败时返回true
     */
    public static boolean isHighAccuracyMode(Context context) {
        // A null context and an unreadable setting both count as high accuracy; otherwise only
        // LOCATION_MODE_HIGH_ACCURACY returns true.
        if (context == null) {
            return true;
        }
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(),Settings.Secure.LOCATION_MODE);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        boolean isHighAccuracy = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY == locationMode;
        return isHighAccuracy;
    }

    /**
     *
     * 判断是否开启GPS开关
     *
     * 优先使用LocationManager判断，异常时读取系统设置
     *
     */
    public static boolean isGpsEnabled() {
        boolean enabled = false;
        try {
            // When the manager is available its answer is final and a null manager gives false;
            // the secure-settings string is checked for "gps" only if the manager call throws.
            LocationManager locationManager = (LocationManager) ServiceLocator.getInstance().getApplication().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                return enabled;
            }
        } catch (Exception e) {
            try {
                String allowedProviders = Settings.Secure.getString(ServiceLocator.getInstance().getApplication().getContentResolver(), "location_providers_allowed");
                enabled = allowedProviders != null && allowedProviders.contains("gps");
            } catch (Exception ignored) {
                enabled = false;
            }
        }
        return enabled;
    }


    /**
     * Folds SDK location types into fewer values. Nine types become 3, type 4 becomes 5, types 7
     * and 12 become 4, and any other value is returned unchanged, e.g. 0 stays 0 and 13 stays 13.
     */
    public static int mapLocationType(int locationType) {
        int result =0;
        switch (locationType) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
                result =3;
                break;
            case 4:
                result =5;
                break;
            case 7:
            case 12:
                result =4;
                break;

            default:
                result = locationType;
                break;
        }

        return result;
    }
}
