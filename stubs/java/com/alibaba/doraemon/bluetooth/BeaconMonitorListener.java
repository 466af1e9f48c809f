/*
 * Stand-in for the Doraemon framework's BeaconMonitorListener (the maker's in-house Android library,
 * not served): told when the device enters or leaves a monitored beacon region (BleBluetoothScanner).
 */
package com.alibaba.doraemon.bluetooth;

import org.altbeacon.beacon.Region;

public interface BeaconMonitorListener {
    void didEnterRegion(Region region);

    void didExitRegion(Region region);
}
