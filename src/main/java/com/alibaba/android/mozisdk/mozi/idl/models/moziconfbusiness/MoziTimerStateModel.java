/*
 * Describes a timer's state as seven fields filled through decode, using the same index/value
 * scheme as the other models in this package. It is the type nested in MoziTimerResultModel at
 * index 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziTimerStateModel implements IntPayloadDecoder {
    @FieldIndex(1) public String timerId;
    @FieldIndex(2) public Integer status;
    @FieldIndex(3) public Integer totalDuration;
    @FieldIndex(4) public Long startTimestamp;
    @FieldIndex(5) public Integer elapsedAtPause;
    @FieldIndex(6) public String operatorUid;
    @FieldIndex(7) public Integer version;

    @Override
    public void decode(int index, Object decodedValue) {
        // The order differs from MoziTimerPushModel: here index 6 is operatorUid and 7 is version,
        // so a value decoded for one model must not be fed by index to the other.
        switch (index) {
            case 1:
                this.timerId = (String) decodedValue;
                break;
            case 2:
                this.status = (Integer) decodedValue;
                break;
            case 3:
                this.totalDuration = (Integer) decodedValue;
                break;
            case 4:
                this.startTimestamp = (Long) decodedValue;
                break;
            case 5:
                this.elapsedAtPause = (Integer) decodedValue;
                break;
            case 6:
                this.operatorUid = (String) decodedValue;
                break;
            case 7:
                this.version = (Integer) decodedValue;
                break;
            default:
                break;
        }
    }
}
