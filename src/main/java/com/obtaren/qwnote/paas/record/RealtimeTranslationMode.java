/*
 * Translation modes for realtime minutes: off, realtime, or bidirectional.
 */
package com.obtaren.qwnote.paas.record;

public enum RealtimeTranslationMode {
    OFF,
    REALTIME,
    BIDIRECTIONAL
}
