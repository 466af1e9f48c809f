/*
 * Four creation states; the transcript hint shows while CREATING or FAILED.
 */
package com.obtaren.qwnote.saas.recordui;

public enum MinutesRealtimeCreationStatus {
    IDLE,
    CREATING,
    CREATED,
    FAILED;

}
