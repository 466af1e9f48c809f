/*
 * What a play tap does; playClickAction maps each UI state to one of these.
 */
package com.obtaren.qwnote.saas.detail.audio;

public enum MinutesAudioPlayClickAction {
    NONE,
    TOGGLE_PLAYBACK,
    RETRY_SOURCE,
    REQUEST_DEVICE_SYNC
}
