/*
 * Transport used to move files: BLE or WIFI.
 */
package com.obtaren.qwnote.dinger;

public enum DingerFileTransferMode {
    BLE,
    WIFI;
}
