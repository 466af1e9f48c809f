/*
 * Kinds of recording: MINUTES or OFFLINE_AUDIO_MEMO.
 */
package com.obtaren.qwnote.dinger;

public enum DingerRecordType {
    MINUTES,
    OFFLINE_AUDIO_MEMO;
}
