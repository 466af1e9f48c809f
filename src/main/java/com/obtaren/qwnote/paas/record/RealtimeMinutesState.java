/*
 * Lifecycle states of a realtime minutes session: idle, creating, running and ended.
 */
package com.obtaren.qwnote.paas.record;

public enum RealtimeMinutesState {
    IDLE,
    CREATING,
    RUNNING,
    ENDED
}
