/*
 * Lists the two ways a voice broadcast failure can be shown, selected by
 * resolveVoiceBroadcastFailurePresentation.
 */
package com.obtaren.qwnote.saas.recordui;

public enum MinutesRealtimeVoiceBroadcastFailurePresentation {
    START_FAILURE_DIALOG,
    ERROR_TOAST
}
