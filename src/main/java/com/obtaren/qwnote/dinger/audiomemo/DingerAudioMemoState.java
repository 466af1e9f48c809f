/*
 * Six states of an audio memo session: starting, recording, finishing, and three outcomes.
 */
package com.obtaren.qwnote.dinger.audiomemo;

public enum DingerAudioMemoState {
    STARTING,
    RECORDING,
    FINISHING,
    COMPLETED,
    FAILED,
    CANCELED
}
