/*
 * Stand-in for the AMap location SDK's support layer, IWifiManager (the maker's location engine, not
 * served). Wifi state and scans.
 */
package com.amap.location.support.signal.wifi;

import com.amap.location.support.bean.wifi.AmapDhcpInfo;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapLooper;

import java.util.List;

public interface IWifiManager {
    AmapWifi getConnectionInfo();

    String getConnectionMacAddress();

    AmapDhcpInfo getDhcpInfo();

    List<AmapWifi> getScanResults();

    int getWifiStandard();

    boolean isScanAlwaysAvailable();

    boolean isWifiEnabled();

    boolean removeWifiChangedListener(AmapWifiListener listener);

    boolean startScan();

    boolean addWifiChangedListener(AmapWifiListener listener, AmapLooper looper);

    boolean enableWifiAlwaysScan();
}
