/*
 * Stand-in for the AMap location SDK's support layer, IcecreamHostUtils (the maker's location engine, not
 * served). Hands signals to the host process's plugin channel; no plugin host is
 * present here, so signals are dropped.
 */
package com.amap.location.support.icecream;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.List;

public class IcecreamHostUtils {
    public static void sendParam(String params) {
    }

    public static void sendSignal(int type, AmapLocation location) {
    }

    public static void sendSignal(int type, AmapGnssClock clock, List<AmapGnssMeasurement> measurements) {
    }

    public static void sendSignal(int type, int usedCount, float meanCn0DbHz, List<AmapSatellite> satellites) {
    }

    public static void sendSignal(long type, List<AmapWifi> wifis, boolean updated) {
    }
}
