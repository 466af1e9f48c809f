/*
 * Holds the decoded answer for one scheduled conference: a code and cause, then title, times, room
 * code, link, phone list, time zone, notes, creator, cycle data and a list of conference users. A
 * decoder calls decode once per field with its FieldIndex number. The order of calls does not
 * change the result, except that a repeated index overwrites the earlier value. Nested values
 * arrive as finished MoziCycleRuleModel and MoziConfUserModel objects.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryScheduleConferenceResultModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer code;
    @FieldIndex(2) public String cause;
    @FieldIndex(3) public String scheduleConferenceId;
    @FieldIndex(4) public String title;
    @FieldIndex(5) public Long startTime;
    @FieldIndex(6) public Long endTime;
    @FieldIndex(7) public String roomCode;
    @FieldIndex(8) public String url;
    @FieldIndex(9) public List<String> phones;
    @FieldIndex(10) public String recurrenceConferenceId;
    @FieldIndex(11) public String timeZone;
    @FieldIndex(12) public String remark;
    @FieldIndex(13) public String address;
    @FieldIndex(14) public String creatorUid;
    @FieldIndex(15) public Integer cycleType;
    @FieldIndex(16) public Long orgId;
    @FieldIndex(17) public MoziCycleRuleModel cycleRule;
    @FieldIndex(18) public List<MoziConfUserModel> confUserModel;

    @Override
    public void decode(int index, Object value) {
        // Indexes run from 1 to 18 with no gaps, and anything else is ignored. A value whose
        // runtime type differs from the field's type throws ClassCastException.
        switch (index) {
            case 1: code = (Integer)value; break;
            case 2: cause = (String)value; break;
            case 3: scheduleConferenceId = (String)value; break;
            case 4: title = (String)value; break;
            case 5: startTime = (Long)value; break;
            case 6: endTime = (Long)value; break;
            case 7: roomCode = (String)value; break;
            case 8: url = (String)value; break;
            case 9: phones = (List<String>)value; break;
            case 10: recurrenceConferenceId = (String)value; break;
            case 11: timeZone = (String)value; break;
            case 12: remark = (String)value; break;
            case 13: address = (String)value; break;
            case 14: creatorUid = (String)value; break;
            case 15: cycleType = (Integer)value; break;
            case 16: orgId = (Long)value; break;
            case 17: cycleRule = (MoziCycleRuleModel)value; break;
            case 18: confUserModel = (List<MoziConfUserModel>)value; break;
        }
    }
}
