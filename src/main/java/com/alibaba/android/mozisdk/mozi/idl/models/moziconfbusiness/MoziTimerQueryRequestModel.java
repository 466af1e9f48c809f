/*
 * Carries only a conference id for a timer query; decode stores the value for index 1 and ignores
 * every other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziTimerQueryRequestModel implements IntPayloadDecoder {
    @FieldIndex(1) public String conferenceId;

    @Override
    public void decode(int index, Object decodedValue) {
        if (index == 1) {
            this.conferenceId = (String) decodedValue;
        }
    }
}
