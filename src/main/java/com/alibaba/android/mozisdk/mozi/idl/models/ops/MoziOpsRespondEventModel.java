/*
 * Holds a reply to an ops event with an event type, conference id, uuid and integer response, each
 * set by decode from its index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.ops;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziOpsRespondEventModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer eventType;
    @FieldIndex(2) public String conferenceId;
    @FieldIndex(3) public String uuid;
    @FieldIndex(4) public Integer response;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.eventType = (Integer) decodedValue;
                break;
            case 2:
                this.conferenceId = (String) decodedValue;
                break;
            case 3:
                this.uuid = (String) decodedValue;
                break;
            case 4:
                // Index 4 expects an Integer here, while MoziOpsEventModel uses index 4 for uuid,
                // so the two models' indices are not interchangeable.
                this.response = (Integer) decodedValue;
                break;
            default:
                break;
        }
    }
}
