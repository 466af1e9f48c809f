/*
 * Holds the eleven fields of a schedule-conference update: ids, title, start and end times, time
 * zone, remark, address, a cycle rule, invitees and a modify type. decode assigns each field from
 * the value tagged with its number, ignores numbers outside 1 to 11, and leaves unsent fields
 * null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUpdateScheduleConferenceRequestModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String scheduleConferenceId;
    @FieldIndex(value = 2)
    public String recurrenceConferenceId;
    @FieldIndex(value = 3)
    public String title;
    @FieldIndex(value = 4)
    public Long startTime;
    @FieldIndex(value = 5)
    public Long endTime;
    @FieldIndex(value = 6)
    public String timeZone;
    @FieldIndex(value = 7)
    public String remark;
    @FieldIndex(value = 8)
    public String address;
    @FieldIndex(value = 9)
    public MoziCycleRuleModel cycleRule;
    @FieldIndex(value = 10)
    public List<MoziConfUserModel> invitees;
    @FieldIndex(value = 11)
    public Integer recurringModifyType;

    /**
     * Each cast must match the boxed type exactly. For example, an Integer 1000 sent for field 4
     * throws ClassCastException instead of widening to Long, so the producer of these values has
     * to supply Long for numbers 4 and 5.
     */
    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                scheduleConferenceId = (String) o;
                break;
            }
            case 2: {
                recurrenceConferenceId = (String) o;
                break;
            }
            case 3: {
                title = (String) o;
                break;
            }
            case 4: {
                startTime = (Long) o;
                break;
            }
            case 5: {
                endTime = (Long) o;
                break;
            }
            case 6: {
                timeZone = (String) o;
                break;
            }
            case 7: {
                remark = (String) o;
                break;
            }
            case 8: {
                address = (String) o;
                break;
            }
            case 9: {
                cycleRule = (MoziCycleRuleModel) o;
                break;
            }
            case 10: {
                // This list cast is unchecked. Elements are only checked as MoziConfUserModel when
                // they are read, so the invitee list may be null or hold unexpected types until
                // then.
                invitees = (List<MoziConfUserModel>) o;
                break;
            }
            case 11: {
                recurringModifyType = (Integer) o;
                break;
            }
        }
    }
}
