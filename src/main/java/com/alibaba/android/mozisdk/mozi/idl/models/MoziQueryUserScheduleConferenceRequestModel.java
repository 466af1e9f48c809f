/*
 * Carries a query for one user's scheduled conferences. It holds a request id, a user id, start
 * and end times as Long, business type strings, and an integer offset and limit, each filled by
 * decode from its index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryUserScheduleConferenceRequestModel implements IntPayloadDecoder {
    @FieldIndex(1) public String requestId;
    @FieldIndex(2) public String userId;
    @FieldIndex(3) public Long startTime;
    @FieldIndex(4) public Long endTime;
    @FieldIndex(5) public List<String> bizTypes;
    @FieldIndex(6) public Integer offset;
    @FieldIndex(7) public Integer limit;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: requestId = (String)value; break;
            case 2: userId = (String)value; break;
            // The times are boxed Long, so a time that is not sent stays null rather than zero.
            case 3: startTime = (Long)value; break;
            case 4: endTime = (Long)value; break;
            case 5: bizTypes = (List<String>)value; break;
            case 6: offset = (Integer)value; break;
            case 7: limit = (Integer)value; break;
        }
    }
}
