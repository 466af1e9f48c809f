/*
 * Stand-in for the Doraemon framework's BeaconScanListener (the maker's in-house Android library,
 * not served): a region monitor that also gets each ranging batch of beacons (BleBluetoothScanner).
 */
package com.alibaba.doraemon.bluetooth;

import org.altbeacon.beacon.Beacon;

import java.util.List;

public interface BeaconScanListener extends BeaconMonitorListener {
    void onBeaconRangeChange(List<Beacon> beacons);
}
