/*
 * Result type for the update call: it has no fields, and its decode method does nothing.
 */
package com.obtaren.qwnote.dinger.realtime;

import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class UpdateRtcTranslateTaskResultModel implements IntPayloadDecoder {
    public UpdateRtcTranslateTaskResultModel() {
    }

    @Override
    public void decode(int i, @Nullable Object obj) {
    }
}
