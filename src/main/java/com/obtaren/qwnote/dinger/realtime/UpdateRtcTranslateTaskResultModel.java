package com.obtaren.qwnote.dinger.realtime;

import unnamed.IntPayloadDecoder;
import unnamed.Nullable2;

/**
 * Carries no fields, and decode ignores all input.
 */
public final class UpdateRtcTranslateTaskResultModel implements IntPayloadDecoder {
    public UpdateRtcTranslateTaskResultModel() {
    }

    @Override
    public void decode(int i, @Nullable2 Object obj) {
    }
}
