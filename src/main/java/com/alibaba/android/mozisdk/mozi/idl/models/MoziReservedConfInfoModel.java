/*
 * Describes a reserved conference: a virtual conference id, creator uid and nick, title, start and
 * end times as Long, and an integer status. decode fills these from indexes 1 to 7.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziReservedConfInfoModel implements IntPayloadDecoder {
    @FieldIndex(1) public String virtualConferenceId;
    @FieldIndex(2) public String creatorUid;
    @FieldIndex(3) public String creatorNick;
    @FieldIndex(4) public String title;
    @FieldIndex(5) public Long startTime;
    @FieldIndex(6) public Long endTime;
    @FieldIndex(7) public Integer status;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: virtualConferenceId = (String)value; break;
            case 2: creatorUid = (String)value; break;
            case 3: creatorNick = (String)value; break;
            case 4: title = (String)value; break;
            case 5: startTime = (Long)value; break;
            case 6: endTime = (Long)value; break;
            case 7: status = (Integer)value; break;
        }
    }
}
