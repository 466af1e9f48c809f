/*
 * Holds a timer start request, a conference id and a duration, assigned through decode by index;
 * indices other than 1 and 2 are dropped without error.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziTimerStartRequestModel implements IntPayloadDecoder {
    @FieldIndex(1) public String conferenceId;
    @FieldIndex(2) public Integer duration;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.conferenceId = (String) decodedValue;
                break;
            case 2:
                this.duration = (Integer) decodedValue;
                break;
            default:
                break;
        }
    }
}
