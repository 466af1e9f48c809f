/*
 * Wraps one RtcTranslateTaskDTO, which decode stores when it receives index 1 and a value of that
 * type.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateRtcTranslateTaskResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public RtcTranslateTaskDTO rtcTranslateTask;

    @Override
    public void decode(int i, Object obj) {
        if (i != 1) {
            return;
        }
        this.rtcTranslateTask = (RtcTranslateTaskDTO) obj;
    }
}
