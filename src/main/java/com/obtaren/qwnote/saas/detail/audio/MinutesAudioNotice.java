/*
 * Two kinds of notice; ConsumableMinutesAudioNotice wraps one so it is delivered only once.
 */
package com.obtaren.qwnote.saas.detail.audio;

public enum MinutesAudioNotice {
    DEVICE_DISCONNECTED,
    SYNC_FAILED
}
