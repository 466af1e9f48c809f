/*
 * Stand-in for the AMap location SDK's support layer, HeaderConfig (the maker's location engine, not
 * served). Product and device identity sent with each request; set by the host, device
 * facts read from android.os.Build and the IDeviceInfo given to setDeviceInfoImpl.
 */
package com.amap.location.support.header;

import android.os.Build;

import com.amap.location.support.device.IDeviceInfo;

import java.util.Locale;

/**
 * Holds request-header values in static volatile fields, where string setters turn null into an
 * empty string and the protocol type into STANDARD, and the tid, adiu and oaid setters also pass
 * the value to the registered IDeviceInfo. The tid, adiu and adCode getters return the field when
 * it is non-null, else the device info's value, or an empty string when no device info is
 * registered. The package name falls back to the process name, while model, brand, manufacturer,
 * SDK level and language come from Build and the default Locale.
 */
public class HeaderConfig {
    private static volatile byte sProductId;
    private static volatile String sProductVersion = "";
    private static volatile String sVersionName = "";
    private static volatile String sVersionCode = "";
    private static volatile String sCollVersion = "";
    private static volatile String sProcessName = "";
    private static volatile String sProtocolVersionType = "STANDARD";
    private static volatile String sLicense = "";
    private static volatile String sMapkey = "";
    private static volatile String sAppKey = "";
    private static volatile String sTid;
    private static volatile String sAdiu;
    private static volatile String sOaid;
    private static volatile String sAdCode;
    private static volatile boolean sLocationWithReverseGeo;
    private static volatile boolean sAppHasSystemWhitelist;
    private static volatile IDeviceInfo sDeviceInfo;

    public static void setDeviceInfoImpl(IDeviceInfo deviceInfo) {
        sDeviceInfo = deviceInfo;
    }

    public static byte getProductId() {
        return sProductId;
    }

    public static void setProductId(byte productId) {
        sProductId = productId;
    }

    public static String getProductVersion() {
        return sProductVersion;
    }

    public static void setProductVersion(String version) {
        sProductVersion = version == null ? "" : version;
    }

    public static void setVersionName(String versionName) {
        sVersionName = versionName == null ? "" : versionName;
    }

    public static void setVersionCode(String versionCode) {
        sVersionCode = versionCode == null ? "" : versionCode;
    }

    public static void setCollVersion(String collVersion) {
        sCollVersion = collVersion == null ? "" : collVersion;
    }

    public static void setProcessName(String processName) {
        sProcessName = processName == null ? "" : processName;
    }

    public static String getProtocolVersionType() {
        return sProtocolVersionType;
    }

    public static void setProtocolVersionType(String type) {
        sProtocolVersionType = type == null ? "STANDARD" : type;
    }

    public static String getLicense() {
        return sLicense;
    }

    public static void setLicense(String license) {
        sLicense = license == null ? "" : license;
    }

    public static String getMapkey() {
        return sMapkey;
    }

    public static void setMapkey(String mapkey) {
        sMapkey = mapkey == null ? "" : mapkey;
    }

    public static void setAppKey(String appKey) {
        sAppKey = appKey == null ? "" : appKey;
    }

    public static String getTid() {
        IDeviceInfo info = sDeviceInfo;
        return sTid != null ? sTid : info == null ? "" : info.getTid();
    }

    public static void setTid(String tid) {
        sTid = tid;
        IDeviceInfo info = sDeviceInfo;
        if (info != null) {
            info.setTid(tid);
        }
    }

    public static String getAdiu() {
        IDeviceInfo info = sDeviceInfo;
        return sAdiu != null ? sAdiu : info == null ? "" : info.getAdiu();
    }

    public static void setAdiu(String adiu) {
        sAdiu = adiu;
        IDeviceInfo info = sDeviceInfo;
        if (info != null) {
            info.setAdiu(adiu);
        }
    }

    public static void setOaid(String oaid) {
        sOaid = oaid;
        IDeviceInfo info = sDeviceInfo;
        if (info != null) {
            info.setOaid(oaid);
        }
    }

    public static String getAdCode() {
        IDeviceInfo info = sDeviceInfo;
        return sAdCode != null ? sAdCode : info == null ? "" : info.getAdCode();
    }

    public static String getDiu() {
        IDeviceInfo info = sDeviceInfo;
        return info == null ? "" : info.getDiu();
    }

    public static String getImsi() {
        IDeviceInfo info = sDeviceInfo;
        return info == null ? "" : info.getImsi();
    }

    public static String getDeviceMacString() {
        IDeviceInfo info = sDeviceInfo;
        return info == null ? "" : info.getDeviceMacString();
    }

    public static String getPackageName() {
        IDeviceInfo info = sDeviceInfo;
        String name = info == null ? null : info.getPackageName();
        return name != null ? name : sProcessName;
    }

    public static int getSystemVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isLocationWithReverseGeo() {
        return sLocationWithReverseGeo;
    }

    public static boolean isAppHasSystemWhitelist() {
        return sAppHasSystemWhitelist;
    }

}
