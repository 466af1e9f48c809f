/*
 * Whether scanning is currently idle or in progress.
 */
package com.obtaren.qwnote.iot.bluetooth;

public enum ScanState {
    IDLE,
    SCANNING,
}
