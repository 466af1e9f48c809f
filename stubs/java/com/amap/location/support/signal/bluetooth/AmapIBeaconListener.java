/*
 * Stand-in for the AMap location SDK's support layer, AmapIBeaconListener (the maker's location engine, not
 * served). Told of iBeacons seen, at its own interval and bluetooth type.
 */
package com.amap.location.support.signal.bluetooth;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;

import java.util.List;

public interface AmapIBeaconListener {
    int getBluetoothType();

    long getInterval();

    void onBluetoothChanged(int type, List<AmapBluetooth> bluetooths);
}
