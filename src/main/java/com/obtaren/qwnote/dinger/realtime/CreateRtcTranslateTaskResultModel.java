/*
 * Result of creating a realtime translate task: a single nullable RtcTranslateTaskDTO at field
 * index 1, in the IntPayloadDecoder form the request model uses.
 */
package com.obtaren.qwnote.dinger.realtime;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class CreateRtcTranslateTaskResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public RtcTranslateTaskDTO rtcTranslateTask;


    @Override
    public void decode(int i, @Nullable Object fieldValue) {

    }
}
