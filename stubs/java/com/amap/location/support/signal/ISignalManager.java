/*
 * Stand-in for the AMap location SDK's support layer, ISignalManager (the maker's location engine, not
 * served). The engine's signal sources; set by the host with AmapContext.initSignalManager.
 */
package com.amap.location.support.signal;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.bluetooth.IBluetoothManager;
import com.amap.location.support.signal.cell.ITelephonyManager;
import com.amap.location.support.signal.gnss.IGnssManager;
import com.amap.location.support.signal.sensor.ISensorManager;
import com.amap.location.support.signal.status.IPhoneStatManager;
import com.amap.location.support.signal.wifi.IWifiManager;

public interface ISignalManager {
    IPhoneStatManager getPhoneStat();

    IGnssManager getGnss();

    ITelephonyManager getTelephony();

    IWifiManager getWifi();

    ISensorManager getSensor();

    IBluetoothManager getBluetooth();

    void setWorkLooper(AmapLooper looper);
}
