/*
 * Actions that can be held pending: a device sync, or deleting a device file.
 */
package com.obtaren.qwnote.saas.detail.audio;

public enum MinutesAudioPendingAction {
    DEVICE_SYNC,
    DELETE_MISSING_DEVICE_FILE
}
