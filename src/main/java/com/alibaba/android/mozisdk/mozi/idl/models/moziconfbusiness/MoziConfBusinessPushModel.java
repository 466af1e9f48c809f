/*
 * Receives a conference push as index/value pairs through decode and stores each value in the
 * field whose @FieldIndex matches the index; index 3 carries a nested timer payload.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfBusinessPushModel implements IntPayloadDecoder {
    @FieldIndex(1) public String functionType;
    @FieldIndex(2) public String conferenceId;
    @FieldIndex(3) public MoziTimerPushModel timerData;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.functionType = (String) decodedValue;
                break;
            case 2:
                this.conferenceId = (String) decodedValue;
                break;
            case 3:
                // Field 3 must already be a decoded MoziTimerPushModel; any other non-null type
                // throws ClassCastException.
                this.timerData = (MoziTimerPushModel) decodedValue;
                break;
            default:
                break;
        }
    }
}
