/*
 * Stand-in for the AMap location SDK's support layer, IBluetoothManager (the maker's location engine, not
 * served). Bluetooth devices and iBeacons.
 */
package com.amap.location.support.signal.bluetooth;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.handler.AmapLooper;

import java.util.List;

public interface IBluetoothManager {
    List<AmapBluetooth> getBondBluetooth();

    List<AmapBluetooth> getIBeaconNow(int interval);

    List<AmapBluetooth> getClassicBluetoothNow(int interval);

    boolean requestIBeaconUpdate(AmapIBeaconListener listener, AmapLooper looper);

    boolean removeIBeaconUpdate(AmapIBeaconListener listener);

    boolean startScan(int bluetoothType);

    boolean stopScan(int bluetoothType);

    boolean addBluetoothChangedListener(AmapBluetoothListener listener, AmapLooper looper);

    boolean removeBluetoothChangedListener(AmapBluetoothListener listener);

    boolean isBluetoothEnable();

    boolean isSupportBle();

    boolean hasBluetoothPermission();

    boolean isBluetoothOn();
}
