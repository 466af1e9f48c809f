/*
 * Stand-in for the AMap location SDK's support layer, AmapWifiListener (the maker's location engine, not
 * served). Told of new wifi scan results.
 */
package com.amap.location.support.signal.wifi;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.List;

public interface AmapWifiListener {
    void onWifiInfoChanged(List<AmapWifi> wifis, boolean inScanning);
}
