/*
 * Recorder states: idle, recording, paused and stopped, reported through RecordListener.onState.
 */
package com.obtaren.qwnote.paas.record;

public enum RecordState {
    IDLE,
    RECORDING,
    PAUSED,
    STOPPED
}
