/*
 * Stand-in for the AMap location SDK's support layer, ISignalProvider (the maker's location engine, not
 * served). Makes the system-backed signal sources; set with AmapContext.initSignalProvider.
 */
package com.amap.location.support.signal;

import com.amap.location.support.signal.bluetooth.IBluetoothManager;
import com.amap.location.support.signal.cell.ITelephonyManager;
import com.amap.location.support.signal.gnss.IGnssManager;
import com.amap.location.support.signal.status.IPhoneStatManager;
import com.amap.location.support.signal.wifi.IWifiManager;

public interface ISignalProvider {
    IPhoneStatManager createPhoneStatProvider();

    IGnssManager createGnssProvider();

    IWifiManager createWifiProvider();

    ITelephonyManager createTelephonyProvider();

    IBluetoothManager createBluetoothProvider();
}
