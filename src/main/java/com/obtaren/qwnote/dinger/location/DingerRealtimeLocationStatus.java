/*
 * Lists seven real-time location states, from hidden through permission handling to available or
 * unavailable.
 */
package com.obtaren.qwnote.dinger.location;

public enum DingerRealtimeLocationStatus {
    HIDDEN,
    CHECKING,
    PERMISSION_REQUIRED,
    REQUESTING_PERMISSION,
    LOCATING,
    AVAILABLE,
    UNAVAILABLE
}
