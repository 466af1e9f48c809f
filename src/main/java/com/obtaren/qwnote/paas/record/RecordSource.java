/*
 * Where a recording takes its audio from: the local microphone or the DINGER_A1 source.
 */
package com.obtaren.qwnote.paas.record;

public enum RecordSource {
    LOCAL_MIC,
    DINGER_A1
}
