/*
 * Stand-in for the AMap location SDK's support layer, AmapBluetooth (the maker's location engine, not
 * served). One bluetooth device or iBeacon seen.
 */
package com.amap.location.support.bean.bluetooth;

public class AmapBluetooth {
}
