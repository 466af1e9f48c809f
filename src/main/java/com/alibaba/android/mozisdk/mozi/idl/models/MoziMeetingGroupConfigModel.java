/*
 * Holds twelve boxed group settings, made of flags, times, a duration, a delay and a version, each
 * filled by decode when the matching @FieldIndex number arrives. Fields that never arrive stay
 * null, so a missing flag is not the same as false, and a caller has to check for null before
 * unboxing.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingGroupConfigModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer status;

    @FieldIndex(2)
    public Boolean allowJoinFreely;

    @FieldIndex(3)
    public Boolean allowLeaveFreely;

    @FieldIndex(4)
    public Boolean allowAutoAnswer;

    @FieldIndex(5)
    public Long startTime;

    @FieldIndex(6)
    public Long maxDuration;

    @FieldIndex(7)
    public Integer delayCloseTime;

    @FieldIndex(8)
    public Boolean overtime;

    @FieldIndex(9)
    public Long version;

    @FieldIndex(10)
    public Boolean allowOvertimePrompt;

    @FieldIndex(11)
    public Boolean allowDelayCloseTime;

    @FieldIndex(12)
    public Long endTime;

    @Override
    public void decode(int number, Object value) {
        // The cases run from 12 down to 1, but their order has no effect, since each number maps
        // to exactly one field and only one case runs per call.
        switch(number) {
        case 12:
            endTime = (Long)value;
            break;
        case 11:
            allowDelayCloseTime = (Boolean)value;
            break;
        case 10:
            allowOvertimePrompt = (Boolean)value;
            break;
        case 9:
            version = (Long)value;
            break;
        case 8:
            overtime = (Boolean)value;
            break;
        case 7:
            // delayCloseTime is an Integer while maxDuration, startTime and endTime are Long, so
            // field 7 must be passed as an Integer or the cast throws ClassCastException.
            delayCloseTime = (Integer)value;
            break;
        case 6:
            maxDuration = (Long)value;
            break;
        case 5:
            startTime = (Long)value;
            break;
        case 4:
            allowAutoAnswer = (Boolean)value;
            break;
        case 3:
            allowLeaveFreely = (Boolean)value;
            break;
        case 2:
            allowJoinFreely = (Boolean)value;
            break;
        case 1:
            status = (Integer)value;
            break;
        }
    }
}
