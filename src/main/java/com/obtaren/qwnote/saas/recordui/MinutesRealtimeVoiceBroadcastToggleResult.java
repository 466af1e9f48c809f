/*
 * Lists three outcomes that a voice broadcast toggle request can report.
 */
package com.obtaren.qwnote.saas.recordui;

public enum MinutesRealtimeVoiceBroadcastToggleResult {
    REQUESTED,
    HEADSET_WARNING_REQUIRED,
    UNAVAILABLE
}
