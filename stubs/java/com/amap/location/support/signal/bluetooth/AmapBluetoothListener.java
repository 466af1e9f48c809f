/*
 * Stand-in for the AMap location SDK's support layer, AmapBluetoothListener (the maker's location engine, not
 * served). Told of bluetooth device changes.
 */
package com.amap.location.support.signal.bluetooth;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;

import java.util.List;

public interface AmapBluetoothListener {
    int getBluetoothType();

    void onBluetoothChanged(int activeType, List<AmapBluetooth> bluetooths);
}
