/*
 * Chooses keep-alive heartbeat intervals in milliseconds from a network type. On Samsung devices
 * with the Samsung V2 switch on it returns fixed values; otherwise it reads four mutable static
 * fields. Wi-Fi selects the primary pair and any other type selects the secondary pair.
 * getHeartBeatInterval gives the main interval and getFallbackInterval gives the shorter one. The
 * two setters overwrite a pair for all later calls.
 */
package com.selrovel.protocol.android.keepalive;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.util.AndroidUtils;

public class DefaultHeartBeatInterval {

    public static final int INTERVAL_10MIN = 600000;
    public static final int INTERVAL_9MIN = 540000;
    public static final int INTERVAL_8MIN = 480000;
    public static final int INTERVAL_8MIN_ALT = 480000;
    public static final int INTERVAL_4_5MIN = 270000;
    public static final int INTERVAL_4_5MIN_MOBILE = 270000;
    public static final int INTERVAL_3_5MIN = 210000;
    public static final int INTERVAL_3_5MIN_WIFI = 210000;
    public static final int INTERVAL_15MIN = 900000;
    public static final int DEFAULT_INTERVAL_5MIN = 300000;
    public static final int DEFAULT_INTERVAL_5MIN_ALT = 300000;

    public static int primaryInterval = DEFAULT_INTERVAL_5MIN;
    public static int primaryIntervalLong = INTERVAL_15MIN;
    public static int secondaryInterval = INTERVAL_3_5MIN;
    public static int secondaryIntervalLong = INTERVAL_10MIN;

    public static final int MIN_INTERVAL_45S = 45000;

    /**
     * Takes a TelephonyManager subtype, not a ConnectivityManager type. GPRS, EDGE, UMTS and HSUPA
     * give 270000 and CDMA or EVDO give 480000. Anything else, including an unknown code, gives
     * 300000.
     */
    public static int getIntervalForNetworkType(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return INTERVAL_4_5MIN;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return INTERVAL_4_5MIN;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return INTERVAL_8MIN_ALT;
            default:
                return DEFAULT_INTERVAL_5MIN_ALT;
        }
    }

    /**
     * networkType is compared with ConnectivityManager.TYPE_WIFI, so it is a connection type. For
     * example, a mobile network on a non-Samsung device returns secondaryIntervalLong, which is
     * 600000 unless it has been reset.
     */
    public static int getHeartBeatInterval(int networkType) {
        boolean isSamsungHeartbeatV2 = AndroidUtils.isSamsungDevice()
            && LWPSwitch.isSamsungHeartbeatV2Opt();

        if (isSamsungHeartbeatV2) {
            return networkType == ConnectivityManager.TYPE_WIFI ? INTERVAL_9MIN : INTERVAL_8MIN;
        }
        return networkType == ConnectivityManager.TYPE_WIFI ? primaryIntervalLong
            : secondaryIntervalLong;
    }

    public static int getSecondaryInterval() {
        return secondaryInterval;
    }

    public static int getFallbackInterval(int networkType) {
        boolean isSamsungHeartbeatV2 = AndroidUtils.isSamsungDevice()
            && LWPSwitch.isSamsungHeartbeatV2Opt();

        if (isSamsungHeartbeatV2) {
            return INTERVAL_3_5MIN;
        }
        return networkType == ConnectivityManager.TYPE_WIFI ? primaryInterval : secondaryInterval;
    }

    public static int getMinHeartBeatInterval() {
        return MIN_INTERVAL_45S;
    }

    /**
     * The fallback comes first, then the main interval. No range check is made, so values below
     * getMinHeartBeatInterval are stored as given.
     */
    public static void setPrimaryIntervals(int fallback, int mainInterval) {
        primaryInterval = fallback;
        primaryIntervalLong = mainInterval;
    }

    public static void setSecondaryIntervals(int fallback, int mainInterval) {
        secondaryInterval = fallback;
        secondaryIntervalLong = mainInterval;
    }
}
