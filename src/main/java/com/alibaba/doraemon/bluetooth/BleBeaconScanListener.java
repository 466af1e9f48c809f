package com.alibaba.doraemon.bluetooth;

import java.util.List;

import unnamed.BeaconV1;

/**
 * Monitor listener that also receives ranging distance updates for BeaconV1 beacons.
 */
public interface BleBeaconScanListener extends BeaconMonitorListener {
    /*****
     * Reports the current distances over all beacons.
     *
     * @param beacons the beacons in range
     */
    void onBeaconRangeChange(List<BeaconV1> beacons);

}
