/*
 * Represents an ops event tied to a conference and a user, with an integer event type and a uuid,
 * assigned through decode by index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.ops;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziOpsEventModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer eventType;
    @FieldIndex(2) public String conferenceId;
    @FieldIndex(3) public String uid;
    @FieldIndex(4) public String uuid;

    @Override
    public void decode(int index, Object decodedValue) {
        // Each case casts to the declared field type; a mismatched value throws
        // ClassCastException, and an index outside 1 to 4 is ignored.
        switch (index) {
            case 1:
                this.eventType = (Integer) decodedValue;
                break;
            case 2:
                this.conferenceId = (String) decodedValue;
                break;
            case 3:
                this.uid = (String) decodedValue;
                break;
            case 4:
                this.uuid = (String) decodedValue;
                break;
            default:
                break;
        }
    }
}
