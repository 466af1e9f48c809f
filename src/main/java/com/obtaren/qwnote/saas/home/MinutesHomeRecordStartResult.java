/*
 * Plain enum of three possible outcomes, with no attached data or logic.
 */
package com.obtaren.qwnote.saas.home;

public enum MinutesHomeRecordStartResult {
    OPENED,
    DEVICE_NOT_BOUND,
    DEVICE_DISCONNECTED
}
