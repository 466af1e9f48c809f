/*
 * Distinguishes a long-running scan from a temporary one.
 */
package com.obtaren.qwnote.iot.bluetooth;

public enum ScanType {
    LONG_RUNNING,
    TEMPORARY,
}
