/*
 * Lists two voice selection error kinds, LOAD and SAVE.
 */
package com.obtaren.qwnote.saas.recordui;

public enum MinutesRealtimeVoiceSelectionError {
    LOAD,
    SAVE
}
