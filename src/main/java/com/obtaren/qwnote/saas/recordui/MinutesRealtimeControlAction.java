/*
 * Plain enum of two control actions, PAUSE and RESUME, with no fields or methods.
 */
package com.obtaren.qwnote.saas.recordui;

public enum MinutesRealtimeControlAction {
    PAUSE,
    RESUME;

}
