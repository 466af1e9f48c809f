/*
 * Describes one log entry, a participant id, a path and a start time, filled through decode by
 * index; instances are the list elements of MoziOpsLogUploadReportModel.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.ops;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziOpsLogInfoModel implements IntPayloadDecoder {
    @FieldIndex(1) public String participantId;
    @FieldIndex(2) public String path;
    @FieldIndex(3) public Long startTime;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.participantId = (String) decodedValue;
                break;
            case 2:
                this.path = (String) decodedValue;
                break;
            case 3:
                // The start time must be a Long; an Integer value fails the cast.
                this.startTime = (Long) decodedValue;
                break;
            default:
                break;
        }
    }
}
