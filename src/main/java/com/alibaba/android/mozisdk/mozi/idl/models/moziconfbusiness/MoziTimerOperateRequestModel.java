/*
 * Collects a timer operation request (conference, timer, action, version and duration) from
 * index/value pairs passed to decode, one field per call and in any order.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziTimerOperateRequestModel implements IntPayloadDecoder {
    @FieldIndex(1) public String conferenceId;
    @FieldIndex(2) public String timerId;
    @FieldIndex(3) public String action;
    @FieldIndex(4) public Integer version;
    @FieldIndex(5) public Integer duration;

    @Override
    public void decode(int index, Object decodedValue) {
        // Indices 1 to 5 mirror the @FieldIndex values; any other index falls to default and is
        // ignored, leaving earlier fields untouched.
        switch (index) {
            case 1:
                this.conferenceId = (String) decodedValue;
                break;
            case 2:
                this.timerId = (String) decodedValue;
                break;
            case 3:
                this.action = (String) decodedValue;
                break;
            case 4:
                // A null value clears the field, since casting null succeeds.
                this.version = (Integer) decodedValue;
                break;
            case 5:
                this.duration = (Integer) decodedValue;
                break;
            default:
                break;
        }
    }
}
