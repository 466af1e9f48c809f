package com.obtaren.qwnote.saas.recordui;

/**
 * Only one termination reason, DEVICE_OFFLINE, is defined.
 */
public enum MinutesRealtimeTerminationReason {
    DEVICE_OFFLINE;

}
