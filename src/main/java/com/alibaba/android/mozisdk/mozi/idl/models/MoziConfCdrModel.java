/*
 * Holds one conference call-detail record built one field at a time: a decoder calls decode with
 * each field number and value, and the switch stores the value in the field whose FieldIndex
 * matches that number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfCdrModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;
    @FieldIndex(2)
    public String title;
    @FieldIndex(3)
    public Boolean isEnd;
    @FieldIndex(4)
    public String callerId;
    @FieldIndex(5)
    public Long confStartTime;
    @FieldIndex(6)
    public Long confDuration;
    @FieldIndex(7)
    public Integer attendeeNum;
    @FieldIndex(8)
    public Integer totalNum;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        // Each case casts cargo to the field's boxed type, so decode(5, 1700L) sets confStartTime
        // while decode(5, 17) throws ClassCastException; numbers outside 1 to 8 reach default and
        // are ignored.
        switch (fieldNumber) {
            case 1:
                conferenceId = (String) cargo;
                break;
            case 2:
                title = (String) cargo;
                break;
            case 3:
                isEnd = (Boolean) cargo;
                break;
            case 4:
                callerId = (String) cargo;
                break;
            case 5:
                confStartTime = (Long) cargo;
                break;
            case 6:
                confDuration = (Long) cargo;
                break;
            case 7:
                attendeeNum = (Integer) cargo;
                break;
            case 8:
                totalNum = (Integer) cargo;
                break;
            default:
                break;
        }
    }
}
