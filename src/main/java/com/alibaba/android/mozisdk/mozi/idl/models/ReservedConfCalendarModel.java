/*
 * Holds one reserved-conference calendar entry in fourteen public fields, which decode fills one
 * at a time from a tag and a value that is already typed. The number in each field's FieldIndex
 * annotation matches the case label that writes that field, so adding or renumbering a field means
 * changing both places together.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ReservedConfCalendarModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;
    @FieldIndex(2)
    public String creatorUid;
    @FieldIndex(3)
    public String creatorNick;
    @FieldIndex(4)
    public String title;
    @FieldIndex(5)
    public Long startTime;
    @FieldIndex(6)
    public Long endTime;
    @FieldIndex(7)
    public Integer status;
    @FieldIndex(8)
    public String uniqueId;
    @FieldIndex(9)
    public String recurrenceId;
    @FieldIndex(10)
    public String folderId;
    @FieldIndex(11)
    public String timezone;
    @FieldIndex(12)
    public String logicConferenceId;
    @FieldIndex(13)
    public Integer memberStatus;
    @FieldIndex(14)
    public String detailUrl;

    /**
     * Casts value to the field's declared type and stores it. A value of the wrong type throws
     * ClassCastException, a null value clears the field, and a repeated tag overwrites the earlier
     * value.
     */
    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                creatorUid = (String) value;
                break;
            case 3:
                creatorNick = (String) value;
                break;
            case 4:
                title = (String) value;
                break;
            case 5:
                // The start and end times must arrive as Long, so an Integer value for tag 5 or 6
                // fails the cast instead of widening.
                startTime = (Long) value;
                break;
            case 6:
                endTime = (Long) value;
                break;
            case 7:
                status = (Integer) value;
                break;
            case 8:
                uniqueId = (String) value;
                break;
            case 9:
                recurrenceId = (String) value;
                break;
            case 10:
                folderId = (String) value;
                break;
            case 11:
                timezone = (String) value;
                break;
            case 12:
                logicConferenceId = (String) value;
                break;
            case 13:
                memberStatus = (Integer) value;
                break;
            case 14:
                detailUrl = (String) value;
                break;

            // Tags outside 1 to 14 are dropped without error.
            default:
                break;
        }
    }
}
