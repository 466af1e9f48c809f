package com.obtaren.qwnote.dinger.realtime;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import unnamed.Nullable2;

/**
 * Result of createTask. The single rtcTranslateTask field sits at FieldIndex 1 and may be null.
 */
public final class CreateRtcTranslateTaskResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    @FieldTarget
    @Nullable2
    public RtcTranslateTaskDTO rtcTranslateTask;


    @Override
    public void decode(int i, @Nullable2 Object fieldValue) {

    }
}
